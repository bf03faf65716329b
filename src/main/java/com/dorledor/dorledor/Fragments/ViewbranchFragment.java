/*
 * Shows the list of branches for the logged-in client. onCreateView stores the client id in the
 * static clientid and then either starts a Getbranch task or, with no connection, shows a
 * one-button error dialog. Getbranch fetches with WebServices.branchview on a background thread,
 * gives the body to Parser and passes the outcome to onPostExecute through the static parserResp.
 * On "1" the branch columns come from Parser's getters into a new adapter, neterror gives a toast,
 * and any other outcome shows Parser's error text in a dialog. A progress dialog stays up from
 * onPreExecute until one of these branches dismisses it.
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

public class ViewbranchFragment extends Fragment {
    ListView upcomelist;
    /**
     * Columns read back from Parser after a successful load. Each load with rows replaces them,
     * and they stay null until the first one.
     */
    String[] lid,location,location_status;
    int upcominglen=0;
    view_branchadapter adapter;
    String userid;
    /**
     * Static so the background task reads the id set in onCreateView. Creating another instance
     * overwrites it for every instance.
     */
    static String clientid;
    ProgressDialog pDialog;
    Getbranch ob;
    public static Dialog dialog;
    /**
     * Shared by every instance. parserResp carries the parse outcome from doInBackground to
     * onPostExecute, and response keeps the last raw body.
     */
    static String parserResp, response;
    /**
     * Written on the background thread and read in onPostExecute. It is true only when the task
     * found no network at fetch time.
     */
    private Boolean neterror = false;
    static Button ok,cancel;
    static TextView errormsg;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewbranch_fragment, container, false);
        // Uses static buttons on BranchMasterFragment, so that fragment must have set add and view
        // before this view is created, or these lines throw a NullPointerException.
        BranchMasterFragment.add.setTextColor(Color.parseColor("#0ea5c4"));
        BranchMasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        AppUtils appUtils=new AppUtils(getActivity());
        userid=appUtils.getLoginuserid();
        // The request sends only clientid. userid is stored but is not part of the fetch.
        clientid=appUtils.getClientid();
        // Must run before the task starts, so upcomelist exists when onPostExecute builds the
        // adapter.
        initVies(v);
        // First connectivity check, made on the UI thread. doInBackground checks again with
        // NetworkInformation, so a connection lost in between ends in the toast branch instead of
        // this dialog.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            ob = new Getbranch();
            ob.execute("");
        }else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            // Not cancelable, so only OK closes it. No task is started on this path, so the list
            // stays empty.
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
     * Binds the three column arrays to a new adapter, replacing any earlier one. The adapter is
     * attached before the height helper runs, so the helper gets the list with the new rows.
     */
    private void callmethodforupcomelist(String[] id, String[] property_name, String[] eve) {
        adapter = new view_branchadapter(getActivity(), id, property_name,eve);
        upcomelist.setAdapter(adapter);
        System.out.println("in adapter call function..");
        Utilities.setListViewHeightBasedOnChildren(upcomelist);
    }
    public class Getbranch extends AsyncTask<String, Void, String> {



        @Override
        protected void onPreExecute() {
            // Built from getActivity() on the UI thread before doInBackground starts. Every path
            // in onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                parserResp = null;
                // Second network check. When it fails, no request is made and neterror tells
                // onPostExecute to show the toast.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Blocking call that runs off the UI thread inside the AsyncTask.
                    response = WebServices.branchview(clientid);
                    System.out.println("view branch***************"+response);
                    // parserResp is cleared first and only set again when the response is
                    // non-empty. A null or empty body, or an exception, leaves it null.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parsebranchresponse(response);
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
            // If the fragment was detached while loading, getActivity() is null and no toast or
            // dialog can be built, so only the progress dialog is closed.
            if (getActivity() == null) {
                pDialog.dismiss();
                // A fresh task replaces ob because an AsyncTask instance can be executed only
                // once.
                ob = new Getbranch();
                return;
            }
            // Tests the static parserResp, which holds the same value as result. A null outcome
            // from an empty body or an exception falls through to the later branches.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                // A row count of 0 leaves the list as it was and shows no message.
                upcominglen = Parser.getBranchlen();
                System.out.println("view branch***************"+parserResp+upcominglen);
                if (upcominglen > 0) {
                    lid = Parser.getLid();
                    location = Parser.getLocation();
                    location_status =Parser.getLoc_status();
                    callmethodforupcomelist(lid, location, location_status);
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
            // Stored on every path so ob always holds an instance that has not run yet.
            ob = new Getbranch();
        }
    }
}
