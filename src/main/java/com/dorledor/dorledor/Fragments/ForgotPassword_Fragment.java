/*
 * Collects a client ID and an email, checks them locally and sends them to the forgotpassword web
 * service from a background task. sendClicked runs the checks in order and shows the first failure
 * in the single-button dialog, starting the task only when all pass and not while a run is in
 * progress. The parsed reply decides the follow-up: "1" and "0" show the server's message, a lost
 * connection shows a toast, anything else shows the parser's error. A run that reaches its display
 * step replaces the task with a fresh one, since an AsyncTask executes only once.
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
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

/**
 * Forgot password from the login screen: the server mails the password of the client's user
 * with this email; its message is shown, and OK after a success goes back to Login_Fragment.
 */
public class ForgotPassword_Fragment extends Fragment {

    EditText edclientid, edemail;
    Button btn_send;
    /**
     * Static inputs and reply, written on the UI thread or the worker thread and read on the
     * other.
     */
    static String client_id, mail, response;
    /**
     * Starts as "" so the equals checks in onPostExecute do not meet null.
     */
    static String parserResp = "";
    private Boolean neterror = false;
    ProgressDialog pDialog;
    public static Dialog dialog;
    Forgot forgotTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgotpassword_fragment, container, false);
        edclientid = (EditText) view.findViewById(R.id.clientid);
        edemail = (EditText) view.findViewById(R.id.email);
        btn_send = (Button) view.findViewById(R.id.send);
        // Made up front so sendClicked can read its status before the first run.
        forgotTask = new Forgot();

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClicked();
            }
        });
        return view;
    }

    // Validates the fields as the login screen does, then asks the server
    public void sendClicked() {
        client_id = edclientid.getText().toString().trim();
        mail = edemail.getText().toString().trim();

        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

        if (client_id.equals("")) {
            callalertdialog("Please enter your Client ID!", false);
        } else if (mail.equals("")) {
            callalertdialog("Please enter your User / Email ID!", false);
        } else if (!mail.matches(EMAIL_PATTERN)) {
            callalertdialog("Please enter a valid User / Email ID", false);
        } else if (!Utilities.getInstance(getActivity()).isNetAvailable()) {
            callalertdialog("Sorry,no Internet connection,Please connect to Mobiledata or Wifi", false);
        } else if (forgotTask.getStatus() != AsyncTask.Status.RUNNING) {
            forgotTask.execute("");
        }
    }

    private void callalertdialog(String s, final boolean toLogin) {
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
                // toLogin true, set only after a "1" reply, replaces this screen with
                // Login_Fragment in the sign-up container.
                dialog.cancel();
                if (toLogin) {
                    Utilities.getInstance(getActivity()).changesignupmainFragment(new Login_Fragment(), "Login_Fragment", getActivity());
                }
            }
        });
        dialog.show();
    }

    private class Forgot extends AsyncTask<String, Void, String> {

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
                    response = WebServices.forgotpassword(client_id, mail);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.forgotResponse(response);
                    }
                }
            } catch (Exception e) {
                // The exception is only logged; the result stays at whatever parserResp holds, ""
                // unless the parse finished.
                e.printStackTrace();
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String result) {
            // If the screen is gone, the run ends here without showing anything and without making
            // a new task.
            if (getActivity() == null) {
                return;
            }
            pDialog.dismiss();
            // Tests the static parserResp, which holds the same value as result.
            if (parserResp.equals("1")) {
                callalertdialog(Parser.getPasswordMessage(), true);
            } else if (parserResp.equals("0")) {
                callalertdialog(Parser.getPasswordMessage(), false);
            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
            } else {
                callalertdialog(Parser.getDepError(), false);
            }
            forgotTask = new Forgot();
        }
    }
}
