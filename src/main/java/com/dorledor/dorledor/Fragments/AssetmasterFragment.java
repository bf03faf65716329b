/*
 * Shows two buttons. Tapping one swaps in AddAssetFragment or ViewAssetFragment as a child
 * fragment through Utilities, and swaps the colors of two labels so the tapped one's label takes
 * the selection color. The labels live in static fields, so the listeners and onDestroyView act on
 * whichever instance stored them last.
 */
package com.dorledor.dorledor.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

public class AssetmasterFragment extends Fragment{
    LinearLayout addasset, viewevent;
    String usertype;
    AppUtils utils;
    /**
     * Static, so every instance shares these labels and the last one to run initViews owns them.
     */
    static TextView add,view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.assetmaster_fragment, container, false);
        utils = new AppUtils(getActivity());
        usertype = utils.getUserType();
        initViews(view);
        initData();


        return view;
    }

    private void initViews(View view) {
        addasset = (LinearLayout) view.findViewById(R.id.btn_addasset);
        viewevent = (LinearLayout) view.findViewById(R.id.btn_viewevents);
        add = (TextView) view.findViewById(R.id.txtadd);
        // Qualified because the parameter named view hides the static field inside this method.
        AssetmasterFragment.view = (TextView) view.findViewById(R.id.txtview);
    }

    private void initData() {

        addasset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add.setTextColor(Color.parseColor("#d22e2e"));
                // No local named view exists inside the listener, so this refers to the static
                // label.
                view.setTextColor(Color.parseColor("#0ea5c4"));
                Fragment fragment = new AddAssetFragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "AddAssetFragment", getActivity());
            }
        });

        viewevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add.setTextColor(Color.parseColor("#0ea5c4"));
                view.setTextColor(Color.parseColor("#d22e2e"));
                Fragment fragment = new ViewAssetFragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewAssetFragment", getActivity());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Drop the shared labels only if they still belong to this instance's view.
        View root = getView();
        // Compared by reference before super.onDestroyView(); if a newer instance has already
        // stored its own labels, they are left in place.
        if (root != null && add == root.findViewById(R.id.txtadd)) {
            add = null;
            view = null;
        }
        super.onDestroyView();
    }
}
