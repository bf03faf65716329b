/*
 * Adds a branch from a name field and an active/inactive radio choice. On save, the name is
 * checked, and an Addbranch task posts name, client id and status through WebServices.addbranch.
 * The reply is parsed with Parser into the static parserResp, which onPostExecute reads. A parsed
 * "1" shows a dialog whose Ok opens ViewbranchFragment. Otherwise the user gets a no-network toast
 * or an "Unable to fetch data.." dialog. The reply, parsed result, client id, dialog and its views
 * are static, so all instances share and overwrite them.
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

public class AddbranchFragment extends Fragment {
    EditText edtname, edtbarcode, edtexpdate, edtwarrentydate;
    Button save;
    /**
     * Static: set from AppUtils in every onCreateView, and read by the background task.
     */
    static String clientid;
    RadioGroup rg;
    RadioButton st;
    RadioButton active;
    RadioButton inactive;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute on the main
     * thread, to choose between the toast and the error dialog.
     */
    private Boolean neterror = false;
    static String parserResp;
    String status;
    String expdate;
    String warrantyexpdt;
    static String response;
    ProgressDialog pDialog;
    public static Dialog dialog;
    TextView industry;
    String indstry;
    TextView branch;
    String userid, barcode;
    static String usertype;
    String lid_arry[], location_arry[], location_status[], lid, branchid;
    String name, assetname, branchname;
    static TextView errormsg;
    static Button ok, cancel;
    Addbranch obj;
    int mdate, mmonth, myearof;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_branchfragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        // Hides the activity's static bottom navigation while this form is shown.
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        final AppUtils AppUtils = new AppUtils(getActivity());
        userid = AppUtils.getLoginuserid();
        clientid = AppUtils.getClientid();
        initViews(view);
        // Active is the default choice, so status is "1" unless the user picks inactive.
        active.setChecked(true);

        initLiseners();
        return view;

    }

    private void initViews(View view) {
        edtname = (EditText) view.findViewById(R.id.edt_name);
        save = (Button) view.findViewById(R.id.btn_saveevent);
        rg = (RadioGroup) view.findViewById(R.id.radiogroup);
        active = (RadioButton) view.findViewById(R.id.active);
        inactive = (RadioButton) view.findViewById(R.id.inactive);
    }


    /**
     * Builds a filter that rejects any insertion at the start of the text if that insertion
     * contains whitespace. Returning "" drops the whole inserted chunk, so pasting " ab" into an
     * empty field inserts nothing. Returning null keeps the input unchanged.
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
     * Reuses the exit-app layout with its cancel button hidden, as a single-button message; it
     * replaces the shared static dialog, ok and errormsg.
     */
    private void callalertdialog(String message) {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);

        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        errormsg.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        dialog.show();
    }

    private void initLiseners() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonclick();
            }
        });

    }


    void buttonclick() {
        boolean dataerror = false;
        name = edtname.getText().toString();

        // Status is set to "1" for active and "0" otherwise. With an empty name, the alert is
        // shown and no request is sent.
        if (active.isChecked()) {
            status = "1";
        } else {
            status = "0";
        }
        if (status.equals("")) {
            dataerror = true;
            edtname.requestFocus();
            callalertdialog("Please select status");
        } else if (name.equals("")) {
            dataerror = true;
            edtname.requestFocus();
            callalertdialog("Please select branch name");
        }
        if (!dataerror) {
            webserviceaddbranch();
        }
    }

    /**
     * Each save creates a new task, because an AsyncTask instance can be executed only once.
     */
    void webserviceaddbranch() {
        obj = new Addbranch();
        obj.execute("");
    }

    public class Addbranch extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            // Non-cancelable progress dialog; every branch of onPostExecute dismisses it.
            pDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            parserResp = null;
            try {

                // The connectivity check runs inside the task. With no network, neterror is set
                // and parserResp stays null.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {

                    neterror = false;
                    response = WebServices.addbranch(name, clientid, status);

                    System.out.println("add User asset)******client" + response);

                    // parserResp is static and is cleared at the start of each run. A null or
                    // empty response leaves it null.
                    if (response != null) {
                        if (response.length() > 0) {
                            parserResp = Parser.parseaddbranchresponse(response);
                            System.out.println("add user(add Asset)******" + parserResp);
                        }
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

            // Success is decided only by the parsed value "1"; result carries the same value,
            // because doInBackground returns parserResp.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + result);
                // The return of getAddbranchstatus is not used; the dialog text comes from
                // getAddbrancherror, even on success.
                Parser.getAddbranchstatus();
                String emperror = Parser.getAddbrancherror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);

                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(emperror);

                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Ok both closes the dialog and replaces the current child fragment with
                        // the branch list.
                        ViewbranchFragment edit_Fragment = new ViewbranchFragment();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(edit_Fragment, "ViewbranchFragment ", getActivity());
                    }
                });

                dialog.show();
            } else {
                if (neterror) {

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
                        public void onClick(View v) {
                            dialog.cancel();

                        }
                    });

                    dialog.show();
                }
            }
            // Stores a new, unstarted task in obj; webserviceaddbranch builds its own instance
            // anyway before each run.
            obj = new Addbranch();
        }
    }
}
