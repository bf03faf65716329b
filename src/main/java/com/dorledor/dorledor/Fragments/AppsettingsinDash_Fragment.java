/*
 * Dashboard settings screen with the same stored Yes/No switch flag as the plain settings screen,
 * plus a list of management rows that each open their own screen. onCreateView finds the views,
 * which also attaches the switch listener, and wires the row clicks. It then restores the switch
 * from the stored flag and shows or hides rows by the stored user type. Each row click creates a
 * fresh fragment and passes it, tagged with its class name, to the Utilities singleton's
 * changemainFragment.
 */
package com.dorledor.dorledor.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Model.SetModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

public class AppsettingsinDash_Fragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    Switch switch2;

    TextView stateOnOff;
    TextView security,customer,asset, workgroup,user,client,branch,tasksettings;
    Button btn_login;
    LinearLayout li_workgroup,li_user,li_branch,li_client,li_customer,li_asset,li_tasksettings,li_security;
    AppUtils utils;
    String usertype;


    public AppsettingsinDash_Fragment() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.appsettingsdash, container, false);

        initViews(rootView);
        initLiseners();
         utils=new AppUtils(getActivity());
         // The listener attached in initViews runs whenever this call changes the state, rewriting
         // both the label and the flag. Only the exact stored value "1" turns the switch on.
         switch2.setChecked(utils.getFlag().equals("1"));
         // User type matching is exact and case-sensitive. A row not named in the chosen branch
         // keeps whatever visibility the layout gives it. For example, "Super User" never sets
         // li_client, and no branch sets li_security.
         usertype=utils.getUserType();
          // For "User", only the asset and customer rows are hidden; the other rows are left as
          // laid out.
          if(usertype.equals("User")){
              li_asset.setVisibility(View.GONE);
              li_customer.setVisibility(View.GONE);
         } else if(usertype.equals("Admin")){
              li_client.setVisibility(View.VISIBLE);
              li_workgroup.setVisibility(View.VISIBLE);
              li_user.setVisibility(View.VISIBLE);
              li_branch.setVisibility(View.VISIBLE);
              li_tasksettings.setVisibility(View.VISIBLE);
              li_asset.setVisibility(View.VISIBLE);
              li_customer.setVisibility(View.VISIBLE);
          } else if(usertype.equals("Super User")) {
              li_workgroup.setVisibility(View.VISIBLE);
              li_user.setVisibility(View.VISIBLE);
              li_branch.setVisibility(View.VISIBLE);
              li_tasksettings.setVisibility(View.VISIBLE);
              li_asset.setVisibility(View.VISIBLE);
              li_customer.setVisibility(View.VISIBLE);
          }else {
              li_asset.setVisibility(View.VISIBLE);
              li_customer.setVisibility(View.VISIBLE);

          }

        return rootView;
    }

    private void initLiseners() {

        // The security row opens the password screen; onCreateView applies no role check to it.
        li_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SecurityPassword fragment=new SecurityPassword();
                Utilities.getInstance(getActivity()).changemainFragment(fragment, "SecurityPassword", getActivity());
            }
        });

        // The remaining rows follow the same pattern: a new fragment on every click, tagged with
        // its class name. A row hidden by role cannot be clicked.
        li_tasksettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TaskSettingsShow_Fragment fragment=new TaskSettingsShow_Fragment();
                Utilities.getInstance(getActivity()).changemainFragment(fragment, "TaskSettingsShow_Fragment", getActivity());
            }
        });

        li_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AssetmasterFragment fragment=new AssetmasterFragment();
                Utilities.getInstance(getActivity()).changemainFragment(fragment, "AssetmasterFragment", getActivity());
            }
        });

        li_workgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                WorkgroupMasterFragment fragment=new WorkgroupMasterFragment();
                Utilities.getInstance(getActivity()).changemainFragment(fragment, "WorkgroupMasterFragment", getActivity());
            }
        });

        li_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UserMasterFragment fragment=new UserMasterFragment();
                Utilities.getInstance(getActivity()).changemainFragment(fragment, "UserMasterFragment", getActivity());
            }
        });

        li_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClientMasterFragment fragment=new ClientMasterFragment();
                Utilities.getInstance(getActivity()).changemainFragment(fragment, "ClientMasterFragment", getActivity());
            }
        });

        li_branch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BranchMasterFragment fragment=new BranchMasterFragment();
                Utilities.getInstance(getActivity()).changemainFragment(fragment, "BranchMasterFragment", getActivity());
            }
        });
        li_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomerMasterFragment fragment=new CustomerMasterFragment();
                Utilities.getInstance(getActivity()).changemainFragment(fragment, "CustomerMasterFragment", getActivity());
            }
        });
    }

    private void initViews(View rootView) {

        // Attaching the switch listener here, before onCreateView restores the stored flag, is
        // what lets that restore also refresh the label text.
        switch2 = (Switch) rootView.findViewById(R.id.switch1);
        switch2.setOnCheckedChangeListener(this);
        security = (TextView) rootView.findViewById(R.id.btn_security);
        asset = (TextView) rootView.findViewById(R.id.btn_assetmaster);
        workgroup = (TextView) rootView.findViewById(R.id.btn_wrkgpmaster);
        user = (TextView) rootView.findViewById(R.id.btn_usermaster);
        client = (TextView) rootView.findViewById(R.id.btn_clientmaster);
        branch = (TextView) rootView.findViewById(R.id.btn_branchmaster);
        tasksettings = (TextView) rootView.findViewById(R.id.btn_tasksettings);

        // The li_ layouts are both the click targets and the units shown or hidden by role. None
        // of the btn_ text views has a listener.
        li_asset = (LinearLayout) rootView.findViewById(R.id.li_assetmaster);
        li_workgroup = (LinearLayout) rootView.findViewById(R.id.li_workgpmaster);
        li_user = (LinearLayout) rootView.findViewById(R.id.li_usermaster);
        li_client = (LinearLayout) rootView.findViewById(R.id.li_clientmaster);
        li_branch = (LinearLayout) rootView.findViewById(R.id.li_branchmaster);
        li_customer = (LinearLayout) rootView.findViewById(R.id.li_customermaster);
        li_tasksettings = (LinearLayout) rootView.findViewById(R.id.li_tasksettings);
        li_security = (LinearLayout) rootView.findViewById(R.id.li_security);
        customer = (TextView) rootView.findViewById(R.id.btn_customermaster);


    }

    private void addpass(SetModel model, String clientID, String clientName, String branchID, String branchName, String userType, String userID) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Switching on writes "1" and switching off writes an empty string, with the label
        // following. The local AppUtils shadows the field.
        if (switch2.isChecked()) {
            switch2.setText("Yes");
            AppUtils utils = new AppUtils(getActivity());
            utils.setFlag("1");

        } else {
            switch2.setText("No");
            AppUtils utils = new AppUtils(getActivity());
            utils.setFlag("");
        }
    }


}
