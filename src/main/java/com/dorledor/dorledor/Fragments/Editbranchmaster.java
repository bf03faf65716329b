/*
 * Edits an existing branch. The fragment reads the branch id, name and status from its arguments,
 * fills the name field and the active/inactive radio buttons, and on save validates the input
 * before running an AsyncTask that sends the change to the web service. The background step stores
 * the parsed reply in static fields, and onPostExecute uses them to choose what to show: a success
 * dialog that moves to the branch list, a no-internet toast, or a generic failure dialog. The
 * dialog, button, message and response fields are static, so every instance of this fragment
 * shares them.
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

public class Editbranchmaster extends Fragment {
    Button save;
    String userid;
    EditText edtname, edtbarcode, edtwarrentydate, edtexpdate;
    /**
     * parserResp is written by Addbranch.doInBackground and read again in onPostExecute, so the
     * static value links the two threads of one run.
     */
    static String usertype, response, clientid, parserResp;
    int mdate, mmonth, myearof;
    Addbranch obj;
    static TextView errormsg;
    static Button ok, cancel;
    ProgressDialog pDialog;
    public static Dialog dialog;
    //vars
    String name;
    String indstry, branchname, assetname, barcode, warrantyexpdt, expdate, lid, status;
    TextView industry, branch;
    String[] location_arry, lid_arry, location_status;
    RadioButton inactive, st, active;
    RadioGroup rg;
    /**
     * Set on the background thread and read in onPostExecute, where it picks the no-internet toast
     * over the generic failure dialog.
     */
    private Boolean neterror = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_branchfragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        AppUtils apputils = new AppUtils(getActivity());
        userid = apputils.getLoginuserid();
        clientid = apputils.getClientid();
        lid = getArguments().getString("branchid");
        name = getArguments().getString("name");
        status = getArguments().getString("status");
        initViews(v);
        initialize();
        initLiseners();
        return v;
    }

    private void initViews(View v) {
        edtname = (EditText) v.findViewById(R.id.edt_name);
        save = (Button) v.findViewById(R.id.btn_saveevent);
        rg = (RadioGroup) v.findViewById(R.id.radiogroup);
        active = (RadioButton) v.findViewById(R.id.active);
        inactive = (RadioButton) v.findViewById(R.id.inactive);
    }

    /**
     * Rejects a whole insertion when it lands at position 0 and contains any whitespace character.
     * For example, typing " a" into an empty field drops both characters, while "a b" typed at the
     * start is also dropped because of its space. Returning null keeps the input unchanged.
     */
    public InputFilter ignoreFirstWhiteSpace() {

        InputFilter ignoreFirstWhiteSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0)
                        return "";
                }

                return null;
            }
        };
        return ignoreFirstWhiteSpace;
    }

    /**
     * Shows a dialog with no title that cannot be cancelled, so only its OK button closes it. It
     * replaces whatever the static dialog, ok and errormsg fields held before.
     */
    private void callalertdialog(String message) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    //init
    void initialize() {
        edtname.setText(name);

        // Any status other than "1" or "0" leaves both buttons unchecked, so saving fails
        // validation until the user picks one.
        if (status.equals("1")) {
            active.setChecked(true);
        } else if (status.equals("0")) {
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

    /**
     * Status is checked before the name, so the user sees only one message at a time. The name
     * must be exactly empty to be rejected; a name made only of spaces passes.
     */
    void buttonclick() {
        boolean validation = false;
        name = edtname.getText().toString();


        // Turns the radio choice back into the same "1"/"0" codes that initialize reads.
        if (active.isChecked()) {
            status = "1";
        } else if (inactive.isChecked()) {
            status = "0";
        } else {
            status = "";
        }
        if (status.equals("")) {
            validation = false;
            edtname.requestFocus();
            callalertdialog("Please select status");
        } else if (name.equals("")) {
            edtname.requestFocus();
            callalertdialog("Please select branch name");
            validation = false;
        } else {
            validation = true;
        }

        if (validation == true) {
            webserviceaddbranch();
        }
    }

    void webserviceaddbranch() {
        // A new task is built for every save because an AsyncTask instance can run only once.
        obj = new Addbranch();
        obj.execute("");
    }

    /**
     * Runs the edit request. onPreExecute shows a blocking progress dialog, doInBackground calls
     * the service off the UI thread, and onPostExecute dismisses the progress dialog on the paths
     * that reach a result and shows the outcome.
     */
    public class Addbranch extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Cleared first so that a value left in the static field by an earlier run cannot
            // count as this run's result.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Sends the fields as buttonclick last set them: name from the text box, and
                    // status as "1" or "0".
                    response = WebServices.editbranch(clientid, lid, name, status);
                    System.out.println("add User asset)******client" + response);

                    // A null or empty response leaves the static parserResp null for this run.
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
        protected void onPostExecute(String s) {
            // The dialogs below need the activity, so if the fragment has been detached the method
            // stops here.
            if (getActivity() == null) {
                return;
            }
            // The constant comes first, so a null parserResp goes to the other branches instead of
            // throwing.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + s);
                Parser.getAddbranchstatus();
                // The text shown on success comes from the parser's stored message, not from the
                // raw response.
                String message = Parser.getAddbrancherror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(message);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        dialog.dismiss();
                        // Closing the success dialog replaces this screen with the branch list.
                        ViewbranchFragment fragment = new ViewbranchFragment();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewbranchFragment ", getActivity());

                    }
                });
                dialog.show();

            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else
                {
                // Covers a null or empty response, a parse result other than "1", and an exception
                // in the background step.
                pDialog.dismiss();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
            obj = new Addbranch();
        }
    }
}
