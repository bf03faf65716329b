/*
 * Edits an existing workgroup. onCreateView reads the workgroup's id, name, industry and status
 * from the fragment arguments, fills the form, and wires up the industry picker and the save
 * button. Saving checks status, name and industry in that order; only when all three pass does it
 * start an Addworkgroup task. That task sends the edit through WebServices.editworkgroup and
 * parses the reply with Parser. The result leads to a success dialog that opens
 * ViewworkgroupFragment, a no-connectivity toast, or an error dialog, all built in static fields
 * that onDestroyView clears.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

public class Editworkgroupmaster extends Fragment {
    RadioButton active, inactive, st;
    TextView industry, branch;
    Button save;
    EditText edtname, edtbarcode, edtexpdate, edtwarrentydate;
    RadioGroup rg;
    private Boolean neterror = false;
    String id, status;
    Addworkgroup obj;
    ProgressDialog pDialog;
    String wid, name, indstry;
    String assetname, barcode, branchid, branchname, expdate, warrantyexpdt;
    String[] lid_arry, location_arry, location_status;
    int mdate, mmonth, myearof;
    /**
     * The raw reply and its parsed result are static, so every instance shares them;
     * doInBackground resets parserResp at the start of each run.
     */
    static String response;
    static String parserResp;
    /**
     * Holds whichever dialog was built last. callalertdialog and both result branches overwrite
     * it, so onDestroyView only dismisses the most recent one.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    static TextView errormsg;
    static String clientid, usertype;
    /**
     * These are the choices the industry picker offers; the tapped entry's text is copied into the
     * industry field and later sent as it is.
     */
    String[] in = new String[]{"General Trading", "Health Care", "Hospitality", "Manufacturing", "Real Estate", "Education", "IT and Services"};
    String userid;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.add_workgroupfragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        // The bottom navigation stays hidden while this edit form is open.
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        AppUtils appUtils = new AppUtils(getActivity());
        userid = appUtils.getLoginuserid();
        clientid = appUtils.getClientid();
        // The "comid" key supplies both id, which is sent to the server, and wid. getArguments()
        // must be non-null here, and "status" must be present because initialize calls equals on
        // it.
        id = getArguments().getString("comid");
        name = getArguments().getString("name");
        indstry = getArguments().getString("industry");
        status = getArguments().getString("status");
        wid = getArguments().getString("comid");



        // The order matters: initialize and initLiseners use the views that initViews looks up,
        // and initialize also needs the argument values read above.
        initViews(v);
        initialize();
        initLiseners();
        return  v;


    }

    @Override
    public void onDestroyView() {
        // The static dialog fields outlive this fragment's view, so they are dismissed and nulled
        // here to drop references to views from a torn-down layout.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        ok = null;
        cancel = null;
        errormsg = null;
        super.onDestroyView();
    }

    private void initViews(View v)
    {
        edtname=(EditText)v.findViewById(R.id.edt_name);
        industry=(TextView) v.findViewById(R.id.industry);
        save=(Button)v.findViewById(R.id.btn_saveevent);
        rg=(RadioGroup)v.findViewById(R.id.radiogroup);
        active=(RadioButton)v.findViewById(R.id.active);
        inactive=(RadioButton)v.findViewById(R.id.inactive);

    }

    /**
     * Rejects a whole insertion when it lands at position 0 and contains any whitespace; returning
     * "" discards it and null keeps it unchanged. For example, a space typed into an empty field
     * is dropped, and " abc" pasted at the start is dropped entirely. A space typed at position 3
     * is kept.
     */
    public InputFilter ignoreFirstWhiteSpace() {    //avoid first user typing space

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0) {
                        return "";
                    }
                }

                return null;
            }

        };

    }

    void initialize()
    {

        edtname.setText(name);
        industry.setText(indstry);

        // Only the exact string "1" selects Active; "0" or any other value selects Inactive, so
        // one of the two radios is checked after this.
        if(status.equals("1"))
        {
            active.setChecked(true);
        }
        else
        {
            inactive.setChecked(true);
        }
    }

    /**
     * Builds a borderless, non-cancelable message dialog from exitapp_fragment that the user can
     * leave only through OK, which cancels it. It replaces the shared static dialog, ok and
     * errormsg fields.
     */
    private void callalertdialog(String msg) {

        dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);

        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    private void initLiseners()
    {
        industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
                alertadd.setTitle("Select Industry");
                alertadd.setItems(in, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        final String indname = in[position];
                        industry.setText(indname);
                    }
                });
                alertadd.show();

            }

        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonclick();



            }

        });

    }

    /**
     * Copies the current form values back into the fields the request sends, then checks status,
     * name and industry in that order. The first empty one gets focus and a message dialog, and
     * nothing is sent. For example, with a status selected but an empty name, "Please enter name"
     * is shown and no request starts.
     */
    void buttonclick()
    {
        boolean flag=false;
        name=edtname.getText().toString();
        indstry=industry.getText().toString();
        if(active.isChecked())
        {
            status="1";

        }
        else if(inactive.isChecked())
        {
            status="0";


        }
        else
            status="";

        if(status.equals("")) {
            rg.requestFocus();
            callalertdialog("Please select status");

        }
        else
        if(name.equals(""))
        {
            edtname.requestFocus();
            callalertdialog("Please enter name");

        }
        else
        if(indstry.equals(""))
        {
            industry.requestFocus();
            callalertdialog("Please select industry");

        }
        else
        {
            flag=true;

        }
        if(flag==true) {
            wedserviceaddworkgroup();
        }

    }

    /**
     * A new task is created on every save because an AsyncTask instance can be executed only once.
     */
    void wedserviceaddworkgroup()
    {
        obj = new Addworkgroup();
        obj.execute("");

    }

    /**
     * Runs the edit request off the main thread. onPreExecute shows a non-cancelable progress
     * dialog, and each branch of onPostExecute dismisses it except the early return when the
     * fragment is detached.
     */
    public class Addworkgroup extends AsyncTask<String, Void, String> {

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
            // Reset so that a run with no network, an empty reply or an exception ends with null
            // rather than an earlier run's result; onPostExecute treats null as an error.
            parserResp = null;
            try {

                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Sends the id taken from the "comid" argument, the stored client id, and the
                    // validated name, industry and status.
                    response = WebServices.editworkgroup(id,clientid,name,indstry,status);

                    System.out.println("add User asset)******client" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseaddworkgroup(response);
                        System.out.println("add user(add Asset)******"+parserResp);

                    }

                }
                else {
                    neterror = true;
                }

            } catch (Exception e) {
                // Any exception is only printed and swallowed, so onPostExecute sees whatever
                // parserResp held at that point and falls into its error handling unless the value
                // is "1".
                e.printStackTrace();
            }
            return parserResp;

        }

        @Override
        protected void onPostExecute(String result1) {
            // Dialogs need an Activity context, so nothing is shown if the fragment was detached
            // while the request ran.
            if (getActivity() == null) {
                return;
            }
            // Only the parsed value "1" counts as success. The message shown comes from
            // Parser.getAddworkgrouperror(), and OK dismisses the dialog and opens
            // ViewworkgroupFragment through changeChildEventFragment.
            if ("1".equals(parserResp)) {

                pDialog.dismiss();
                System.out.println("*" + parserResp + "*"
                        + result1);
                String st = Parser.getAddworkgroupstatus();
                String err = Parser.getAddworkgrouperror();

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);

                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(err);

                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        dialog.dismiss();

                        ViewworkgroupFragment mainfrag = new ViewworkgroupFragment();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(mainfrag,
                                "ViewworkgroupFragment ", getActivity());

                    }
                });

                dialog.show();


            } else {
                // neterror is true only when the connectivity check failed, and that case gets a
                // toast. Every other failure, including a null or non-"1" parse result, gets the
                // "Unable to fetch data.." dialog.
                if (neterror.equals(true)) {
                    Toast.makeText(getActivity(),
                            "No Internet Connectivity", Toast.LENGTH_LONG)
                            .show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);

                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Unable to fetch data..");
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }

            }
            obj = new Addworkgroup();
        }

    }

}
