/*
 * Collects a new customer's name, email, contact name, address, mobile number and active/inactive
 * status, checks them on save and sends them off the main thread. onCreateView reads the login
 * user id and client id from AppUtils, hides the bottom navigation, binds the views and preselects
 * active. When offline it shows a notice but still shows the form. The save button runs
 * buttonclick, which copies the inputs into fields and starts an Addcustomer task only when every
 * check passes. The task's parsed reply leads to ViewcustomerFragment, a no-connectivity toast or
 * a generic error dialog.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import java.util.regex.Pattern;

public class AddcustomerFragment extends Fragment {
    EditText edt_name,edt_email,edt_contactname,edt_address,edt_mobile;
    RadioGroup rg_status;
    RadioButton active,inactive,selectedStatus;
    /**
     * buttonclick fills these from the form and Addcustomer.doInBackground reads them, so they
     * must be set before the task is executed; userid comes from AppUtils in onCreateView.
     */
    String userid,name,email,contact_name,add,mobile,status;
   ProgressDialog pDialog;
   Button save;

   Addcustomer addCustomerTask;

    String[] clientid_arr, clientname, manager_arr, lid_arr, loc_arr, teamlead_arr, manager_name_arr, name_arr,mail_notification;
    /**
     * Static, so shared by all instances of this fragment class: response holds the raw server
     * reply, parserResp the parsed result code that onPostExecute tests, and clientid the client
     * id sent with each request.
     */
    static String response, parserResp, clientid, usertype;

    /**
     * doInBackground sets this when no network is found, and onPostExecute uses it to show the
     * connectivity toast instead of the generic error dialog.
     */
    private Boolean neterror = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_cust_fragment,container,false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        AppUtils utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();
        initView(view);
        // With active preselected, the radio group has a checked button when buttonclick looks up
        // the checked id.
        active.setChecked(true);
        // The offline notice only informs: the form stays usable, and the task checks the network
        // again before sending.
        if (!Utilities.getInstance(getActivity()).isNetAvailable()) {

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = dialog.findViewById(R.id.ok);
            errormsg = dialog.findViewById(R.id.errormsg);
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

    private void initLiseners() {
    save.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            buttonclick();

        }
    });
    }

    private void initializedata() {

    }

    private void initView(View view) {
        rg_status = (RadioGroup)view.findViewById(R.id.radiogroup);
        active = (RadioButton)view.findViewById(R.id.active);
        inactive = (RadioButton)view.findViewById(R.id.inactive);
        edt_name  = (EditText)view.findViewById(R.id.edt_name);
        edt_email = (EditText)view.findViewById(R.id.edt_email);
        edt_contactname = (EditText)view.findViewById(R.id.edt_contactname);
        edt_address = (EditText)view.findViewById(R.id.edt_address);
        edt_mobile = (EditText)view.findViewById(R.id.edt_mobile);
        save = (Button)view.findViewById(R.id.btn_saveevent);

    }

    /**
     * Static and reassigned by every dialog this class builds, so these point at the most recently
     * shown dialog and its views, and each OK listener closes whichever dialog is current.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    static TextView errormsg;

    /**
     * Shows msg in a non-cancelable dialog whose cancel button is hidden, so OK is the only way to
     * close it.
     */
    private void callalertdialog(String msg) {


        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        ok = dialog.findViewById(R.id.ok);
        errormsg = dialog.findViewById(R.id.errormsg);
        cancel = dialog.findViewById(R.id.cancel);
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
     * Reads every input, then checks the email format first; only if that passes are name,
     * address, contact name, mobile and status checked in that order. The first failure focuses
     * its field and shows a single alert, and the request is sent only when tag ends at 1.
     */
    void buttonclick() {
        name = edt_name.getText().toString();
        email =edt_email.getText().toString();
        contact_name = edt_contactname.getText().toString();
        add = edt_address.getText().toString();
        mobile = edt_mobile.getText().toString();
        int selectId = rg_status.getCheckedRadioButtonId();
        selectedStatus = (RadioButton)getView().findViewById(selectId);
        // The status sent to the server is the checked button's label text.
        status = selectedStatus.getText().toString();
        Pattern p = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
        Pattern EMAIL_ADDRESS
                = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        boolean ismatchemail = p.matcher(email).matches();
        int tag = 0;


        if (!ismatchemail) {

            edt_email.requestFocus();
            callalertdialog("Please enter valid email");
        } else {
            tag = 1;
        }


        // Only check the other fields once the email is valid, so that one alert is shown at a time
        if (tag == 1) {
            if (name.equals("")) {
                edt_name.requestFocus();
                callalertdialog("Please enter name");
                tag = 0;
            } else if (add.equals("")) {
                edt_address.requestFocus();
                callalertdialog("Please enter address");
                tag = 0;
            } else if (contact_name.equals("")) {
                edt_contactname.requestFocus();
                callalertdialog("Please enter contact name");
                tag = 0;
            } else if (mobile.equals("")) {
                edt_mobile.requestFocus();
                callalertdialog("Please enter mobile number");
                tag = 0;
            } else if (status.equals("")) {
                rg_status.requestFocus();
                callalertdialog("Please select status");
                tag = 0;
            } else if (email.equals("")) {

                edt_email.requestFocus();
                callalertdialog("Please enter email");
                tag = 0;
            } else {
                tag = 1;
            }
        }
        if ( tag == 1) {
            adduserwebservice();
        }
    }

    public void adduserwebservice() {
        addCustomerTask = new Addcustomer();
        addCustomerTask.execute("");
    }

    public class Addcustomer extends AsyncTask<String,Void,String> {


        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so the user waits until onPostExecute
            // dismisses it, which it does in each of its three branches.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);;
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Cleared first so that a "1" left in the static field by an earlier request cannot
            // pass as this request's success.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;

                    response = WebServices.addcustomer(name, clientid, mobile, email, contact_name, add, status);
                    System.out.println("add User asset)******client" + response);
                    // A null or empty reply leaves parserResp null, and onPostExecute treats that
                    // as a failure.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseaddcustomerresponse(response);
                        System.out.println("add user(add Asset)******" + parserResp);
                    }
                } else {

                    neterror = true;

                }
            } catch (Exception e) {
                // Exceptions are only printed, and the result then falls through to the error
                // branches in onPostExecute.
                e.printStackTrace();
            }
            return parserResp;
        }

            @Override
            protected void onPostExecute(String s) {
                // Tests the static parserResp, which holds the same value as s. Success is checked
                // before neterror; when offline, parserResp is null, so the toast branch is
                // reached.
                if ("1".equals(parserResp)) {
                    pDialog.dismiss();
                    System.out.println("*" + parserResp + "*" + s);
                    String status = Parser.getAddcustomerstatus();
                    String error = Parser.getAddcustomererror();

                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    // The message Parser stored for this call is shown even on success, and OK
                    // then replaces this form with ViewcustomerFragment.
                    errormsg.setText(error);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Fragment fragment = new ViewcustomerFragment();
                            Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewcustomerFragment ", getActivity());
                        }
                    });
                    dialog.show();
                } else if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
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
                    errormsg.setText("Unable to fetch data..");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
                // An AsyncTask instance runs only once, so an unstarted one is kept here;
                // adduserwebservice still creates its own before executing.
                addCustomerTask = new Addcustomer();
            }
        }
    /**
     * Returns a filter that rejects a whole insertion, by returning an empty string, when the
     * insertion starts at position 0 (k) and any inserted character is whitespace; returning null
     * keeps the input as typed. For example, a space typed into an empty field is dropped, and
     * pasting "Ann Lee" at the start is dropped too, while the same text typed after an existing
     * letter passes.
     */
    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {
            public CharSequence filter(CharSequence source, int i, int j, Spanned spanned, int k, int l) {
                for (int i1 = i; i1 < j; i1++) {
                    if (Character.isWhitespace(source.charAt(i1)) && k == 0) {
                        return "";
                    }
                }
                return null;
            }
        };
    }
}
