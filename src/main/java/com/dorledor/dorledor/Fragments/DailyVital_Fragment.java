/*
 * Shows a daily vitals screen with the user's name and age on top and a child area that switches
 * between an add view and a history view. onCreateView reads the date of birth and name from
 * AppUtils and derives the age and the name label before initView runs, because initView calls
 * adddetails, which writes those values into the text views. It then loads AddView_Fragment as the
 * default child and highlights its button. The two buttons keep a selected color #106a7c and an
 * idle color #0ea5c4 in step with the child shown.
 */
package com.dorledor.dorledor.Fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Model.Profile_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DailyVital_Fragment extends Fragment {
    TextView txt_name, txt_age;
    Button btn_addview, btn_viewhistory;
    /**
     * uage starts as "" so adddetails can detect a missing birth date and hide the age label.
     */
    String name, fname, lname, username, uage = "", dob, userage;
    Profile_Model profiledetails;
    FrameLayout frame_home;

    AppUtils utis;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dailtvital_fragment, container, false);
        AppUtils util = new AppUtils(getActivity());
        dob = util.getDob();
        // An empty stored birth date skips the age calculation and leaves uage empty.
        if (!"".equals(dob)) {
            uage = calculateage(dob);
        }

        name = util.getName();
        username = "Name : " + name;
        initView(view);
        initLiseners();

        AddView_Fragment AddView_Fragment = new AddView_Fragment();
        Utilities.getInstance(getActivity()).changeChildFragment(AddView_Fragment, "AddView_Fragment", getActivity());
        // Below JELLY_BEAN the default highlight on the add button is not applied, although the
        // child fragment is still loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn_addview.setBackgroundColor(Color.parseColor("#106a7c"));
        }
        return view;
    }

    //Calculate age from Date of birth
    private String calculateage(String dateOfBirth) {
        // Expects a day-month-year string split on "-"; day and month are trimmed but the year is
        // parsed as is, and fewer than three parts or non-numeric parts throw. The result is the
        // difference in calendar years, reduced by one if the birth date moved forward by that
        // many years still lies after now. For example, years that differ by 34 with this year's
        // birthday not yet reached give 33.
        String da[] = dateOfBirth.split("-");
        int dd = Integer.parseInt(da[0].trim());
        // Calendar months are zero-based, so the month is reduced by one.
        int mm = Integer.parseInt(da[1].trim()) - 1;
        int yy = Integer.parseInt(da[2]);

        StringBuilder age = new StringBuilder();
        Calendar dob = new GregorianCalendar(yy, mm, dd);
        Calendar curr = Calendar.getInstance();

        int diff = curr.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        dob.add(Calendar.YEAR, diff);

        if (curr.before(dob)) {
            diff--;
        }
        age = age.append("" + diff);
        return age.toString();
    }

    private void initLiseners() {
        btn_addview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_addview.setBackgroundColor(Color.parseColor("#106a7c"));
                btn_viewhistory.setBackgroundColor(Color.parseColor("#0ea5c4"));
                // Replaces the child only when frame_child does not already hold an
                // AddView_Fragment, so repeated taps keep the current instance; the history button
                // has no such check and builds a new fragment on each tap.
                if (!(getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_child) instanceof AddView_Fragment)) {
                    AddView_Fragment AddView_Fragment = new AddView_Fragment();
                    Utilities.getInstance(getActivity()).changeChildFragment(AddView_Fragment, "AddView_Fragment", getActivity());
                }
            }
        });

        btn_viewhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_viewhistory.setBackgroundColor(Color.parseColor("#106a7c"));
                btn_addview.setBackgroundColor(Color.parseColor("#0ea5c4"));

                ViewHistory_Fragment ViewHistory_Fragment = new ViewHistory_Fragment();
                Utilities.getInstance(getActivity()).changeChildFragment(ViewHistory_Fragment, "ViewHistory_Fragment", getActivity());
            }
        });
    }


    private void initView(View view) {
        txt_name = (TextView) view.findViewById(R.id.text_username);
        txt_age = (TextView) view.findViewById(R.id.text_age);


        btn_addview = (Button) view.findViewById(R.id.btn_addvieww);
        btn_viewhistory = (Button) view.findViewById(R.id.btn_viewhistory);

        frame_home = (FrameLayout) view.findViewById(R.id.frame_child);

        adddetails();
    }

    private void adddetails() {
        txt_name.setText(username);
        txt_name.setTextColor(Color.parseColor("#0ea5c4"));
        // The age label is hidden when no age could be derived; otherwise it is shown with an "Age
        // : " prefix.
        if (uage.isEmpty()) {
            txt_age.setVisibility(View.GONE);
        } else {
            txt_age.setText("Age : " + uage);
            txt_age.setVisibility(View.VISIBLE);
        }


    }

}
