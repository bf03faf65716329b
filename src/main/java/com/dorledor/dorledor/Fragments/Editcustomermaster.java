/*
 * Edits an existing customer record. The form starts with values passed in the fragment arguments,
 * and the edits are checked on save. They are then sent to WebServices.editcustomer on an
 * AsyncTask, and the result is shown in a popup. The fragment and the task share fields: the form
 * values, the static parserResp and dialog, and the neterror flag. initView must run before
 * initializedata and initLiseners, because both use the views it looks up. On success, pressing OK
 * in the popup opens ViewcustomerFragment.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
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

public class Editcustomermaster extends Fragment {

    /**
     * Set by the background task and read in onPostExecute to tell an offline failure from a
     * server or parse failure.
     */
    private Boolean neterror = false;
    ProgressDialog pDialog;
    String name,cid,email,contact_name,add,mobile,status;
    EditText edt_name,edt_email,edt_contactname,edt_address,edt_mobile;
    RadioGroup rg_status;
    RadioButton st,active,inactive;
    Button save;
    Addcustomer addCustomer;
    String userid;
    /**
     * These fields are static, so every instance of this fragment and its tasks share them;
     * onPostExecute reads parserResp through the class name.
     */
    static String clientid,usertype,parserResp,response;
    String[] name_arr, mail_notification,loc_arr,clientname,clientid_arr,teamlead_arr,lid_arr,manager_arr,manager_name_arr;
    String[] user_id, user_clientid, user_name, user_usertype, user_email, user_password, user_address, user_location, user_zipcode, user_phone, user_status, user_udate,user_gender, user_idate,user_mobile;
    TextView txt_branch,txt_clientid,txt_manager,txt_teamlead,txt_userlevel;
    Button ok,cancel;
    /**
     * Holds whichever popup is currently shown; each dialog-building path overwrites it, and
     * onDestroyView dismisses the latest one.
     */
    public static Dialog dialog;
    TextView errormsg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_cust_fragment,container,false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);

        AppUtils appUtils =new AppUtils(getActivity());
        userid = appUtils.getLoginuserid();
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        clientid = appUtils.getClientid();

          // getArguments() must be non-null and carry these keys; "status" is later compared with
          // equals, so it must be present.
          name  = getArguments().getString("name");
          email  = getArguments().getString("email");
          mobile  = getArguments().getString("mobile");
          contact_name  = getArguments().getString("contact");
          status  = getArguments().getString("status");
          add  = getArguments().getString("address");
          cid  = getArguments().getString("cid");

        //findViewById
        initView(view);

        //check internet availibilty
        if(!Utilities.getInstance(getActivity()).isNetAvailable() )
        {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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

        //on click listeners
        initLiseners();

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing and clearing the shared dialog stops a popup from outliving the view it was
        // built for.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    private void initializedata() {

        edt_name.setText(name);
        edt_email.setText(email);
        edt_mobile.setText(mobile);
        edt_contactname.setText(contact_name);
        edt_address.setText(add);

        // The comparison is exact and case-sensitive, so any other value, such as "active" or
        // "Inactive", checks the inactive button.
        if(status.equals("Active"))
        {
            active.setChecked(true);
        }
        else
        {

          inactive.setChecked(true);
        }
    }

    private void initLiseners() {

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            buttonclick();
            }
        });
    }


    private void callalertdialog(String msg) {

        // Replaces the shared dialog reference, so onDestroyView will dismiss this popup too.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);

        ok = dialog.findViewById(R.id.ok);
        errormsg = dialog.findViewById(R.id.errormsg);

        errormsg.setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    void buttonclick() {

        boolean flag=false;
        name = edt_name.getText().toString();
        email = edt_email.getText().toString();
        contact_name = edt_contactname.getText().toString();
        add = edt_address.getText().toString();
        mobile = edt_mobile.getText().toString();

        // The status sent to the server is the label text of the checked radio button, not a code.
        int selectedid = rg_status.getCheckedRadioButtonId();
        st = (RadioButton) getView().findViewById(selectedid);
        status = st.getText().toString();


        // Fields are checked in a fixed order and only the first empty one is reported. Email is
        // checked last, after status. A check fails only on an exactly empty string, so
        // whitespace-only input passes.
        if (name.equals("")) {
            edt_name.requestFocus();
            callalertdialog("Please enter name");
            flag= false;
        } else if (add.equals("")) {
            edt_address.requestFocus();
            callalertdialog("Please enter address");
           flag= false;
        }
        else if (contact_name.equals("")) {
            edt_contactname.requestFocus();
            callalertdialog("Please enter contact name");
            flag= false;
        }
        else if (mobile.equals("")) {
            edt_mobile.requestFocus();
            callalertdialog("Please enter mobile number");
            flag= false;
        }
        else if (status.equals("")) {
            rg_status.requestFocus();
            callalertdialog("Please select status");
            flag= false;
        }
        else if (email.equals("")){

            edt_email.requestFocus();
            callalertdialog("Please enter email");
            flag= false;
        }
        else {
            flag = true;

        }

        // The web call starts only when every field was non-empty.
        if (flag == true) {


            adduserwebservice();
        }

    }

    public void adduserwebservice() {

        // A new task is built on every save because an AsyncTask instance can be executed only
        // once. The "" argument is not read by doInBackground.
        addCustomer = new Addcustomer();
        addCustomer.execute("");
    }

    private void initView(View view) {

        rg_status=view.findViewById(R.id.radiogroup);
        active=view.findViewById(R.id.active);
        inactive=view.findViewById(R.id.inactive);
        edt_name = view.findViewById(R.id.edt_name);
        edt_email = view.findViewById(R.id.edt_email);
        edt_contactname = view.findViewById(R.id.edt_contactname);
        edt_address = view.findViewById(R.id.edt_address);
        edt_mobile= view.findViewById(R.id.edt_mobile);


        save = view.findViewById(R.id.btn_saveevent);

    }

    /**
     * Async task to edit a customer
     */
    public class Addcustomer extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {

            // The progress dialog cannot be cancelled by the user; the onPostExecute branches
            // shown here dismiss it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {

            // Resetting first stops a result from a previous save from being reported as this
            // one's.
            parserResp = null;
            try {

                // Connectivity is checked again here because the onCreateView check happened
                // earlier and did not block the form.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {

                    neterror = false;

                    // Sends the values captured by buttonclick, plus cid from the arguments and
                    // clientid from AppUtils.
                    response = WebServices.editcustomer(cid,clientid,name,mobile,email,contact_name,add,status);

                    System.out.println("add User asset)******client" + response);

                    // A null or empty response skips parsing, so parserResp stays null.
                    if (response != null) {
                        if (response.length() > 0) {

                            // The parsed value is compared with "1" in onPostExecute to decide
                            // success.
                            parserResp = Parser.parseaddcustomerresponse(response);

                            System.out.println("add user(add Asset)******" + parserResp);
                        }
                    }

                } else {
                    neterror = true;
                }
            } catch (Exception ex) {
                // Any exception leaves parserResp null, so unless neterror is set the user sees
                // the generic "Unable to fetch data.." popup.
                ex.printStackTrace();
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String parserResp) {
            // The fragment may be detached by the time the request finishes; without an activity
            // no dialog or toast can be built.
            if (getActivity() == null) {
                return;
            }

            // The static field holds the same value as the parameter, since doInBackground
            // returned it.
            if ("1".equals(Editcustomermaster.parserResp)) {

                pDialog.dismiss();

                System.out.println("*" +  Editcustomermaster.parserResp + "*" + parserResp);

                Parser.getAddcustomerstatus();
                // The server message text from the parser is shown even on success.
                String error = Parser.getAddcustomererror();


                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);

                ok = dialog.findViewById(R.id.ok);
                errormsg = dialog.findViewById(R.id.errormsg);

                errormsg.setText(error);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        ViewcustomerFragment fragment = new ViewcustomerFragment ();
                        // After a successful edit, OK replaces this screen with the customer list.
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewcustomerFragment ", getActivity());

                    }
                });

                dialog.show();

            } else {

                // A null or non-"1" result is split here: offline gives a toast, anything else
                // gives a popup.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();

                } else {
                    pDialog.dismiss();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);

                    ok = dialog.findViewById(R.id.ok);
                    errormsg = dialog.findViewById(R.id.errormsg);

                    errormsg.setText("Unable to fetch data..");

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }

            addCustomer = new Addcustomer();
        }
    }

    //returns a filter to ignore spaces first character
    public InputFilter ignoreFirstWhiteSpace() {

        // Returning "" discards the whole inserted chunk, while null accepts it unchanged. A chunk
        // is rejected only when it lands at position 0 and contains any whitespace. Typing " "
        // into an empty field inserts nothing. Pasting "a b" at the start is also dropped, because
        // the loop checks every character, not just the first. Typing " " after "ab" has dstart 2
        // and is accepted.
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {

                    if (Character.isWhitespace(source.charAt(i))) {

                        if (dstart == 0)
                            return "";
                    }
                }
                return null;
            }
        };
    }

}
