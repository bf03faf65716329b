/*
 * Shows a form for editing an existing client, sends the edited values to the server, and reports
 * the outcome. onCreateView reads the client's current values from the fragment arguments and the
 * login ids from AppUtils. It then binds the widgets in initView, fills them in initializedata and
 * attaches listeners in initLiseners; that order matters because the later steps use the widgets
 * bound first. Save runs buttonclick, which copies every widget into the string fields, validates
 * them and starts an Addclient task that sends those fields with WebServices.editclient. All
 * popups share the static dialog, ok and errormsg fields, so each new popup replaces the previous
 * reference.
 */
package com.dorledor.dorledor.Fragments;

import android.annotation.SuppressLint;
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

public class EditclientFragment extends Fragment {

    /**
     * Static, so they are shared by every instance of this fragment and point at whichever dialog
     * was built last.
     */
    static Button ok, cancel;
    static TextView errormsg;
    public static Dialog dialog;
    Button save;
    String[] user_id, user_usertype, clientid_arr, name_arr,
            user_password, user_name, user_gender, user_mobile, user_phone, user_email, user_location, user_address, user_zipcode, user_clientid, user_status, user_idate, user_udate;
    AppUtils utils;
    /**
     * Filled only by dateconversion; validation in buttonclick uses its own local dates instead.
     */
    Date start_date = null, end_date = null;
    String[] manager_arr, lid_arr, loc_arr, manager_name_arr, teamlead_arr, clientname, mail_notification;
    String userid, managerid, teamleadid;
    /**
     * Static login client id, refreshed from AppUtils on every onCreateView and compared with cid
     * after a successful save.
     */
    static String clientid;
    /**
     * These strings are loaded from the arguments, overwritten from the widgets in buttonclick,
     * and then read on the worker thread by Addclient.doInBackground. cid identifies the client
     * being edited and is never changed by the form.
     */
    String name, mobile, email, accesscode, status, no_user, remarks, asset_label, workgroup_label, location_label, customer_label, subscription_sdate, subscription_edate, contactname,
            cid, deviceaccess;
    LinearLayout label_layout;
    RadioGroup rg, rg_status, rg_type;
    EditText noofusers, edt_name, edt_cname, edt_mobile, edt_email, edt_accesscode, edtremarks, branchlabel, wkgplabel, assetlabel, custlabel;
    /**
     * Day, 1-based month and year of whichever date was picked last; both date listeners write to
     * these same three fields.
     */
    int mdate, mmonth, myearof;
    Addclient ob;
    ProgressDialog pDialog;
    static String usertype;
    RadioButton internal, external, active, inactive, st, type, all, web, phone;
    TextView txt_startdate, txt_enddate;
    String branchid;
    /**
     * Written in doInBackground and read in onPostExecute to tell a missing connection apart from
     * a failed or unparsable response.
     */
    private Boolean neterror = false;


    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is the add-client form; label_layout is made visible below so the four label
        // fields can be edited here.
        final View rootView = inflater.inflate(R.layout.add_clientfragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);

        utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();
        // getArguments() must be non-null, and "status" and "deviceaccess" must be present,
        // because initializedata calls equals on both values.
        cid = getArguments().getString("cid");
        name = getArguments().getString("name");

        subscription_sdate = getArguments().getString("sdate");
        subscription_edate = getArguments().getString("edate");
        contactname = getArguments().getString("contactname");
        mobile = getArguments().getString("phone");
        email = getArguments().getString("email");
        accesscode = getArguments().getString("accesscode");
        status = getArguments().getString("status");
        no_user = getArguments().getString("no_user");
        remarks = getArguments().getString("remarks");
        asset_label = getArguments().getString("asset");
        workgroup_label = getArguments().getString("workgroup_label");
        location_label = getArguments().getString("location_label");
        customer_label = getArguments().getString("customer_label");
        deviceaccess = getArguments().getString("deviceaccess");
        System.out.println(location_label);
        initView(rootView);

        label_layout.setVisibility(View.VISIBLE);

