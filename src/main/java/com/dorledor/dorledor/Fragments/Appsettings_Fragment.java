/*
 * Account settings screen with a Yes/No switch, saved as a flag through AppUtils, and a sign-out
 * link that asks for confirmation first. onCreateView finds the views, attaches the listeners,
 * then restores the switch from the stored flag. From then on the switch listener writes every
 * change back, so the switch and the flag stay in step. Confirming sign-out blanks the stored
 * login and user values and replaces the hosting activity with the login screen.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.LoginSignupActivity;
import com.dorledor.dorledor.Model.SetModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;

import java.util.ArrayList;

public class Appsettings_Fragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    Switch switch2;
    TextView signout;
    Button btn_login;
    TextView stateOnOff;
    static String u_ema1;
    static String u_ema2;
    static String u_ema3;
    static String u_ema4;
    static String u_ema5;

    ArrayList<SetModel> view_model_Array = new ArrayList<SetModel>();
    AppUtils utils;

    public Appsettings_Fragment() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.appsettings, container, false);

        initViews(rootView);
        initLiseners();

        // The field is set after initLiseners, which works because the sign-out dialog reads it
        // only when clicked, later on.
        utils = new AppUtils(getActivity());
        String storedFlag = utils.getFlag();
        // The switch listener is already attached, so each setChecked call that changes the state
        // runs onCheckedChanged, which sets the label and rewrites the flag. Only the exact string
        // "1" leaves the switch on. Any other stored value turns it off and ends up stored as an
        // empty string.
        switch2.setChecked(true);
        if (storedFlag.equals("1")) {
            switch2.setChecked(true);
        } else {

            switch2.setChecked(false);

        }

        return rootView;
    }

    private void initLiseners() {

        switch2.setOnCheckedChangeListener(this);

        signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callmethodforsignoutalert();

            }
        });


    }

    private void callmethodforsignoutalert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // setCancelable(false) stops the back key or an outside touch from dismissing the dialog,
        // so the user must pick Yes or No.
        builder.setMessage("Do you want to signout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Each stored identity value is overwritten with an empty string before
                        // leaving, so the login screen gets nothing from this session. The switch
                        // flag is left as it is.
                        utils.setLoginuserid("");
                        utils.setName("");
                        utils.setTelephone("");
                        utils.setEmail("");
                        utils.setPassword("");
                        utils.setUserType("");
                        utils.setBranchid("");
                        utils.setBranchname("");
                        utils.setClientid("");

                        Intent i = new Intent(getActivity(), LoginSignupActivity.class);
                        startActivity(i);
                        // Finishing the hosting activity removes it from the back stack, so
                        // pressing back on the login screen does not return here.
                        getActivity().finish();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();


                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();

    }

    private void initViews(View rootView) {

        switch2 = (Switch) rootView.findViewById(R.id.switch1);
        signout = (TextView) rootView.findViewById(R.id.txtSignout);


    }


    private void addpass(SetModel model, String clientID, String clientName, String branchID, String branchName, String userType, String userID) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Reads switch2 directly rather than the isChecked argument; the two agree because only
        // switch2 has this listener. Each change builds a new local AppUtils that shadows the
        // field.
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
