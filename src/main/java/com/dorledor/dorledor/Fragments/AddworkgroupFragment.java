/*
 * Collects a work group's name, industry and active/inactive status, checks them on save and sends
 * them off the main thread. onCreateView reads the login user id and client id, hides the bottom
 * navigation, binds the views, preselects active and sets up the listeners. Tapping the industry
 * label opens a picker over a fixed list, which stores the choice in ind and shows it in the
 * label. Save runs buttonclick, which starts an Addworkgroup task only when status, name and
 * industry all pass. The task's parsed reply leads to ViewworkgroupFragment, a no-connectivity
 * toast or a generic error dialog.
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

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

public class AddworkgroupFragment extends Fragment {
    EditText edtname;
    TextView industry;
    String indstry,name,status;
    String[] lid_arry,location_arry,location_status;
    /**
     * Static and reassigned by each dialog built here, so these refer to the most recently shown
     * dialog and its views.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    static TextView errormsg;
    ProgressDialog pDialog;
    int mmonth, mdate, myearof;
    RadioButton active, inactive,selectedStatus;
    /**
     * Static, so shared by all instances: parserResp carries the parsed result code that
     * onPostExecute tests, and clientid is sent with each request.
     */
    static String response, parserResp, clientid,usertype;
    Addworkgroup addWorkgroupTask;
    private Boolean neterror = false;
    String userid;
    Button save;
    RadioGroup rg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_workgroupfragment,container,false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        AppUtils utils = new AppUtils(getActivity());
         userid = utils.getLoginuserid();
         clientid = utils.getClientid();
        initViews(view);
        // With active preselected, status is "1" unless inactive is picked, so the missing-status
        // alert appears only if neither button is checked.
        active.setChecked(true);
        initLiseners();
        return view;
    }

    private void initViews(View view) {
        edtname = (EditText)view.findViewById(R.id.edt_name);
        industry = (TextView) view.findViewById(R.id.industry);
        save = (Button)view.findViewById(R.id.btn_saveevent);
        rg = (RadioGroup)view.findViewById(R.id.radiogroup);
        active = (RadioButton)view.findViewById(R.id.active);
        inactive = (RadioButton)view.findViewById(R.id.inactive);
    }
    /**
     * Rejects an insertion, by returning an empty string, when it starts at position 0 and
     * contains any whitespace; returning null accepts the text as typed.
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
    /**
     * Non-cancelable alert whose cancel button is hidden, so only OK closes it.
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
     * The picker's fixed choices. ind holds the chosen entry and stays empty until one is picked,
     * which is how buttonclick detects a missing industry.
     */
    String[] industries = {"General Trading","Health Care","Hospitality","Manufacturing","Real Estate","Education","IT and Services"};
    String ind = "";
    private void initLiseners() {
        industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Select Industry");
                builder.setItems(industries, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into industries; for example, 3 selects
                        // Manufacturing.
                        ind = industries[which];
                        industry.setText(ind);
                    }
                });
                builder.show();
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
 * The first failing check focuses its view and shows one alert, and the request starts only when
 * all three checks pass.
 */
void buttonclick(){
    name = edtname.getText().toString();
    // The label text is what gets sent; after a pick it equals ind, because the picker sets the
    // label.
    indstry = industry.getText().toString();
    // Status is sent as "1" for active and "0" for inactive.
    if (active.isChecked()){
        status = "1";
    }else if (inactive.isChecked()){
        status = "0";
    }else {
        status ="";
    }
    int tag =0;
    if (status.equals("")){
        rg.requestFocus();
        callalertdialog("Please select status");
    }else if (name.equals("")){
        edtname.requestFocus();
        callalertdialog("Please enter name");
    }else if (ind.equals("")){
        industry.requestFocus();
        callalertdialog("Please select industry");
    }else {
       tag =1;
    }
    if (tag == 1){
        wedserviceaddworkgroup();
    }

}

    void wedserviceaddworkgroup() {
        addWorkgroupTask = new Addworkgroup();
        addWorkgroupTask.execute("");
    }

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
        protected String doInBackground(String... strings) {
            // Reset first so that a "1" left in the static field by a previous request is not
            // taken as this request's success.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.addworkgroup(name, clientid,indstry, status);
                    System.out.println("add User asset)******client" + response);
                    // A null or empty reply leaves parserResp null, and onPostExecute handles that
                    // as a failure.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseaddworkgroup(response);
                        System.out.println("add user(add Asset)******" + parserResp);
                    }
                } else {

                    neterror = true;

                }
            } catch (Exception e) {
                // Exceptions are only printed, and the result then falls to the error branches.
                e.printStackTrace();
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String s) {
            // Success is tested before neterror; when offline, parserResp is null, so the toast
            // branch runs. Every branch dismisses the progress dialog.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + s);
                String status = Parser.getAddworkgroupstatus();
                String error = Parser.getAddworkgrouperror();

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                // The message Parser stored for this call is shown even on success, and OK moves
                // on to ViewworkgroupFragment.
                errormsg.setText(error);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Fragment fragment = new ViewworkgroupFragment();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewworkgroupFragment", getActivity());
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
            // An AsyncTask runs once, so an unstarted instance is kept here;
            // wedserviceaddworkgroup creates its own before executing.
            addWorkgroupTask = new Addworkgroup();
        }
    }
}
