/*
 * Inflates a two-tab screen and wires each tab so that a tap recolours both labels and loads a
 * newly built fragment into the child event container through Utilities. The labels live in static
 * fields, so they belong to whichever instance set them last, and no tab state survives a switch
 * because every tap makes a new fragment.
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
import com.dorledor.dorledor.Utilities.Utilities;

/**
 * Host screen with add and view branch tabs, each loading its fragment into the child event
 * container.
 */
public class BranchMasterFragment extends Fragment {
    /**
     * The two tappable tab areas, found in initViews and given listeners in initData.
     */
    LinearLayout addbranch, viewevent;
    /** Static: ViewbranchFragment recolours the labels of the most recently created instance. */
    static TextView add, view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.branchmaster_fragment, container, false);

        // initViews must run first: initData calls setOnClickListener on the fields it fills,
        // which would be null otherwise.
        initViews(view);
        initData();

        return view;
    }

    private void initViews(View view) {
        addbranch = (LinearLayout) view.findViewById(R.id.btn_addbranch);
        viewevent = (LinearLayout) view.findViewById(R.id.btn_viewevents);
        add = (TextView) view.findViewById(R.id.txtadd);
        // Qualified with the class name because the parameter named view hides the static field.
        BranchMasterFragment.view = (TextView) view.findViewById(R.id.txtview);
    }

    private void initData() {
        addbranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped tab's label takes "#d22e2e" and the other "#0ea5c4"; the view tab
                // below swaps the pair.
                add.setTextColor(Color.parseColor("#d22e2e"));
                BranchMasterFragment.view.setTextColor(Color.parseColor("#0ea5c4"));
                AddbranchFragment viewadd = new AddbranchFragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(viewadd, "AddbranchFragment", getActivity());
            }
        });
        viewevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add.setTextColor(Color.parseColor("#0ea5c4"));
                BranchMasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));
                ViewbranchFragment viewfrag = new ViewbranchFragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(viewfrag, "ViewbranchFragment", getActivity());
            }
        });
    }
}
