/*
 * Collects client ID, name, email, phone and password, checks them locally and posts them from a
 * background task to the registration web service. registerClicked tests the fields in order and
 * shows the first failure in the single-button dialog, starting the task only when all pass and
 * none is running. The password travels Base64-encoded from its UTF-8 bytes, and the reply goes
 * through the same parser as the forgot-password answer. On "1" a toast shows the server's message
 * and Login_Fragment replaces this screen; other outcomes keep the form as typed, with a new task
 * ready for another try.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.Base64;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

/**
 * Sign-up from the login screen: creates a login for an existing client ID, then goes back to
 * Login_Fragment.
 */
public class Registration_Fragment extends Fragment {

    EditText edclientid, edname, edemail, edphone, edpassword;
    Button btn_register;
    /**
     * Static so the worker thread reads the same trimmed values registerClicked stored.
     */
    static String client_id, name, mail, phone, pass, response;
    /**
     * Starts as "" so the equals checks in onPostExecute do not meet null.
     */
    static String parserResp = "";
    private Boolean neterror = false;
    ProgressDialog pDialog;
    public static Dialog dialog;
    Register registerTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registration_fragment, container, false);
        edclientid = (EditText) view.findViewById(R.id.clientid);
        edname = (EditText) view.findViewById(R.id.name);
        edemail = (EditText) view.findViewById(R.id.email);
        edphone = (EditText) view.findViewById(R.id.phone);
        edpassword = (EditText) view.findViewById(R.id.password);
        btn_register = (Button) view.findViewById(R.id.register);
        // Made up front so registerClicked can read its status before the first run.
        registerTask = new Register();

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClicked();
            }
        });
        return view;
    }

    // Validates the fields as the login screen does, then sends the sign-up
    public void registerClicked() {
        client_id = edclientid.getText().toString().trim();
        name = edname.getText().toString().trim();
        mail = edemail.getText().toString().trim();
        phone = edphone.getText().toString().trim();
        pass = edpassword.getText().toString().trim();

        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        // Phone is the one field with no check, so an empty phone is sent as "".
        if (client_id.equals("")) {
            callalertdialog("Please enter your Client ID!");
        } else if (name.equals("")) {
            callalertdialog("Please enter your name!");
        } else if (mail.equals("")) {
            callalertdialog("Please enter your User / Email ID!");
        } else if (!mail.matches(EMAIL_PATTERN)) {
            callalertdialog("Please enter a valid User / Email ID");
        } else if (pass.equals("")) {
            callalertdialog("Please enter a password!");
        } else if (!Utilities.getInstance(getActivity()).isNetAvailable()) {
            callalertdialog("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
        } else if (registerTask.getStatus() != AsyncTask.Status.RUNNING) {
            registerTask.execute("");
        }
    }

    private void callalertdialog(String s) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        TextView errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(s);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private class Register extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared each run, so a failed call or an empty reply leaves "" and reaches the error
            // branch.
            parserResp = "";
            try {
                if (!NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = true;
                } else {
                    neterror = false;
                    // getBytes with a charset name declares UnsupportedEncodingException, which
                    // the catch below also covers.
                    String en = Base64.encodeBytes(pass.getBytes("UTF-8"));
                    response = WebServices.registration(client_id, name, mail, phone, en);
                    if (response != null && response.length() > 0) {
                        // The reply is read with forgotResponse, so it yields the same "1" or "0"
                        // code and message fields.
                        parserResp = Parser.forgotResponse(response);
                    }
                }
            } catch (Exception e) {
                // The exception is only logged; parserResp stays "" unless the parse finished, and
                // the error branch shows.
                e.printStackTrace();
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // Tests the static parserResp, which holds the same value as result.
            if (parserResp.equals("1")) {
                // Signed up: back to the login screen
                Toast.makeText(getActivity(), Parser.getPasswordMessage(), Toast.LENGTH_LONG).show();
                Utilities.getInstance(getActivity()).changesignupmainFragment(new Login_Fragment(), "Login_Fragment", getActivity());
            } else if (parserResp.equals("0")) {
                // "0" shows the server's own message in the dialog and leaves the form as typed.
                callalertdialog(Parser.getPasswordMessage());
            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
            } else {
                callalertdialog(Parser.getDepError());
            }
            // Replaced after every run, success or not, so the next tap has a task that can
            // execute.
            registerTask = new Register();
        }
    }
}
