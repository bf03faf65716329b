/*
 * Shows a form for adding a client, checks what the user entered, and sends it to the server on a
 * background task. onCreateView binds the views and fills in stored login values, then attaches
 * the date pickers and the save listener. Tapping save calls buttonclick, which copies the inputs
 * into fields and checks them. If every check passes, adduserwebservice starts an Addclient task,
 * and that task reads those same fields. Its result decides between a confirmation dialog that
 * moves to the client list, a toast, or a generic error dialog. The dialog, its buttons, the
 * message view and the last parsed response are static, so every instance of this fragment shares
 * them.
 */
package com.dorledor.dorledor.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddclientFragment extends Fragment {
    /**
     * rg_status, active and inactive give the status sent to the server, and rg, all, web and
     * phone give the device access value.
     */
    RadioGroup rg_type, rg_status, rg;
    RadioButton type, st, active, inactive, internal, external, web, phone, all;
    String status, accesscode, mobile, email, contactname, branchid, managerid, name, no_ofusers;
    EditText edt_cname, edt_name, edt_accesscode, edt_email, edt_mobile, noofusers, edt_remarks;

    TextView txt_startdate;
    Addclient ob;
    ProgressDialog pDialog;
    String remarks;
    int mdate;
    int mmonth;
    int myearof;
    Date datestring = null;
    Date datestring1 = null;
    /**
     * Each new alert replaces this one static Dialog, and the OK listeners dismiss whatever it
     * holds when they are clicked.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    /**
     * clientid is written in onCreateView, and parserResp is written on the background thread and
     * read in onPostExecute.
     */
    static String response, clientid, parserResp, usertype;
    static TextView errormsg;
    String userid, deviceaccess;
    String cid, teamleadid;
    TextView txt_enddate;
    Button save;
    String[] teamlead_arr, mail_notification, lid_arr, name_arr, user_id, user_clientid, user_name, user_address, user_email,
            user_phone, user_zipcode, user_usertype, user_gender, user_location,
            user_status, user_idate, user_udate, user_mobile, clientname, user_password, manager_arr,
            manager_name_arr, clientid_arr, loc_arr;
    /**
     * These are filled from the date labels on each save and sent as the subscription dates.
     */
    String subscription_sdate = "", subscription_edate = "";
    LinearLayout label_layout;
    /**
     * Set in doInBackground when no network is found, and read in onPostExecute to choose the
     * toast over the error dialog.
     */
    private Boolean neterror = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before the checks below, because setChecked and setVisibility are
        // called on the views it looks up.
        View view = inflater.inflate(R.layout.add_clientfragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        AppUtils utils = new AppUtils(getActivity());
        // deviceaccess starts as the stored value and is replaced in buttonclick only when one of
        // the access radio buttons is checked.
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();
        deviceaccess = utils.getDeviceAccess();
        initView(view);

        active.setChecked(true);
        label_layout.setVisibility(View.GONE);

        // The offline dialog only warns the user, because the form is still set up below and save
        // can still be tapped.
        if (!Utilities.getInstance(getActivity()).isNetAvailable()) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = (Button) dialog.findViewById(R.id.ok);

            errormsg = (TextView) dialog.findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        initializedata();
        initLiseners();
        return view;
    }

    private void initializedata() {
        // Makes "All" the default device access, so buttonclick normally has a radio button
        // checked to read.
        all.setChecked(true);
    }

    private void initLiseners() {
        txt_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, mYear, mMonth, mDay);

                // Setting the minimum one second before now lets today be picked while blocking
                // earlier days.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();

            }
        });
        txt_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // Uses the date1 listener, so the pick goes to the end date label rather than the
                // start label.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date1, mYear, mMonth, mDay);
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonclick();
            }
        });
    }

    private void callalertdialog(String msg) {
        // Reuses the exit dialog layout with its cancel button hidden, leaving one OK button that
        // closes the message.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        errormsg.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();

    }



    /**
     * Writes the picked date without zero padding, for example 5-3-2025 for 5 March 2025, which
     * buttonclick then parses with dd-MM-yyyy.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        // called when a date has been picked
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                              int selectedDay) {

            txt_startdate.setText(selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear);
            mdate = selectedDay;
            // DatePicker months are zero based, so one is added to store the calendar month.
            mmonth = selectedMonth + 1;
            myearof = selectedYear;


        }
    };

    /**
     * Writes to the same mdate, mmonth and myearof fields as the start listener, so they hold
     * whichever date was picked last.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        // called when a date has been picked
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                              int selectedDay) {

            txt_enddate.setText(selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear);
            mdate = selectedDay;
            mmonth = selectedMonth + 1;
            myearof = selectedYear;


        }
    };

    /**
     * Checks run in a fixed order and only the first failing one shows a dialog. Status comes
     * first, then name, start date, end date, date order, email and mobile. The request is sent only when a
     * branch sets all six flags.
     */
    void buttonclick() {
        String Email_Pattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        String matchingString = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(Email_Pattern);
        Pattern.compile(matchingString);
        System.out.println(txt_enddate.getText().toString() +" "+ txt_startdate.getText().toString());
        Date startdate1 = null, enddate1 = null;

        try {
            // Both parses share one try block. An empty label throws ParseException, which leaves
            // that date and any later one null. The empty-label checks below come before the
            // comparison, so it only runs once both labels have text.
            startdate1 = new SimpleDateFormat("dd-MM-yyyy").parse(txt_startdate.getText().toString());
            enddate1 = new SimpleDateFormat("dd-MM-yyyy").parse(txt_enddate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(startdate1 +" "+ enddate1);
        subscription_sdate = txt_startdate.getText().toString();
        subscription_edate = txt_enddate.getText().toString();
        System.out.println(subscription_sdate+"************** "+subscription_edate);


        // all flags must be set by a passing branch before the request is sent
        boolean sdec = false;
        boolean edec = false;
        boolean ssec = false;
        boolean esec = false;
        boolean secmail = false;
        boolean content = false;


        name = edt_name.getText().toString();
        contactname = edt_cname.getText().toString();
        email = edt_email.getText().toString();
        no_ofusers = noofusers.getText().toString();
        accesscode = edt_accesscode.getText().toString();

        mobile = edt_mobile.getText().toString();
        remarks = edt_remarks.getText().toString();

        // If no access button is checked, deviceaccess keeps the value read from AppUtils in
        // onCreateView.
        if(all.isChecked())
            deviceaccess = "All";
        else if(web.isChecked())
            deviceaccess = "Web";
        else if (phone.isChecked())
            deviceaccess = "Phone";


        Matcher m = pattern.matcher(email);
        if (active.isChecked()) {
            status = "Active";
        } else if (inactive.isChecked()) {
            status = "Inactive";
        } else {
            // An empty status makes the first check below fail and show the status prompt.
            status = "";
        }


        if (status.equals("")) {
            rg_status.requestFocus();
            callalertdialog("Please select status");

        } else if (name.equals("")) {
            edt_name.requestFocus();
            callalertdialog("Please enter name");

        }
        else if (TextUtils.isEmpty(txt_startdate.getText().toString())) {
            // content is set here, but the other five flags stay false, so the request is still
            // not sent.
            content = true;
            txt_startdate.requestFocus();
            callalertdialog("Please select subscription start date");
        } else if (TextUtils.isEmpty(txt_enddate.getText().toString())) {
            content = true;
            txt_enddate.requestFocus();
            callalertdialog("Please select subscription end date");
        } else if (enddate1.before(startdate1) || enddate1.equals(startdate1)) {
            txt_enddate.requestFocus();
            callalertdialog("Subscription end date must be after subscription start date.");
        }
        else if (!email.equals("") && !m.matches()) {

                edt_email.requestFocus();

                callalertdialog("Please enter valid email");
        } else if (email.equals("")) {
            edt_email.requestFocus();

            callalertdialog("Please enter email");

        } else if (mobile.equals("")) {
            edt_mobile.requestFocus();

            callalertdialog("Please enter mobile number");
        } else {
            // This is the only branch that sets every flag, so the send below happens only when
            // all the earlier checks pass.
            secmail = true;

            sdec = true;
            edec = true;
            ssec = true;
            esec = true;
            content = true;

        }
        if (sdec == true && edec == true && ssec == true && esec == true && secmail == true && content == true) {
            adduserwebservice();
        }


    }

    public void adduserwebservice() {
        // An AsyncTask can be executed only once, so each save creates a new task.
        ob = new AddclientFragment.Addclient();
        // doInBackground never reads its arguments, and the form data reaches it through the
        // fragment fields set in buttonclick.
        String[] myTaskParams = {""};
        ob.execute(myTaskParams);

    }

    public class Addclient extends AsyncTask<String, Void, String> {


        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so the user waits until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();

        }


        protected String doInBackground(String... strings) {
           // parserResp is reset to null first, so a missing network, an empty response or any
           // exception makes onPostExecute take one of the failure branches.
           parserResp = null;
           try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // The arguments follow the order of WebServices.addclient: name, start date,
                    // end date, contact name, mobile, email, access code, status, number of users,
                    // remarks, device access.
                    response = WebServices.addclient(name, subscription_sdate, subscription_edate, contactname,
                            mobile, email, accesscode, status, no_ofusers, remarks, deviceaccess);
                    System.out.println("add User client)******client" + response);
                    // The response is parsed only when it is non-null and non-empty. Otherwise
                    // parserResp stays null and the generic error dialog is shown.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseaddclientresponse(response);
                        System.out.println("add user(add client)******" + parserResp);
                    }
                } else {
                    neterror = true;
                }
            } catch (Exception e) {
                // An exception here is only printed. neterror keeps the value it had, and
                // parserResp stays null unless the parse had already finished.
                e.printStackTrace();
            }
            return parserResp;

        }

        protected void onPostExecute(String result) {
            // If the fragment is no longer attached there is no Activity to build dialogs with, so
            // the method returns here and the progress dialog is not dismissed.
            if (getActivity() == null) {
                return;
            }

            // This compares the static parserResp, which holds the same value doInBackground
            // returned as result. Only "1" counts as success.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + result);
                Parser.getAddclientstatus();
                // The text shown on success comes from the parser's stored error field, not from a
                // fixed message.
                String error = Parser.getAddclienterror();

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);

                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(error);


                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // OK on the success dialog closes it and replaces the screen with the
                        // client list through the Utilities fragment helper.
                        ViewclientFragment viewclientFragment = new ViewclientFragment();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(viewclientFragment, "ViewclientFragment ", getActivity());

                    }
                });

                dialog.show();
            } else if (neterror) {
                // This branch is reached only when doInBackground found no network, so the user
                // sees a toast instead of a dialog.
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);

                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                // This covers an empty or null response, a caught exception, and any parsed value
                // other than "1".
                errormsg.setText("Unable to fetch data..");

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });

                dialog.show();
            }

            // ob is given a fresh task here, and adduserwebservice creates another one before
            // every save.
            ob = new AddclientFragment.Addclient();
        }
    }

    private void initView(View v) {
        rg_status = (RadioGroup) v.findViewById(R.id.radiogroup);
        active = (RadioButton) v.findViewById(R.id.active);
        inactive = (RadioButton) v.findViewById(R.id.inactive);
        edt_name = (EditText) v.findViewById(R.id.edt_name);
        edt_accesscode = (EditText) v.findViewById(R.id.edt_accesscode);
        txt_startdate = (TextView) v.findViewById(R.id.startdate);
        txt_enddate = (TextView) v.findViewById(R.id.enddate);
        edt_email = (EditText) v.findViewById(R.id.edt_email);
        edt_cname = (EditText) v.findViewById(R.id.edt_cname);
        edt_mobile = (EditText) v.findViewById(R.id.edt_mobile);
        save = (Button) v.findViewById(R.id.btn_saveevent);
        noofusers = (EditText) v.findViewById(R.id.edt_nousers);
        edt_remarks = (EditText) v.findViewById(R.id.edt_remarks);
        label_layout = (LinearLayout) v.findViewById(R.id.label_layout);
        rg = (RadioGroup)v.findViewById(R.id.rg);
        all = (RadioButton) v.findViewById(R.id.all);
        web = (RadioButton) v.findViewById(R.id.web);
        phone = (RadioButton) v.findViewById(R.id.phone);
    }

    /**
     * Returns a filter that can be attached to an input field to stop it starting with whitespace.
     */
    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Any whitespace in text inserted at position 0 makes the filter return an empty
                // string, which drops the whole insertion. For example, typing a space into an
                // empty field is dropped, and so is pasting "a b" at the start. Text inserted
                // later in the field always passes.
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0) {
                        return "";
                    }
                }

                // Returning null tells the InputFilter framework to accept the input as typed.
                return null;
            }

        };
    }
}
