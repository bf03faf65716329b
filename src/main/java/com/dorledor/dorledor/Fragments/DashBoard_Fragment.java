/*
 * Builds the dashboard menu by binding the menu rows and reading stored advert, upgrade, menu and
 * country values from AppUtils, which decide whether the remove-ads rows show. Each row's listener
 * opens a screen through Utilities.changemainFragment, shares a store link through a chooser, or
 * starts the sign-out flow. Sign-out shows a custom dialog whose widgets live in static fields.
 * Confirming it opens LoginSignupActivity, finishes the host activity and blanks the stored
 * account values through AppUtils. initViews must run before the visibility checks and
 * initLiseners, because both use the row fields it fills.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.LoginSignupActivity;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.ConnectionDetector;

public class DashBoard_Fragment extends Fragment {

    View view;
    /**
     * Static, so the sign-out dialog and its widgets are shared across instances; they are set in
     * signoutClicked and reset to null when the dialog closes.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    static TextView errormsg;
    AppUtils utils;
    ConnectionDetector cd;

    LinearLayout btn_profile, btn_logout, btn_shareapp,
            btn_feedback, btn_reminder, btn_documents, btn_assets,
            btn_termsofuse, btn_privacy, btn_appsetting, btn_booking,
            btn_ads;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dashboardmain_fragment, container, false);
        // Views are bound first because the remove-ads check below uses btn_removeadd and
        // removeadd_li.
        initViews(view);
        Utilities.setVisibilitiesFoBottombarreminder(getActivity());

        utils = new AppUtils(getActivity());

        advpromocode = utils.getadvpromocode();

        upgrade = utils.getUpgrade();
        adamnt = utils.getadvamount();

        showmenu = utils.getshowupmenu();
        countrycode = utils.getCountry();
        countryname = utils.getCountryName();


        // The remove-ads rows stay visible only when no promo code is stored and the menu flag is
        // not "N"; a stored promo code always hides them. removeadd_li is the same liadd view as
        // btn_ads, so hiding it also hides that advert container.
        if (advpromocode.equals("")) {
            if (showmenu.equals("N")) {
                btn_removeadd.setVisibility(View.GONE);
                removeadd_li.setVisibility(View.GONE);
            }
        } else {

            btn_removeadd.setVisibility(View.GONE);
            removeadd_li.setVisibility(View.GONE);


        }

        cd = new ConnectionDetector(getActivity());
        initLiseners();

        return view;
    }

    private void initLiseners() {
        btn_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored login id means nobody is signed in, so the login screen opens
                // instead. A signed-in user reaches profile editing only when Utilities reports a
                // network; otherwise a long toast is shown.
                if (!"".equals(utils.getLoginuserid())) {
                    if (Utilities.getInstance(getActivity()).isNetAvailable()) {
                        utils.getCountry();

                        EditProfile_Fragment EditProfile_Fragment = new EditProfile_Fragment();
                        Utilities.getInstance(getActivity()).changemainFragment(EditProfile_Fragment, "EditProfile_Fragment", getActivity());

                    } else {
                        Toast.makeText(getActivity(), "Error in netwok connection", Toast.LENGTH_LONG).show();

                    }
                } else {
                    Login_Fragment Login_Fragment = new Login_Fragment();
                    Utilities.getInstance(getActivity()).changemainFragment(Login_Fragment, "Login_Fragment", getActivity());
                }
            }
        });

        btn_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a plain-text ACTION_SEND through a chooser; any exception while building
                // or starting it is caught and dropped, so the tap then has no visible effect.
                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "OurTask Manager-Android Apps on Google Play\n\n");
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "\n" + "Let me recommend you this application\n\n"
                                    + "" + "https://play.google.com/store/apps/details?id=com.dorledor.dorledor&hl=en" + "\n\n");
                    startActivity(Intent.createChooser(shareIntent, "choose one"));

                } catch (Exception e) {
                }
            }
        });


        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBack_Fragment FeedBack_Fragment = new FeedBack_Fragment();
                Utilities.getInstance(getActivity()).changemainFragment(FeedBack_Fragment, "FeedBack_Fragment", getActivity());

            }
        });


        btn_appsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppsettingsinDash_Fragment AppsettingsinDash_Fragment = new AppsettingsinDash_Fragment();
                Utilities.getInstance(getActivity()).changemainFragment(AppsettingsinDash_Fragment, "AppsettingsinDash_Fragment", getActivity());

            }
        });

        btn_termsofuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TermsOfuse_Fragment TermsOfuse_Fragment = new TermsOfuse_Fragment();
                Utilities.getInstance(getActivity()).changemainFragment(TermsOfuse_Fragment, "TermsOfuse_Fragment", getActivity());

            }
        });

        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicy_Fragment PrivacyPolicy_Fragment = new PrivacyPolicy_Fragment();
                Utilities.getInstance(getActivity()).changemainFragment(PrivacyPolicy_Fragment, "PrivacyPolicy_Fragment", getActivity());

            }
        });

        // btn_info is declared further down and bound in initViews from R.id.btn_info.
        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Information_DashFragment Information_DashFragment = new Information_DashFragment();
                Utilities.getInstance(getActivity()).changemainFragment(Information_DashFragment, "Information_DashFragment", getActivity());

            }
        });

        btn_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReminderFragment ReminderFragment = new ReminderFragment();
                Utilities.getInstance(getActivity()).changemainFragment(ReminderFragment, "ReminderFragment", getActivity());


            }
        });

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Qualified with DashBoard_Fragment.this because the call sits inside an anonymous
                // listener.
                DashBoard_Fragment.this.signoutClicked();
            }
        });
    }

    private void callmethodfornotincountry(String msg) {
        // Shows the given message with a single "No" button that only cancels the alert.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(msg);

        builder1.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    //Showing dialog to enable GPS
    private void buildAlertMessageNoGps() {
        // The alert cannot be cancelled with back; "Yes" opens the system location source settings
        // and "No" only cancels.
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

    /**
     * Loaded from AppUtils in onCreateView; advpromocode and showmenu decide the remove-ads
     * visibility.
     */
    String adamnt, countryname, countrycode;

    String advpromocode, upgrade, showmenu;
    LinearLayout removeadd_li;

    private void initViews(View view) {
        btn_profile = (LinearLayout) view.findViewById(R.id.btn_profile);
        btn_logout = (LinearLayout) view.findViewById(R.id.btn_logout);
        btn_shareapp = (LinearLayout) view.findViewById(R.id.btn_shareapp);
        btn_feedback = (LinearLayout) view.findViewById(R.id.btn_feedback);
        btn_reminder = (LinearLayout) view.findViewById(R.id.btn_reminder);
        btn_documents = (LinearLayout) view.findViewById(R.id.btn_documents);
        btn_assets = (LinearLayout) view.findViewById(R.id.btn_assets);
        btn_appsetting = (LinearLayout) view.findViewById(R.id.btn_appsetting);

        btn_termsofuse = (LinearLayout) view.findViewById(R.id.btn_termsofuse);

        btn_privacy = (LinearLayout) view.findViewById(R.id.btn_privacy);
        btn_info = (LinearLayout) view.findViewById(R.id.btn_info);

        // The booking row is bound to btn_reminder1 and the advert row to liadd.
        btn_booking = (LinearLayout) view.findViewById(R.id.btn_reminder1);

        btn_ads = (LinearLayout) view.findViewById(R.id.liadd);
        btn_removeadd = (LinearLayout) view.findViewById(R.id.btn_removeadd);
        // removeadd_li is another reference to btn_ads, not a separate view.
        removeadd_li = btn_ads;

    }

    LinearLayout btn_info, btn_removeadd,btn_carrers,btn_nearme;


    /**
     * Builds a new dialog without a title from exitapp_fragment, with a transparent window
     * background and setCancelable(false), so only its cancel and ok buttons close it.
     */
    public void signoutClicked() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);

        cancel = (Button) dialog.findViewById(R.id.cancel);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText("Do you want to signout?");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Clearing the static fields drops the references to the closed dialog and its
                // views, which static fields would otherwise keep after this fragment is gone; the
                // next signoutClicked builds new ones.
                dialog = null; ok = null; cancel = null; errormsg = null;
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starts the login/signup activity and finishes the host activity before the
                // stored values are cleared.
                Intent i = new Intent(getActivity(), LoginSignupActivity.class);
                startActivity(i);
                getActivity().finish();


                dialog.cancel();

                // Each stored account field is set to "" rather than removed; the profile row
                // treats an empty login id as signed out.
                utils.setLoginuserid("");
                utils.setLoginusername("");
                utils.setName("");

                utils.setTelephone("");
                utils.setEmail("");
                utils.setPassword("");
                utils.setCountry("");
                utils.setCountryName("");
                utils.setDob("");

                // Also resets the advert promo code, amount and upgrade value, so the next
                // onCreateView decides the remove-ads rows again from the menu flag alone.
                utils.setadvpromocode("");
                utils.setadvamount("");
                utils.setupgradenew("");

                utils.setClientname("");

                dialog.cancel();
                dialog = null; ok = null; cancel = null; errormsg = null;
            }
        });

        dialog.show();
    }


}
