/*
 * Shows the list of clients for the stored client id. onCreateView reads the id into the static
 * clientid and either starts a Getclient task or, when offline, shows a one-button error dialog.
 * Getclient calls WebServices.clientview on a background thread and parses the body with
 * Parser.parseclientresponse. The outcome reaches onPostExecute through the static parserResp. On
 * "1" and a positive row count, sixteen column arrays are pulled from Parser's getters and bound
 * to a view_clientadapter. A network failure at fetch time gives a toast, and any other outcome
 * shows Parser's error text in a dialog. The progress dialog from onPreExecute is dismissed in
 * each of these branches.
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
import android.widget.ListView;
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

public class ViewclientFragment extends Fragment {
    ListView upcomelist;
    /**
     * Sixteen column arrays filled from Parser after a successful load. Each load with rows
     * replaces them, and they stay null until then.
     */
    String[] cid,subcription_sdate,subcription_edate,contactname,phone,email,accesscode,
            status,no_user,remarks,asset_label,workgroup_label,location_label,customer_label,name,deviceaccess;
    int upcominglen=0;
    view_clientadapter adapter;
    String userid;
    /**
     * Static so doInBackground reads the value set in onCreateView. A later instance overwrites it
     * for all instances.
     */
    static String clientid;
    ProgressDialog pDialog;
    Getclient ob;
    public static Dialog dialog;
    /**
     * Static and shared across instances. parserResp carries the parse result from doInBackground
     * to onPostExecute and is cleared at the start of each run.
     */
    static String parserResp, response;
    /**
     * Set on the background thread and read in onPostExecute to choose the toast over the error
     * dialog.
     */
    private Boolean neterror = false;
    static Button ok,cancel;
    static TextView errormsg;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_client, container, false);
        // Uses static buttons on ClientMasterFragment, so that fragment must have set add and view
        // before this one is created, or these lines throw.
        ClientMasterFragment.add.setTextColor(Color.parseColor("#0ea5c4"));
        ClientMasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        AppUtils appUtils=new AppUtils(getActivity());
        userid=appUtils.getLoginuserid();
        clientid=appUtils.getClientid();
        // Must run before the task starts so upcomelist is set when onPostExecute binds the
        // adapter.
        initVies(v);
        // UI-thread connectivity check. The task checks again with NetworkInformation at fetch
        // time.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            ob = new Getclient();
            ob.execute("");
        }else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            // Not cancelable, so only OK closes it. No task is started, so the list stays empty.
            dialog.setCancelable(false);
            ok = (Button) dialog.findViewById(R.id.ok);
            errormsg = (TextView) dialog.findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }

        return v;
    }

    private void initVies(View v) {
        upcomelist = (ListView) v.findViewById(R.id.upcomingevent_list);

    }

    /**
     * Parameter order puts name second, not in field declaration order. Callers must follow this
     * order, because all sixteen are String[] and a swap compiles without error.
     */
    private void callmethodforupcomelist(String[] cid, String[] name, String[] subcription_sdate, String[] subcription_edate,
                                         String[] contactname, String[] phone, String[] email, String[] accesscode, String[] status,
                                         String[] no_user, String[] remarks, String[] asset_label, String[] workgroup_label,
                                         String[] location_label, String[] customer_label, String[] deviceaccess) {
        // The adapter receives the arrays in the same order as this method's parameters. A new
        // adapter replaces any earlier one.
        adapter = new view_clientadapter(getActivity(),cid,name,subcription_sdate,subcription_edate,contactname,phone,
                email,accesscode,status,no_user,remarks,asset_label,workgroup_label,location_label,customer_label,deviceaccess);
        upcomelist.setAdapter(adapter);
        System.out.println("in adapter call function..");
        // Runs after setAdapter, so the helper gets the list with the new rows attached.
        Utilities.setListViewHeightBasedOnChildren(upcomelist);
    }
    public class Getclient extends AsyncTask<String, Void, String> {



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
            // Cleared before the try, so even an exception from the availability check leaves it
            // null for this run.
            parserResp = null;
            try {
                // When no network is found, no request is sent and neterror routes onPostExecute
                // to the toast.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Blocking network call that runs on the AsyncTask's background thread.
                    response = WebServices.clientview(clientid);
                    System.out.println("view client***************"+response);
                    // The parser runs only on a non-empty response. Otherwise parserResp stays
                    // null for this run.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseclientresponse(response);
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
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // Tests the shared parserResp rather than result. A null outcome from an empty body or
            // an exception falls to the later branches.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                // Uses Parser.getUpcominglen(), which ViewcustomerFragment also reads. A count of
                // 0 leaves the list unchanged and shows no message.
                upcominglen = Parser.getUpcominglen();
                System.out.println("view client***************"+parserResp+upcominglen);
                if (upcominglen > 0) {
                    // These getters are read on the UI thread after parseclientresponse returned
                    // "1" in the background.
                    name = Parser.getClient_name();
                    subcription_sdate = Parser.getSubscription_start();
                    subcription_edate = Parser.getSubscription_end();
                    contactname =Parser.getClient_contactname();
                    phone =Parser.getClient_phone();
                    email = Parser.getClient_email();
                    accesscode = Parser.getClient_accesscode();
                    status = Parser.getClient_status();
                    cid =Parser.getClient_id();
                    no_user =Parser.getNo_of_users();
                    remarks = Parser.getClient_remarks();
                    asset_label=Parser.getAssetlabel();
                    workgroup_label =Parser.getWorkgrouplabel();
                    location_label = Parser.getBranchlabel();
                    customer_label =Parser.getCustomerlabel();
                    deviceaccess =Parser.getViewdeviceaccess();
                    // Reads element 0, so it relies on the location labels having at least one
                    // entry whenever upcominglen is above zero.
                    System.out.println(location_label[0]);
                    // Arguments follow callmethodforupcomelist's parameter order, with cid first
                    // and name second.
                    callmethodforupcomelist(cid,name,subcription_sdate,subcription_edate,contactname,phone,email,accesscode,
                            status,no_user,remarks,asset_label,workgroup_label,location_label,customer_label,deviceaccess);
                }

            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else{
                pDialog.dismiss();
                String viewcusterror = Parser.getAsseterror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(viewcusterror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            // Replaced on every path because an AsyncTask instance can be executed only once.
            ob = new Getclient();
        }
    }
}
