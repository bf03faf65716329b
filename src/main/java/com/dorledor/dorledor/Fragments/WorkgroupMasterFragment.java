/*
 * Shows two tab-like buttons that load either the add-workgroup or the view-workgroup screen into
 * a child container through Utilities. Each tap recolours the two labels so the chosen one is red
 * and the other blue. The labels sit in static fields set in initViews, read by the click
 * listeners and released in onDestroyView.
 */
package com.dorledor.dorledor.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

public class WorkgroupMasterFragment extends Fragment {
    LinearLayout adduser, viewevent;
    AppUtils utils;
    String usertype;
    /**
     * Static, so these labels are shared across instances and hold the views of the most recently
     * created one while its view exists.
     */
    static TextView add, view;

    @Override
    public void onDestroyView() {
        View root = getView();
        // The identity check makes sure that destroying an older instance does not clear labels
        // that a newer instance has already stored.
        if (root != null && root.findViewById(R.id.txtadd) == add) {
            add = null;
            WorkgroupMasterFragment.view = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.workgroupmaster_fragment, container, false);

        utils=new AppUtils(getActivity());
        usertype=utils.getUserType();
        initViews(view);
        initData();

        return view;
    }

    private void initViews(View view) {


        adduser = (LinearLayout) view.findViewById(R.id.btn_addworkgroup);
        viewevent = (LinearLayout) view.findViewById(R.id.btn_viewevents);
        add=(TextView)view.findViewById(R.id.txtadd);
        WorkgroupMasterFragment.view=(TextView)view.findViewById(R.id.txtview);
    }

    private void initData() {
        adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Red marks the active choice and blue the inactive one; the view button applies
                // the reverse pair.
                add.setTextColor(Color.parseColor("#d22e2e"));
                WorkgroupMasterFragment.view.setTextColor(Color.parseColor("#0ea5c4"));
                AddworkgroupFragment viewadd = new AddworkgroupFragment();
                // Loads the add screen through the child-event container rather than replacing
                // this fragment.
                Utilities.getInstance(getActivity()).changeChildEventFragment(viewadd, "AddworkgroupFragment", getActivity());
            }
        });
        viewevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add.setTextColor(Color.parseColor("#0ea5c4"));
                WorkgroupMasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));
                ViewworkgroupFragment viewfrag = new ViewworkgroupFragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(viewfrag, "ViewworkgroupFragment", getActivity());
            }
        });
    }
}