        // The offline dialog only informs the user; setup continues and the form is still filled
        // and usable.
        if (!Utilities.getInstance(getActivity()).isNetAvailable()) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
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
                                  }
            );

            dialog.show();
        }

        initializedata();
        initLiseners();
        return rootView;

    }

    /**
     * Copies the argument values into the widgets, so it must run after initView.
     */
    @SuppressLint("WrongConstant")
    private void initializedata() {

        edt_name.setText(name);

        edt_accesscode.setText(accesscode);

        edt_cname.setText(contactname);
        edt_email.setText(email);
        edt_mobile.setText(mobile);
        edtremarks.setText(remarks);
        branchlabel.setText(location_label);
        wkgplabel.setText(workgroup_label);
        assetlabel.setText(asset_label);
        custlabel.setText(customer_label);
        System.out.println(location_label);
        txt_enddate.setText(subscription_edate);
        txt_startdate.setText(subscription_sdate);
        noofusers.setText(no_user);

        // Any status other than exactly "Active" selects Inactive, so the form always shows one
        // status as checked.
        if (status.equals("Active")) {
            active.setChecked(true);
        } else {
            inactive.setChecked(true);
        }

        // An unrecognised or differently cased value leaves all three device buttons unchecked;
        // buttonclick then keeps the value that came in the arguments.
        if (deviceaccess.equals("All")) {
            all.setChecked(true);
        } else if (deviceaccess.equals("Web")) {
            web.setChecked(true);
        } else if (deviceaccess.equals("Phone")) {
            phone.setChecked(true);
        }


    }


    /**
     * Must run after initView, since every listener is attached to a widget bound there.
     */
    private void initLiseners() {

        txt_startdate.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 // The picker opens on today's date, not on the date
                                                 // already shown in the field.
                                                 Calendar cal = Calendar.getInstance();
                                                 int day = cal.get(Calendar.DAY_OF_MONTH);
                                                 int month = cal.get(Calendar.MONTH);
                                                 int year = cal.get(Calendar.YEAR);

                                                 DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), startDateListener, year, month, day);
                                                 // A minimum of now minus one second keeps today
                                                 // selectable and blocks every earlier day, so a past
                                                 // start date cannot be picked.
                                                 datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                                                 datePickerDialog.show();

                                             }
                                         }
        );

        txt_enddate.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               Calendar cal = Calendar.getInstance();
                                               int day = cal.get(Calendar.DAY_OF_MONTH);
                                               int month = cal.get(Calendar.MONTH);
                                               int year = cal.get(Calendar.YEAR);

                                               DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), endDateListener, year, month, day);

                                               datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                                               datePickerDialog.show();


                                           }
                                       }
        );

        save.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        buttonclick();
                                    }
                                }


        );

    }

    /**
     * These are static, so the last response and parsed result stay set across instances until
     * the next run of Addclient.
     */
    static String response, parserResp;

    /**
     * Built when the fragment object is constructed, before any view exists; it only touches
     * txt_startdate once the picker calls it.
     */
    final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

        @SuppressLint("SetTextI18n")
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            // monthOfYear is 0-based, hence the +1. Picking 5 March 2025 arrives as month 2 and is
            // shown as "5-3-2025", without zero padding.
            txt_startdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            mdate = dayOfMonth;
            mmonth = (monthOfYear + 1);
            myearof = year;

        }
    };

    final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {

        @SuppressLint("SetTextI18n")
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            // Uses the same unpadded day-month-year text as the start date, which buttonclick
            // parses with "dd-MM-yyyy".
            txt_enddate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            mdate = dayOfMonth;
            mmonth = (monthOfYear + 1);
            myearof = year;

        }
    };

    /**
     * Each call builds a new dialog and stores it in the shared static field; OK cancels only that
     * latest dialog.
     */
    @SuppressLint("WrongConstant")
    private void callalertdialog(String msg) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      dialog.cancel();
                                  }
                              }
        );

        dialog.show();
    }


    /**
     * Reads both date fields and parses them with a slash pattern into start_date and end_date. On
     * a ParseException the trace is printed and any date not yet parsed keeps its earlier value.
     */
    void dateconversion() {
        subscription_sdate = txt_startdate.getText().toString();
        subscription_edate = txt_enddate.getText().toString();
        try {
            System.out.println(subscription_sdate + " " + subscription_edate);

            start_date = new SimpleDateFormat("dd/MM/yyyy").parse(subscription_sdate);
            end_date = new SimpleDateFormat("dd/MM/yyyy").parse(subscription_edate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    // Uses the character at index 2 as separator and joins the parts as year, month, day.
    int splitingDate(String sdate) {
        // Worked example: "25-12-2024" gives separator "-", parts "25", "12" and "2024", joined as
        // "20241225", which is returned as an int.
        String d = Character.toString(sdate.charAt(2));
        System.out.println(d);
        String[] separated = sdate.split(d);
        String str1 = separated[0];
        String str2 = separated[1];
        String str3 = separated[2];
        String str = str3 + str2 + str1;
        int date1 = Integer.parseInt(str);

        System.out.println("Date1" + date1);

        return date1;
    }

    /**
     * Runs when Save is tapped. It collects every field, checks them in a fixed order, shows the
     * first failure in a popup and starts the upload only when every check passes.
     */
    void buttonclick() {
        String numberPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern_numbers = Pattern.compile(numberPattern);

        // Only this pattern is used for the email check. It also allows hyphens inside domain
        // labels, for example "a.b@my-site.co.in".
        Pattern p = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

        Boolean islog = false;
        Date date1 = null, date2 = null;


        System.out.println(txt_enddate.getText().toString() + " " + txt_startdate.getText().toString());
        // If no device button is checked, deviceaccess keeps its earlier value, which is normally
        // the one from the arguments.
        if (all.isChecked()) {
            deviceaccess = "All";
        } else if (web.isChecked()) {
            deviceaccess = "Web";
        } else if (phone.isChecked()) {
            deviceaccess = "Phone";
        }

        System.out.println(subscription_sdate + " " + subscription_edate);

        try {
            // SimpleDateFormat ignores the count of pattern letters when parsing numbers, so
            // unpadded text such as "5-3-2025" is accepted. Empty text throws, and the caught
            // exception leaves the date null.
            date1 = new SimpleDateFormat("dd-MM-yyyy").parse(txt_startdate.getText().toString());
            date2 = new SimpleDateFormat("dd-MM-yyyy").parse(txt_enddate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        System.out.println(date1 + " " + date2);

        System.out.println(date1 + " " + date2);
        // The dates are sent as the same displayed text, in day-month-year order with dashes.
        subscription_sdate = txt_startdate.getText().toString();
        subscription_edate = txt_enddate.getText().toString();

        name = edt_name.getText().toString();
        contactname = edt_cname.getText().toString();
        email = edt_email.getText().toString();
        no_user = noofusers.getText().toString();
        accesscode = edt_accesscode.getText().toString();
        mobile = edt_mobile.getText().toString();
        remarks = edtremarks.getText().toString();
        asset_label = assetlabel.getText().toString();
        workgroup_label = wkgplabel.getText().toString();
        location_label = branchlabel.getText().toString();
        customer_label = custlabel.getText().toString();

        Matcher m = p.matcher(email);

        // Unless one of the two buttons is checked, status becomes empty, and the first validation
        // step reports it.
        if (active.isChecked())
            status = "Active";
        else if (inactive.isChecked())
            status = "Inactive";
        else
            status = "";

        // Checks run in this order and only the first failure is reported. The emptiness checks on
        // both dates come before the date comparison, so that comparison only runs when both
        // fields hold text.
        if (status.equals("")) {
            rg_status.requestFocus();
            callalertdialog("Please select status");
        } else if (name.equals("")) {
            edt_name.requestFocus();
            callalertdialog("Please enter name");
        } else if (TextUtils.isEmpty(txt_startdate.getText().toString())) {
            txt_startdate.requestFocus();
            callalertdialog("Please select subscription start date");
        } else if (TextUtils.isEmpty(txt_enddate.getText().toString())) {
            txt_enddate.requestFocus();
            callalertdialog("Please select subscription end date");
        } else if (date2.before(date1) || date2.equals(date1)) {
                txt_enddate.requestFocus();
                callalertdialog("Subscription end date must be after subscription start date.");
        } else if (!email.equals("") && !m.matches()) {
                edt_email.requestFocus();
                callalertdialog("Please enter valid email");

        } else if (email.equals("")) {
            edt_email.requestFocus();
            callalertdialog("Please enter email");
        } else if (mobile.equals("")) {
            edt_mobile.requestFocus();
            callalertdialog("Please enter mobile number");
        } else if (location_label.length() < 4) {
            branchlabel.requestFocus();
            callalertdialog("Please enter alteat 4 characters");
        } else if (customer_label.length() < 4) {
            custlabel.requestFocus();
            callalertdialog("Please enter alteat 4 characters");
        } else if (workgroup_label.length() < 4) {
            wkgplabel.requestFocus();
            callalertdialog("Please enter alteat 4 characters");
        } else if (asset_label.length() < 4) {
            assetlabel.requestFocus();
            callalertdialog("Please enter alteat 4 characters");
        } else {
            islog = true;
        }


        if (islog) {

            adduserwebservice();

        }
    }

    /**
     * A fresh Addclient is created for each save because an AsyncTask instance can be executed
     * only once.
     */
    public void adduserwebservice() {
        ob = new Addclient();
        ob.execute("");
    }

    private void initView(View rootView) {
        rg_status = (RadioGroup) rootView.findViewById(R.id.radiogroup);
        active = (RadioButton) rootView.findViewById(R.id.active);
        inactive = (RadioButton) rootView.findViewById(R.id.inactive);
        edt_name = (EditText) rootView.findViewById(R.id.edt_name);
        edt_accesscode = (EditText) rootView.findViewById(R.id.edt_accesscode);
        txt_startdate = (TextView) rootView.findViewById(R.id.startdate);
        txt_enddate = (TextView) rootView.findViewById(R.id.enddate);
        edt_email = (EditText) rootView.findViewById(R.id.edt_email);
        edt_cname = (EditText) rootView.findViewById(R.id.edt_cname);
        edt_mobile = (EditText) rootView.findViewById(R.id.edt_mobile);
        save = (Button) rootView.findViewById(R.id.btn_saveevent);
        noofusers = (EditText) rootView.findViewById(R.id.edt_nousers);
        edtremarks = (EditText) rootView.findViewById(R.id.edt_remarks);
        label_layout = (LinearLayout) rootView.findViewById(R.id.label_layout);
        branchlabel = (EditText) rootView.findViewById(R.id.edt_branchlabel);
        custlabel = (EditText) rootView.findViewById(R.id.edt_custlabel);
        wkgplabel = (EditText) rootView.findViewById(R.id.edt_wrkgplabel);
        assetlabel = (EditText) rootView.findViewById(R.id.edt_assetlabel);
        rg = (RadioGroup) rootView.findViewById(R.id.rg);
        all = (RadioButton) rootView.findViewById(R.id.all);
        web = (RadioButton) rootView.findViewById(R.id.web);
        phone = (RadioButton) rootView.findViewById(R.id.phone);

    }

    /**
     * Returns a filter that drops the whole inserted text when it contains any whitespace and is
     * being inserted at position 0. Otherwise it returns null, which keeps the input unchanged.
     * For example, typing " " into an empty field is rejected, a space typed after "ab" is kept,
     * and pasting "a b" at the start is rejected as a whole.
     */
    public InputFilter ignoreFirstWhiteSpace() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Sends the edit off the main thread. The outcome is passed through the static parserResp and
     * the neterror field, not only through the return value.
     */
    public class Addclient extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so the form stays blocked until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Reset first so that a skipped parse, a failed request or an exception all leave
            // parserResp null and lead to the generic failure branch.
            parserResp = null;
            try {
                // With no network, no request is made and neterror selects the toast branch in
                // onPostExecute.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;

                    System.out.println("sdate " + subscription_sdate);
                    System.out.println("edate " + subscription_edate);
                    System.out.println("no of users " + no_user);
                    System.out.println("mobile "+mobile);


                    // Sends the values that buttonclick copied from the form, together with the
                    // cid from the arguments, as the edited client.
                    response = WebServices.editclient(cid,name, subscription_sdate, subscription_edate, contactname, mobile, email, accesscode, status,
                            no_user, remarks, asset_label, workgroup_label, location_label, customer_label, deviceaccess);
                    System.out.println("add User client)******client" + response);

                    // A null or empty response skips parsing, so parserResp stays null.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseaddclientresponse(response);
                        System.out.println("add user(add client)******" + parserResp);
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
        protected void onPostExecute(String data) {
            // When the fragment is no longer attached there is no activity to build dialogs with,
            // so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            // Only an exact "1" counts as success. The four labels are stored in AppUtils only in
            // this case, and only when the edited client is the signed-in one.
            if ("1".equals(parserResp)) {
                if (cid.equals(clientid)) {
                utils.setCustomer_label(customer_label);
                utils.setLocation_label(location_label);
                utils.setAsset_labell(asset_label);
                utils.setWorkgroup_label(workgroup_label);
                }

                // The progress dialog is dismissed only after the labels are saved, and before the
                // success popup is shown.
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + data);


                Parser.getAddclientstatus();
                // The popup text comes from the message the Parser kept from the last parsed
                // response, not from parserResp.
                String addclienterror = Parser.getAddclienterror();

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(addclienterror);

                ok.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              dialog.dismiss();

                                              // Confirming the success popup replaces this screen
                                              // with the client list, so a successful save always
                                              // leaves the edit form.
                                              ViewclientFragment newFragment = new ViewclientFragment();
                                              Utilities.getInstance(getActivity())
                                                      .changeChildEventFragment(newFragment,
                                                              "ViewclientFragment ", getActivity());
                                          }
                                      }
                );

                dialog.show();

            } else if (neterror) {
                // The progress dialog is dismissed in every branch that returns to the form, so
                // the screen does not stay blocked.
                Toast toast = Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG);
                toast.show();
                pDialog.dismiss();
            } else {
                // Covers a null or empty response, any parsed value other than "1", and a request
                // that threw.
                pDialog.dismiss();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText("Unable to fetch data..");
                ok.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              dialog.cancel();
                                          }
                                      }
                );
                dialog.show();
            }
            // AsyncTask instances run only once, so a new unstarted task is stored in ob;
            // adduserwebservice still creates its own task for each save.
            ob = new Addclient();
        }
    }


}
