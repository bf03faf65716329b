/*
 * The Save button reads the three fields and checks them in a fixed order, showing only the first
 * rule that fails. When every check passes it starts ChangePassword, which calls the server on a
 * background thread and shows the result in a dialog on the main thread. The click handler and the
 * task pass the inputs and the parsed reply through static fields, so every instance of this
 * fragment shares them. pDialog covers the screen from the start of the request until the reply is
 * handled.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.connection.Base64;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

/**
 * Changes the signed-in user's password on the server, with the rules of EditProfile_Fragment's
 * password dialog: the trial client "100" is refused, the old password must match the stored one,
 * and the new one must be given twice.
 */
public class SecurityPassword extends Fragment {

    EditText oldpwd, newpwd, confirmpwd;
    Button savep;
    /**
     * neterror is set only when the network check runs. If an exception is thrown after that
     * check, it stays false.
     */
    private Boolean neterror = false;
    /**
     * These fields are static, so a second instance of the fragment overwrites the values of the
     * first. userid and clientid are read once, when the view is created.
     */
    static String userid, clientid, response, oldp, newp, confirmp;
    /**
     * doInBackground resets this to "" before each request, so a "1" from an earlier change cannot
     * be reused.
     */
    static String parserResp = "";
    ProgressDialog pDialog;
    AppUtils utils;
    /**
     * callalertdialog replaces this dialog on each call, and the OK button cancels whichever
     * dialog the field holds when it is tapped.
     */
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.securitypassword, container, false);
        utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();
        oldpwd = (EditText) view.findViewById(R.id.oldpwd);
        newpwd = (EditText) view.findViewById(R.id.newpwd);
        confirmpwd = (EditText) view.findViewById(R.id.confirmpwd);
        savep = (Button) view.findViewById(R.id.savep);

        savep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are trimmed, so " abc " is compared as "abc" in the checks
                // below and is sent that way.
                oldp = oldpwd.getText().toString().trim();
                newp = newpwd.getText().toString().trim();
                confirmp = confirmpwd.getText().toString().trim();
                // The trial check runs first, so a trial user sees this message even when every
                // field is empty.
                if (clientid.equals("100")) {
                    callalertdialog("Trial Version.. Password cannot be changed.");
                } else if (oldp.equals("")) {
                    showAlert("Please enter your old password!");
                } else if (!oldp.equals(utils.getPassword())) {
                    showAlert("Old password you entered is not correct!");
                } else if (newp.equals("")) {
                    showAlert("Please enter your new password!");
                } else if (!newp.equals(confirmp)) {
                    showAlert("Your new password and confirm password must be same!");
                } else {
                    // doInBackground ignores the "" argument; it reads oldp and newp from the
                    // static fields.
                    new ChangePassword().execute("");
                }
            }
        });
        return view;
    }

    /**
     * Validation errors use a plain AlertDialog. Trial and server messages go through
     * callalertdialog and its custom layout.
     */
    private void showAlert(String reason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(reason)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    private void callalertdialog(String text) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent so only the singledialog layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        TextView errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(text);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private class ChangePassword extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so it blocks input until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            parserResp = "";
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Each password goes to the server as the Base64 text of its UTF-8 bytes.
                    response = WebServices.changepassword(userid, clientid,
                            Base64.encodeBytes(oldp.getBytes("UTF-8")), Base64.encodeBytes(newp.getBytes("UTF-8")));
                    // Parser.forgotResponse reduces the reply to a code: "1" is success and "0" is
                    // a refusal. Any other value falls through to the error branches in
                    // onPostExecute.
                    parserResp = Parser.forgotResponse(response);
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
            pDialog.dismiss();
            // The task reads the static parserResp, which holds the same value doInBackground
            // returned as result.
            if (parserResp.equals("1")) {
                // The session keeps the new password, as a new sign-in would.
                utils.setPassword(newp);
                oldpwd.setText("");
                newpwd.setText("");
                confirmpwd.setText("");
                // The message shown for both "1" and "0" comes from the parsed server reply, not
                // from this class.
                callalertdialog(Parser.getPasswordMessage());
            } else if (parserResp.equals("0")) {
                callalertdialog(Parser.getPasswordMessage());
            } else if (neterror) {
                callalertdialog("No Internet Connectivity");
            } else {
                callalertdialog(Parser.getDepError());
            }
        }
    }
}
