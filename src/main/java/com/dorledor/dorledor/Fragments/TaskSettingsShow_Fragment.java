/*
 * Shows and saves the task settings. Four label fields (location, customer, workgroup, asset) are
 * filled from values stored in AppUtils, and two switches hold the show-customer and share-task
 * flags. Each switch toggle writes its "Y"/"N" flag to AppUtils straight away. Save checks that
 * every label has at least 4 characters, then runs Customer_status, which sends the flags and
 * labels to WebServices.tasksettings and checks the reply with Parser. The labels are stored
 * locally only when the reply parses to "1". The dialog widgets are static and shared by every
 * dialog on this screen, and onDestroyView releases them.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

public class TaskSettingsShow_Fragment extends Fragment {
    LinearLayout li_customer, li_asset, li_branch, li_workgroup, li_user, li_client, li_tasksettings;
    String share_status;
    TextView security, customer, asset, branch, workgroup, user, client, tasksettings, stateOnOff, show;
    Switch switch2, share_task;
    Button save, btncancel, btn_login;
    AppUtils utils;

    /**
     * Shared at class level by callalertdialog and both result dialogs, each of which reassigns
     * them; onDestroyView sets them back to null.
     */
    static TextView errormsg;
    static Button ok, cancel;
    String branchlabel, status, custlabel, wglabel, assetlabel;
    EditText loc_label, workgp_label, asset_label, cust_label;
    Customer_status ob;

    private Boolean neterror = false;
    ProgressDialog pDialog;
    /**
     * Static, so every instance shares them; parserResp is written in doInBackground and read
     * again in onPostExecute.
     */
    static String parserResp, usertype, clientid, response, show_cust, show_sharetask;
    public static Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        final View view = inflater.inflate(R.layout.showcustomer, container, false);
        // Hides the host activity's bottom navigation while this screen is shown.
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        utils = new AppUtils(getActivity());
        clientid = utils.getClientid();
        branchlabel = utils.getLocation_label();
        custlabel = utils.getCustomer_label();
        wglabel = utils.getWorkgroup_label();
        assetlabel = utils.getAsset_label();

        utils = new AppUtils(getActivity());
        usertype = utils.getUserType();

        // The equals calls below need both stored flags to be non-null, or a NullPointerException
        // is thrown.
        show_cust = utils.getShow_cust_status();
        show_sharetask = utils.getShare_task();

        System.out.println(show_cust);
        initViews(view);

        loc_label.setText(branchlabel);
        workgp_label.setText(wglabel);
        asset_label.setText(assetlabel);
        cust_label.setText(custlabel);

        // The listeners are attached only later, in initLiseners, so these setChecked calls
        // neither write to AppUtils nor change the switch text.
        switch2.setChecked(true);
        share_task.setChecked(true);

        show.setText("Show " + custlabel+" in task entry");

        // Any stored value other than "Y", including "", turns the switch off and sets status to
        // "N".
        if (show_cust.equals("Y")) {
            switch2.setChecked(true);
            status = "Y";
        } else {
            switch2.setChecked(false);
            status = "N";
        }

        // Only "Y" and "N" are handled; any other stored value leaves the switch checked from
        // above and share_status null.
        if (show_sharetask.equals("Y")) {
            share_task.setChecked(true);
            share_status = "Y";
        }else if (show_sharetask.equals("N")){
            share_task.setChecked(false);
            share_status = "N";
        }

        // Runs after the initial switch state is set, so loading the saved flags does not write
        // them straight back.
        initLiseners();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        ok = null;
        cancel = null;
        errormsg = null;
    }

    private void initViews(View view) {
        switch2 = (Switch) view.findViewById(R.id.switch1);
        loc_label = (EditText) view.findViewById(R.id.edt_branchlabel);
        workgp_label = (EditText) view.findViewById(R.id.edt_wrkgplabel);
        asset_label = (EditText) view.findViewById(R.id.edt_assetlabel);
        cust_label = (EditText) view.findViewById(R.id.edt_custlabel);
        save = (Button) view.findViewById(R.id.btn_save);
        btncancel = (Button) view.findViewById(R.id.btn_cancel);
        show = (TextView) view.findViewById(R.id.show);
        share_task = (Switch) view.findViewById(R.id.switch2);
    }

    private void initLiseners() {
        // A toggle is saved to AppUtils at once, apart from Save. Leaving with Cancel therefore
        // keeps the new flag, and status is what the next web call sends.
        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean isChecked) {
                if (switch2.isChecked()) {
                    switch2.setText("Yes");
                    AppUtils utils = new AppUtils(getActivity());
                    status = "Y";
                    utils.setShow_cust_status(status);
                    System.out.println(status);
                } else {
                    switch2.setText("No");
                    AppUtils utils = new AppUtils(getActivity());
                    status = "N";
                    utils.setShow_cust_status(status);
                    System.out.println(status);
                }
            }
        });

        share_task.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean isChecked) {
                // Same persistence as the first switch, but for share_status through
                // setShare_task.
                if (share_task.isChecked()) {
                    share_task.setText("Yes");
                    AppUtils utils = new AppUtils(getActivity());
                    share_status = "Y";
                    utils.setShare_task(share_status);
                } else {
                    share_task.setText("No");
                    AppUtils utils = new AppUtils(getActivity());
                    share_status = "N";
                    utils.setShare_task(share_status);
                    System.out.println(share_status);
                }
            }
        });

        // The field values are copied into the label fields first, then checked in a fixed order:
        // location, customer, workgroup, asset. For example, "Loc" (3 chars) stops at the location
        // field and focuses it, even if later fields are also short. The web call runs only when
        // all four have 4 or more characters.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                branchlabel = loc_label.getText().toString();
                custlabel = cust_label.getText().toString();
                wglabel = workgp_label.getText().toString();
                assetlabel = asset_label.getText().toString();

                if (branchlabel.length() < 4) {
                    loc_label.requestFocus();
                    callalertdialog("Please enter alteat 4 characters");
                } else if (custlabel.length() < 4) {
                    cust_label.requestFocus();
                    callalertdialog("Please enter alteat 4 characters");
                } else if (wglabel.length() < 4) {
                    workgp_label.requestFocus();
                    callalertdialog("Please enter alteat 4 characters");
                } else if (assetlabel.length() < 4) {
                    asset_label.requestFocus();
                    callalertdialog("Please enter alteat 4 characters");
                } else {
                    callwebservice();
                }
            }
        });

        // Goes back to AppsettingsinDash_Fragment without sending the labels; switch flags already
        // written to AppUtils stay.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppsettingsinDash_Fragment fragment = new AppsettingsinDash_Fragment();
                Utilities.getInstance(getActivity()).changemainFragment(fragment, "AppsettingsinDash_Fragment",
                        getActivity());
            }
        });
    }

    /**
     * Builds a titleless dialog with a transparent background and the exitapp_fragment layout. It
     * cannot be cancelled by back or outside touch, so only the ok button closes it. It replaces
     * the shared static dialog.
     */
    private void callalertdialog(String message) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);

        errormsg.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Creates a fresh task on every save, because an AsyncTask instance can be executed only once.
     */
    void callwebservice() {
        ob = new Customer_status();
        ob.execute("");
    }

    public class Customer_status extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Reset first, so a missing network, an empty reply or an exception all leave it null
            // and onPostExecute takes a non-success branch.
            parserResp = null;
            try {
                // neterror becomes true only when no network is reported. An exception during the
                // call leaves it false, so the generic error dialog is shown instead of the toast.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.tasksettings(clientid, status, branchlabel, custlabel, wglabel, assetlabel,
                            share_status);
                    System.out.println("ADD ASSET*****" + response);

                    // A null or empty response skips parsing, so parserResp then stays null.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseupdatecuststatus(response);
                    }

                } else {
                    neterror = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String s) {
            // Checks the static parserResp, which holds the same value as s. Only "1" stores the
            // four labels in AppUtils, and the flags were already stored by the switches.
            if ("1".equals(parserResp)) {
                utils.setCustomer_label(custlabel);
                utils.setLocation_label(branchlabel);
                utils.setAsset_labell(assetlabel);
                utils.setWorkgroup_label(wglabel);
                Parser.getUpdatestatus();
                // The text of the success dialog comes from Parser.getUpdateerror, the same getter
                // used for the error message.
                String success = Parser.getUpdateerror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);

                errormsg.setText(success);
                // Pressing ok closes the dialog and returns to AppsettingsinDash_Fragment.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        AppsettingsinDash_Fragment fragment = new AppsettingsinDash_Fragment();
                        Utilities.getInstance(getActivity()).changemainFragment(fragment, "AppsettingsinDash_Fragment",
                                getActivity());
                    }
                });
                dialog.show();
            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            } else {
                // Reached after a reply that is not "1", after an empty reply or after an
                // exception. The dialog's ok only closes it, and the user stays on this screen
                // with the entered values.
                String error = Parser.getUpdateerror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);

                errormsg.setText(error);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            ob = new Customer_status();
        }
    }
}
