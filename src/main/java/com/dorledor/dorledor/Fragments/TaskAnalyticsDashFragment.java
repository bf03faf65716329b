/*
 * Shows a dashboard of three task entries and sends each tap to a new fragment through
 * Utilities.changemainFragment. onCreateView inflates the layout and binds the three rows in
 * initViews. It then reads saved values through AppUtils and only after that attaches the click
 * listeners, which need the bound rows. signoutClicked builds a custom confirmation dialog kept in
 * static fields; confirming opens the login screen, finishes the host activity and blanks the
 * stored user values. onDestroy dismisses that dialog and clears the static references.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.LoginSignupActivity;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.ConnectionDetector;

public class TaskAnalyticsDashFragment extends Fragment{


    /**
     * Bound from the layout in initViews and given click handlers in initLiseners, and
     * onCreateView calls them in that order so no handler is set on an unbound row.
     */
    LinearLayout btn_taskregister,btn_taskanalytics,btn_dailywork,btn_ads;


    View view;
    /**
     * Static, so the dialog and its three views are shared by every instance of this fragment;
     * onDestroy dismisses it and nulls all four so no reference outlives the destroyed view.
     */
    public static Dialog dialog;
    static TextView errormsg;
    static Button cancel,ok;
    LinearLayout btn_booking,btn_info,btn_assets,btn_reminder,btn_carrers,btn_nearme,removeadd_li;
    LinearLayout btn_privacy,btn_termsofuse,btn_shareapp,btn_logout;
    LinearLayout btn_removeadd,btn_documents;
    String advpromocode,upgrade,adamnt,showmenu,countrycode,countryname;
    /**
     * Created in onCreateView; signoutClicked uses it to clear stored values, so signoutClicked
     * must not run before onCreateView.
     */
    AppUtils utils;
    ConnectionDetector cd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.taskanalyticsdashfragment, container, false);
        initViews(view);

        Utilities.setVisibilitiesFoBottombarreminder(getActivity());


        utils = new AppUtils(getActivity());

        // A snapshot taken when the view is created; later changes made through AppUtils are not
        // seen until the view is built again.
        advpromocode=utils.getadvpromocode();
        upgrade=utils.getUpgrade();
        adamnt=utils.getadvamount();
        showmenu=utils.getshowupmenu();
        countrycode=utils.getCountry();
        countryname=utils.getCountryName();

        if (!(advpromocode.equals(""))) {
            btn_removeadd.setVisibility(View.GONE);
            removeadd_li.setVisibility(View.GONE);

        } else {

            if (showmenu.equals("N")) {
                btn_removeadd.setVisibility(View.GONE);
                removeadd_li.setVisibility(View.GONE);
            }
        }

        cd = new ConnectionDetector(getActivity());

        initLiseners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed without signoutClicked ever having been
        // called.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        errormsg = null;
        cancel = null;
        ok = null;
    }

    /**
     * Each handler builds a fresh fragment instance on every tap and hands it to
     * Utilities.changemainFragment together with a tag string and the host activity.
     */
    private void initLiseners() {
        btn_dailywork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DailyWorkRegister dailyWorkRegister = new DailyWorkRegister();
                Utilities.getInstance(getActivity()).changemainFragment(dailyWorkRegister, "FeedBack_Fragment", getActivity());

            }
        });

        btn_taskregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TaskAnalyticsRegister taskRegister = new TaskAnalyticsRegister();
                Utilities.getInstance(getActivity()).changemainFragment(taskRegister, "Task Register", getActivity());

            }
        });
        btn_taskanalytics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TaskAnalyticsFragment taskAnalytics = new TaskAnalyticsFragment();
                Utilities.getInstance(getActivity()).changemainFragment(taskAnalytics, "TaskAnalyticsFragment", getActivity());

            }
        });
    }



    private void callmethodfornotincountry(String s) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(s)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("You need to enable GPS to perform this function, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    private void initViews(View view) {
        btn_dailywork = (LinearLayout) view.findViewById(R.id.btn_dailywork);
        btn_taskregister = (LinearLayout) view.findViewById(R.id.btn_taskregister);
        btn_taskanalytics = (LinearLayout) view.findViewById(R.id.btn_taskanalytics);

    }

    /**
     * Needs the fragment to be attached and onCreateView to have run, since it uses getActivity()
     * and utils. The dialog is not cancelable, so the back key and taps outside do not close it;
     * the two buttons do.
     */
    public void signoutClicked() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        // The layout must hold views with the ids cancel, ok and errormsg, because the lines below
        // call methods on each of them straight away.
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        cancel = (Button) dialog.findViewById(R.id.cancel);

        ok = (Button) dialog.findViewById(R.id.ok);

        errormsg = (TextView) dialog.findViewById(R.id.errormsg);

        errormsg. setText("Do you want to signout?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Return to the login screen and clear the stored user data
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started and the host activity finished first; the stored
                // values are cleared afterwards through the utils instance made in onCreateView.
                Intent dashboardpage = new Intent(getActivity(),
                        LoginSignupActivity.class);
                startActivity(dashboardpage);
                getActivity().finish();
                dialog.cancel();

                utils.setLoginuserid("");
                utils.setLoginusername("");

                utils.setName("");
                utils.setTelephone("");
                utils.setEmail("");
                utils.setPassword("");
                utils.setCountry("");
                utils.setCountryName("");
                utils.setDob("");

                // The promo code, amount and upgrade values are blanked as well, so the next
                // onCreateView reads them from an empty state.
                utils.setadvpromocode("");
                utils.setadvamount("");
                utils.setupgradenew("");
                utils.setClientname("");
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
