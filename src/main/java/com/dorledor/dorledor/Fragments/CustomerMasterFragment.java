/*
 * Shows the customer master screen, where two tab rows swap a child area between an add-customer
 * fragment and a view-customer fragment and recolor the tapped tab's label. onCreateView adjusts
 * bottom-bar visibility, hides the host activity's static bottom navigation view and stores the
 * client id from AppUtils. It then runs initViews before initData, since the listeners read the
 * label fields that initViews fills. Labels, dialog parts and response strings are static, so
 * every instance of this class shares them.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

public class CustomerMasterFragment extends Fragment {
    LinearLayout adduser, viewevent;

    /**
     * Static labels; `view` is written as CustomerMasterFragment.view inside methods whose
     * parameter is also named view.
     */
    static TextView add, view;

    static Button ok, cancel;

    String usertype;
    String[] lid_arry;
    String[] location_arry;
    String[] location_status;
    private Boolean neterror = false;

    int mdate, mmonth, myearof;
    String lid;
    Button save;
    EditText edtname, edtbarcode, edtexpdate, edtwarrentydate;
    TextView industry,branch;

    public static Dialog dialog;
    /**
     * Client id read from AppUtils on each onCreateView; because it is static, all instances see
     * the latest value.
     */
    static String clientid;

    static String response, parserResp;
    static TextView errormsg;
    ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.customermaster_fragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());

        // Reads HomeActivity's static navigation view, so HomeActivity must have set it before
        // this fragment is created.
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);

        AppUtils util = new AppUtils(getActivity());
        clientid = util.getClientid();
        initViews(view);
        initData();
        return view;
    }

    private void initData() {
        adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab label takes #d22e2e and the other #0ea5c4; the view-tab
                // listener below applies the reverse pair.
                add.setTextColor(Color.parseColor("#d22e2e"));
                CustomerMasterFragment.view.setTextColor(Color.parseColor("#0ea5c4"));

                AddcustomerFragment AddcustomerFragment = new AddcustomerFragment();
                // Each tap builds a fresh child fragment and passes it to Utilities, with its
                // class name as the tag, for the swap.
                Utilities.getInstance(getActivity()).changeChildEventFragment(AddcustomerFragment, "AddcustomerFragment", getActivity());

            }
        });

        viewevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add.setTextColor(Color.parseColor("#0ea5c4"));
                CustomerMasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));

                ViewcustomerFragment ViewcustomerFragment = new ViewcustomerFragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(ViewcustomerFragment, "ViewcustomerFragment", getActivity());

            }
        });

    }

    private void initViews(View view) {
        // In customermaster_fragment the add tab is found by btn_addbranch and the view tab by
        // btn_viewevents.
        adduser = (LinearLayout) view.findViewById(R.id.btn_addbranch);
        viewevent = (LinearLayout) view.findViewById(R.id.btn_viewevents);

        add = (TextView) view.findViewById(R.id.txtadd);
        CustomerMasterFragment.view = (TextView) view.findViewById(R.id.txtview);
    }


}
