/*
 * Hosts four buttons that switch the history area between General_Fragment, BP_Fragment,
 * Sugar_Fragment and Cholestrol_Fragment. onCreateView finds the buttons, adjusts the bottom bar
 * through Utilities, gives the general button a drawable background and then attaches the click
 * listeners. Each listener passes a new fragment and its class-name tag to
 * Utilities.changeHistoryFragment. It then paints its own button in the highlight colour and the
 * other three in the shared plain colour, so only one button looks selected.
 */
package com.dorledor.dorledor.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;

public class ViewHistory_Fragment extends Fragment {

    Button btn_general,btn_bp, btn_sugar,btn_colestrol;
    FragmentActivity act;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewhisfragment, container, false);
        initViews(v);
        Utilities.setVisibilitiesFoBottombardailyvitals(getActivity());
        // Marks the general button at start, with a drawable rather than the highlight colour the
        // listeners use.
        btn_general.setBackgroundResource(R.drawable.button_background);
        // Called after initViews, because the listeners are attached to the buttons that initViews
        // fills in.
        initLiseners();
        return v;
    }

    private void initLiseners() {

        btn_general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only this button checks what R.id.framehistory holds. A click while
                // General_Fragment is already showing changes neither the fragment nor the
                // colours. The other three buttons always build a new fragment.
                Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.framehistory);
                if (!(f instanceof General_Fragment)) {
                    General_Fragment fr = new General_Fragment();
                    Utilities.getInstance(getActivity()).changeHistoryFragment(fr, "General_Fragment", getActivity());
                    // The clicked button gets the highlight colour and the other three get the
                    // plain colour; each listener repeats this pattern for its own button.
                    btn_general.setBackgroundColor(Color.parseColor("#c56fe8"));
                    btn_bp.setBackgroundColor(Color.parseColor("#0ea5c4"));
                    btn_sugar.setBackgroundColor(Color.parseColor("#0ea5c4"));
                    btn_colestrol.setBackgroundColor(Color.parseColor("#0ea5c4"));
                }

            }
        });

        btn_bp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A click here always creates a new BP_Fragment, even if one is already showing.
                BP_Fragment fr = new BP_Fragment();
                Utilities.getInstance(getActivity()).changeHistoryFragment(fr, "BP_Fragment", getActivity());
                btn_bp.setBackgroundColor(Color.parseColor("#c56fe8"));
                btn_general.setBackgroundColor(Color.parseColor("#0ea5c4"));
                btn_sugar.setBackgroundColor(Color.parseColor("#0ea5c4"));
                btn_colestrol.setBackgroundColor(Color.parseColor("#0ea5c4"));
            }
        });


        btn_sugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sugar_Fragment fr = new Sugar_Fragment();
                Utilities.getInstance(getActivity()).changeHistoryFragment(fr, "Sugar_Fragment", getActivity());
                btn_sugar.setBackgroundColor(Color.parseColor("#c56fe8"));
                btn_bp.setBackgroundColor(Color.parseColor("#0ea5c4"));
                btn_general.setBackgroundColor(Color.parseColor("#0ea5c4"));
                btn_colestrol.setBackgroundColor(Color.parseColor("#0ea5c4"));
            }
        });


        btn_colestrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the other listeners, it passes a fresh fragment with the class name as its
                // tag.
                Cholestrol_Fragment fr = new Cholestrol_Fragment();
                Utilities.getInstance(getActivity()).changeHistoryFragment(fr, "Cholestrol_Fragment", getActivity());
                btn_colestrol.setBackgroundColor(Color.parseColor("#c56fe8"));
                btn_bp.setBackgroundColor(Color.parseColor("#0ea5c4"));
                btn_sugar.setBackgroundColor(Color.parseColor("#0ea5c4"));
                btn_general.setBackgroundColor(Color.parseColor("#0ea5c4"));

            }
        });

    }

    /**
     * Looks up the four buttons in the inflated view; the cholesterol button's id is
     * btn_cholestrol while the field is btn_colestrol.
     */
    private void initViews(View v) {
        btn_general = (Button) v.findViewById(R.id.btn_general);
        btn_bp = (Button) v.findViewById(R.id.btn_bp);
        btn_sugar = (Button) v.findViewById(R.id.btn_sugar);
        btn_colestrol = (Button) v.findViewById(R.id.btn_cholestrol);
    }

}
