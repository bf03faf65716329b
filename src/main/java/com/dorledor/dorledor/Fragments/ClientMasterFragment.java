/*
 * Shows a two-tab client screen whose tabs swap a child area between an add-client fragment and a
 * view-client fragment. onCreateView inflates the layout and reads the user type from AppUtils. It
 * then calls initViews before initData, because the click listeners set up in initData use the
 * label views that initViews looks up. The two tab labels sit in static fields, so every instance
 * shares them and the most recently inflated layout wins.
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

public class ClientMasterFragment extends Fragment {
    /**
     * Tappable rows for the two tabs; the labels inside them are recolored on each tap.
     */
    LinearLayout adduser, viewevent;

    /**
     * The static field `view` shares its name with local parameters, so the code writes
     * ClientMasterFragment.view wherever a parameter named view is in scope.
     */
    static TextView add, view;
    AppUtils utils;

    String usertype;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.clientmaster_fragment, container, false);
        utils = new AppUtils(getActivity());

        usertype = utils.getUserType();
        initViews(view);
        initData();
        return view;
    }

    private void initData() {

        adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped tab's label gets #d22e2e and the other gets #0ea5c4, so only one
                // label shows the selected color at a time.
                add.setTextColor(Color.parseColor("#d22e2e"));
                ClientMasterFragment.view.setTextColor(Color.parseColor("#0ea5c4"));

                AddclientFragment AddclientFragment = new AddclientFragment();
                // A new fragment instance is made on every tap and handed to Utilities with its
                // class name as the tag.
                Utilities.getInstance(getActivity()).changeChildEventFragment(AddclientFragment, "AddclientFragment", getActivity());

            }
        });

        viewevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add.setTextColor(Color.parseColor("#0ea5c4"));
                ClientMasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));

                ViewclientFragment ViewclientFragment = new ViewclientFragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(ViewclientFragment, "ViewclientFragment", getActivity());

            }
        });

    }

    private void initViews(View view) {
        adduser = (LinearLayout) view.findViewById(R.id.btn_addclient);
        viewevent = (LinearLayout) view.findViewById(R.id.btn_viewevents);

        add = (TextView) view.findViewById(R.id.txtadd);
        ClientMasterFragment.view = (TextView) view.findViewById(R.id.txtview);

    }
}
