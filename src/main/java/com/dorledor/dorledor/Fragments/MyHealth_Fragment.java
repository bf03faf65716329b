/*
 * Shows a health menu of six buttons, each of which opens its own screen as the main content.
 * onCreateView inflates the layout, binds the buttons, calls the Utilities static helper on the
 * host activity, creates an AppUtils and a ConnectionDetector, and then attaches the listeners.
 * Every listener builds a new target fragment without arguments and passes it to
 * changemainFragment with a tag string equal to the fragment's class name. No state passes between
 * the buttons.
 */
package com.dorledor.dorledor.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.connection.ConnectionDetector;

public class MyHealth_Fragment extends Fragment {
    /**
     * Each field holds a tappable row from the healthmain_fragment layout. The fields are assigned
     * in initViews and read only by the listeners.
     */
    LinearLayout btn_doctorappointments, btn_medication, btn_dailyvitals, btn_bmi, btn_healthtips, btn_firstaid;
    ConnectionDetector cd;
    AppUtils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.healthmain_fragment, container, false);
        // Views are bound before initLiseners runs, because the listeners dereference these
        // fields.
        initViews(view);
        // This static helper runs on every view creation, not just the first, so it applies again
        // each time this menu is shown.
        com.dorledor.dorledor.Utilities.Utilities.setVisibilitiesFoBottombardailyvitals(getActivity());
        // Both helpers are rebuilt from the current activity on each view creation and kept in
        // fields for the life of this instance.
        utils = new AppUtils(getActivity());
        cd = new ConnectionDetector(getActivity());
        initLiseners();
        return view;
    }

    /**
     * Each click creates a new fragment instance, so repeated taps build a new screen each time
     * rather than reusing an earlier one.
     */
    private void initLiseners() {
        btn_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bmi_Fragment bmiFragment = new Bmi_Fragment();
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changemainFragment(bmiFragment, "Bmi_Fragment", getActivity());
            }
        });
        btn_dailyvitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyVital_Fragment dailyVitalFragment = new DailyVital_Fragment();
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changemainFragment(dailyVitalFragment, "DailyVital_Fragment", getActivity());
            }
        });
        btn_doctorappointments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventsMain_doctor eventsMain_doctor = new EventsMain_doctor();
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changemainFragment(eventsMain_doctor, "EventsMain_doctor", getActivity());
            }
        });
        btn_medication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicationMain_fragment medicationMain_fragment = new MedicationMain_fragment();
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changemainFragment(medicationMain_fragment, "MedicationMain_fragment", getActivity());
            }
        });
        btn_healthtips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Health_Fragment health_fragment = new Health_Fragment();
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changemainFragment(health_fragment, "Health_Fragment", getActivity());
            }
        });
        btn_firstaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstAid_Fragment firstAid_fragment = new FirstAid_Fragment();
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changemainFragment(firstAid_fragment, "FirstAid_Fragment", getActivity());
            }
        });


    }

    /**
     * Field names and layout ids differ in three places: btn_bmi uses btn_bmical,
     * btn_doctorappointments uses btn_appointments, and btn_healthtips uses btn_tips. Keep these
     * pairs in step when editing the layout. Each cast assumes the layout element is a
     * LinearLayout and throws ClassCastException if it is not.
     */
    private void initViews(View view) {
        btn_bmi = (LinearLayout) view.findViewById(R.id.btn_bmical);
        btn_dailyvitals = (LinearLayout) view.findViewById(R.id.btn_dailyvitals);
        btn_doctorappointments = (LinearLayout) view.findViewById(R.id.btn_appointments);
        btn_medication = (LinearLayout) view.findViewById(R.id.btn_medication);
        btn_healthtips = (LinearLayout) view.findViewById(R.id.btn_tips);
        btn_firstaid = (LinearLayout) view.findViewById(R.id.btn_firstaid);

    }
}
