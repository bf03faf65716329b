/*
 * Shows a form for creating an asset and sends it to the server. On creation it reads the user,
 * client and branch label from AppUtils and, when online, runs GetDetails to load the branch list
 * into bid and bname. The user enters a name, a barcode, two dates picked through
 * DatePickerDialogs, a vendor and a status, and picks a branch, which sets lid. Save checks the
 * fields and runs addAsset, which sends them through WebServices.addasset; on success, OK opens
 * ViewAssetFragment. Both tasks share pDialog, the static dialog and the static parserResp, which
 * is written in the background and read in onPostExecute.
 */
package com.dorledor.dorledor.Fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AddAssetFragment extends Fragment {

    /**
     * These are static, so every instance of this fragment shares them; both tasks write
     * parserResp in doInBackground, and onPostExecute reads this field rather than its result
     * parameter.
     */
    static String parserResp, response, usertype, clientid;
    Button ok, cancel;
    TextView errormsg, txtbranchlabel;
    /**
     * Holds whichever message dialog was created last; each new dialog replaces the reference, so
     * onDestroy can dismiss only the most recent one.
     */
    public static Dialog dialog;
    GetDetails getDetailsTask;
    addAsset addAssetTask;
    Button save;
    EditText edtname, edtbarcode, edtexpdate, edtwarrentydate, edtvendor;
    TextView branch;
    String name, barcode, expdate, warrantyexpdt, status, vendor,
            branchlabel, branchname, branchid, userid, assetname, lid;

    RadioGroup rg;
    RadioButton st, active, inactive;

    /**
     * Written on the background thread and read in onPostExecute, where it picks the "No Internet
     * Connectivity" toast over the error dialog.
     */
    private Boolean neterror = false;

    /**
     * Parallel arrays copied from Parser after the branch request succeeds; lid_arry stays null
     * until then, and the branch click handler checks it to see whether branches have loaded.
     */
    String[] location_arry;
    String[]  b_name;
    String[]  b_id;
    String[] lid_arry;

    String[] location_status;
    /**
     * Index i of bid is the id of the branch named at index i of bname; only branches whose status
     * is "1" are added.
     */
    ArrayList<String> bid = new ArrayList<String>();
    ArrayList<String> bname = new ArrayList<String>();
    /**
     * Both date listeners write these, so they hold the last date picked in either field, with the
     * month counted from 1.
     */
    int mmonth, mdate, myearof;
    /**
     * Shared by both tasks: onPreExecute creates and shows it, and each onPostExecute branch that
     * runs dismisses it.
     */
    ProgressDialog pDialog;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_asset_fragment,
                container, false);
        Utilities
                .setVisibilitiesFoBottombar(getActivity());
        // bottomNavigationView is a static field on HomeActivity, so this hides it for the whole
        // activity while this form is open.
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        AppUtils appUtils = new AppUtils(getActivity());
        userid = appUtils.getLoginuserid();
        clientid = appUtils.getClientid();
        branchlabel = appUtils.getLocation_label();

        // Must run before the next line and before initLiseners, because both use the view fields
        // it assigns.
        initViews(rootView);
        // Status defaults to Active, so buttonclick normally finds a checked radio button.
        active.setChecked(true);
        // Offline, the branch list is never requested, lid_arry stays null and the branch field
        // ignores taps; the dialog only reports the missing connection.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getDetailswebservice();
        } else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = (Button) dialog.findViewById(R.id.ok);
            errormsg = (TextView) dialog.findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        // Listeners are attached in both cases, so the form can still be filled in offline,
        // although saving needs a branch.
        initLiseners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dismissing releases the dialog window tied to the activity; clearing the static field
        // stops it holding that dialog after the fragment is gone.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    private void initViews(View rootView) {
        edtname = (EditText) rootView.findViewById(R.id.edt_name);
        edtbarcode = (EditText) rootView.findViewById(R.id.edt_barcode);
        edtexpdate = (EditText) rootView.findViewById(R.id.edt_expdate);
        edtwarrentydate = (EditText) rootView.findViewById(R.id.edt_warrentydate);
        branch = (TextView) rootView.findViewById(R.id.branch);
        save = (Button) rootView.findViewById(R.id.btn_saveevent);
        rg = (RadioGroup) rootView.findViewById(R.id.radiogroup);
        active = (RadioButton) rootView.findViewById(R.id.active);
        inactive = (RadioButton) rootView.findViewById(R.id.inactive);
        edtvendor = (EditText) rootView.findViewById(R.id.edt_vendordata);
        // txtbranchlabel and branch look up the same id, so both point to one TextView: its text
        // is first set to "Select <label>" and then replaced by the bare label, which is what the
        // user sees until a branch is picked.
        txtbranchlabel = (TextView) rootView.findViewById(R.id.branch);

        branch.setText("Select " + branchlabel);

        txtbranchlabel.setText(branchlabel);
    }

    // Rejects whitespace typed at the very start of the field
    public InputFilter ignoreFirstWhiteSpace() {

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // If any inserted character is whitespace and the insertion starts at position 0,
                // the whole insertion is dropped: pasting "  Pump" into the start inserts nothing,
                // while "a b" typed after existing text is kept. Returning null accepts the input
                // unchanged.
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        if (dstart == 0)
                            return "";
                    }
                }
                return null;
            }

        };
        return inputFilter;
    }


    /**
     * Builds a non-cancelable message dialog from the exitapp layout with its cancel button
     * hidden; it replaces the static dialog reference.
     */
    private void callalertdialog(String msg) {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        errormsg.setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
            }
        });
        dialog.show();
    }
    /**
     * DatePicker months start at 0, so the month is increased by 1: monthOfYear 2 and day 5
     * produce text beginning "5-3-", with no zero padding.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int syear, int monthOfYear, int dayOfMonth) {

            edtexpdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"
                    + syear);
            mdate=dayOfMonth;
            mmonth=monthOfYear+1;
            myearof=syear;
        }
    };

    /**
     * Same formatting as date, but written to the warranty field; it overwrites the same mdate,
     * mmonth and myearof.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @SuppressLint("SetTextI18n")
        @Override
        public void onDateSet(DatePicker view, int syear, int monthOfYear, int dayOfMonth) {

            edtwarrentydate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"
                    + syear);
            mdate = dayOfMonth;
            mmonth = monthOfYear + 1;
            myearof = syear;
        }
    };

    private void initLiseners() {
        edtexpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), date, mYear,
                        mMonth, mDay);
                // A minimum of one second before now blocks past days and keeps today as the
                // earliest day that can be chosen.
                mDatePicker.getDatePicker().setMinDate(
                        System.currentTimeMillis() - 1000);
                mDatePicker.show();
            }
        });

        edtwarrentydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), date1, mYear,
                        mMonth, mDay);
                mDatePicker.getDatePicker().setMinDate(
                        System.currentTimeMillis() - 1000);
                mDatePicker.show();
            }
        });



        branch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("in locaion");

                // lid_arry is assigned only after GetDetails succeeds, so before that, or after a
                // failure, a tap does nothing.
                if (lid_arry != null) {
                    if (lid_arry.length > 0) {

                        callfunctionforlocation();
                    }
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonclick();
            }
        });
    }

    private void buttonclick() {
        if (active.isChecked()) {
            status = "Active";
        } else if (inactive.isChecked()) {
            status = "Inactive";

        } else {
            status = "";
        }

        System.out.println("000000  " + status);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        name = edtname.getText().toString();
        barcode = edtbarcode.getText().toString();
        expdate = edtexpdate.getText().toString();
        warrantyexpdt = edtwarrentydate.getText().toString();
        vendor = edtvendor.getText().toString();
        branchname = branch.getText().toString();

        boolean chk = true;

        // This check sits outside the else-if chain below, so a missing status and a missing name
        // each open a dialog, and dialog is left pointing at the later one.
        if (status.equals("")) {

            rg.requestFocus();
            callalertdialog("Please select status");
            chk = false;

        }
        // Only the first missing field among name, barcode and branch is reported, in that order.
        if (name.equals("")) {
            edtname.requestFocus();
            callalertdialog("Please enter asset name");
            chk = false;
        }
        else if (barcode.equals("")) {
            edtbarcode.requestFocus();
            callalertdialog("Please enter barcode");
            chk = false;
        }

        else if (lid == null || lid.equals("")) {
            String errormsgone = "Please select" + branchlabel;
            branch.requestFocus();
            callalertdialog(errormsgone);
            chk = false;

        }

        // The dates and vendor are not checked, so they are sent as they stand, even when empty.
        if (chk == true) {
            addassetwebservice();
        }
    }



    private void callfunctionforlocation() {

        final AlertDialog.Builder ADBuild = new AlertDialog.Builder(getActivity());
        ADBuild.setTitle("Select Branch");
        // The arrays are rebuilt from the lists each time the picker opens, so b_id and b_name
        // stay aligned index by index.
        b_id = bid.toArray(new String[bid.size()]);
        b_name = bname.toArray(new String[bname.size()]);

        ADBuild.setItems(b_name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the index of the tapped row in b_name; the same index in b_id gives the
                // id stored in lid.
                String login_location_label = b_name[which];
                lid = b_id[which];
                branch.setText(login_location_label);
            }
        });

        ADBuild.show();
    }



    private void getDetailswebservice() {

        getDetailsTask = new GetDetails();
        // The empty string argument is not read by doInBackground.
        getDetailsTask.execute("");
    }

    private void addassetwebservice() {

        addAssetTask = new addAsset();
        addAssetTask.execute("");
    }



    public class addAsset extends
            AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(
                String... param) {

            // Reset so a "1" left over from an earlier run cannot count as success if this request
            // fails or throws.
            parserResp = null;
            try {

                // Connectivity is checked again here because it may have changed since the form
                // was opened.
                if (NetworkInformation
                        .isNetworkAvailable(getActivity()) == true) {
                    neterror = false;

                    // Both dates are sent as the text shown in their fields, in day-month-year
                    // form without padding.
                    response = WebServices.addasset(name,barcode,clientid,lid,expdate,warrantyexpdt,status,vendor);

                    System.out.println("ADD ASSET*****" + response);
                    // A null or empty response leaves parserResp null, so onPostExecute takes the
                    // error branch.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser
                                .parseaddassetresponse(response);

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
        protected void onPostExecute(String result) {

            // Dialogs here need the activity, so if the fragment has been detached the result is
            // not shown.
            if (getActivity() == null) {
                return;
            }
            // "1" from the parser means success; the message shown on success still comes from
            // Parser.getAddasseterror().
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                String addasstatus = Parser.getAddassetstatus();
                String addassterror = Parser.getAddasseterror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(addassterror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                        // Closing the success dialog replaces this form with ViewAssetFragment
                        // through Utilities.
                        Fragment home_fragment = new ViewAssetFragment();
                        Utilities
                                .getInstance(getActivity()).changeChildEventFragment(
                                home_fragment, "ViewAssetFragment ",
                                getActivity());
                    }
                });
                dialog.show();

            } else if (neterror) {

                Toast.makeText(getActivity(), "No Internet Connectivity",
                        Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            } else {

                pDialog.dismiss();
                // On failure the message shown is whatever Parser.getTaskadderror() holds.
                String taskadderror = Parser.getTaskadderror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(taskadderror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            // An AsyncTask instance can run only once, so a fresh one is stored;
            // addassetwebservice also creates its own before each run.
            addAssetTask = new addAsset();

        }

    }


    public class GetDetails extends
            AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(
                String... param) {

            // Reset for the same reason as in addAsset: a stale "1" must not be read as a
            // successful branch load.
            parserResp = null;
            try {

                if (NetworkInformation
                        .isNetworkAvailable(getActivity()) == true) {
                    neterror = false;

                    // Requests the branches of the logged-in client, using the clientid read in
                    // onCreateView.
                    response = WebServices.branch(clientid);

                    System.out.println("view branch(add Asset)******" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser
                                .parsebranchresponse(response);
                        System.out.println("view branch(add Asset)******" + parserResp);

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
        protected void onPostExecute(String result) {

            if (getActivity() == null) {
                return;
            }
            // Only on success are the Parser arrays copied, which makes the branch field respond
            // to taps.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                lid_arry = Parser.getLid();
                location_arry = Parser.getLocation();
                location_status = Parser.getLoc_status();

                // Only active branches are offered for selection
                for (int i = 0; i < lid_arry.length; i++) {

                    // location_status and location_arry are indexed with lid_arry's length, so the
                    // three arrays from Parser are expected to be the same length.
                    if (location_status[i].equals("1")) {

                        bid.add(lid_arry[i]);
                        bname.add(location_arry[i]);

                    }

                }

            } else if (neterror) {

                Toast.makeText(getActivity(), "No Internet Connectivity",
                        Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            } else {

                pDialog.dismiss();

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                // Any failure that is not a lost connection shows this fixed message instead of a
                // parser error.
                errormsg.setText("Unable to fetch data..");

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            // Replaced for the same reason as addAssetTask, since a finished AsyncTask cannot be
            // executed again.
            getDetailsTask = new GetDetails();

        }

    }

}
