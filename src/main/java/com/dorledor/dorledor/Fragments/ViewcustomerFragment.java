/*
 * Shows the customers of the stored client id, using the view_client layout. onCreateView saves
 * the id in the static clientid and either starts a Getcustomer task or, with no connection, shows
 * a one-button error dialog. Getcustomer calls WebServices.customerview off the UI thread and
 * parses the body with Parser.parsecustomerresponse. The static parserResp carries the outcome to
 * onPostExecute. On "1" and a positive count, seven column arrays go from Parser into a
 * view_customer_adapter. A missing network at fetch time gives a toast, and other outcomes show
 * Parser.getViewcusterror() in a dialog.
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

public class ViewcustomerFragment extends Fragment {
    ListView upcomelist;
    /**
     * Columns read from Parser after a successful load. They are replaced on each load with rows
     * and are null before the first.
     */
    String[] name,contactname,phone,email,address,status,cid;
    int upcominglen=0;
    view_customer_adapter adapter;
    String userid;
    /**
     * Static so the background task reads the id from onCreateView. Any later instance overwrites
     * it for all instances.
     */
    static String clientid;
    ProgressDialog pDialog;
    Getcustomer ob;
    public static Dialog dialog;
    /**
     * Static fields shared by all instances. parserResp links the background work to onPostExecute
     * and is cleared at the start of each run.
     */
    static String parserResp, response;
    /**
     * Written in doInBackground and read in onPostExecute. It is true only when no network was
     * found at fetch time.
     */
    private Boolean neterror = false;
    static Button ok,cancel;
    static TextView errormsg;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the view_client layout, so upcomelist is found by the same id the client screen
        // uses.
        View v = inflater.inflate(R.layout.view_client, container, false);
        // Uses static buttons on CustomerMasterFragment, which must already be set, or these lines
        // throw a NullPointerException.
        CustomerMasterFragment.add.setTextColor(Color.parseColor("#0ea5c4"));
        CustomerMasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        AppUtils appUtils=new AppUtils(getActivity());
        userid=appUtils.getLoginuserid();
        clientid=appUtils.getClientid();
        // Must come before the task starts so upcomelist exists when the adapter is bound.
        initVies(v);
        // First check on the UI thread. doInBackground checks again, and a drop in between ends in
        // the toast instead of this dialog.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            ob = new Getcustomer();
            ob.execute("");
        }else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            // Only OK closes it. No task runs on this path, so the list stays empty.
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
     * Expects cid first and name second, which differs from the field declaration order. A swap
     * still compiles, since all seven are String[].
     */
    private void callmethodforupcomelist(String[] cid, String[] name, String[] contactname, String[] phone,
                                         String[] email, String[] address, String[] status) {

        // A new adapter replaces any earlier one. It is attached before the height helper runs, so
        // the helper gets the list with the new rows.
        adapter = new view_customer_adapter(getActivity(),cid,name,contactname,phone,email,address,status);
        upcomelist.setAdapter(adapter);
        System.out.println("in adapter call function..");
        Utilities.setListViewHeightBasedOnChildren(upcomelist);
    }
    public class Getcustomer extends AsyncTask<String, Void, String> {



        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the fetch. Each branch of onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared before the try, so any exception, even from the availability check, leaves
            // it null for this run.
            parserResp = null;
            try {
                // When no network is found, no request is made and neterror routes onPostExecute
                // to the toast.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Blocking call, which runs on the AsyncTask's background thread.
                    response = WebServices.customerview(clientid);
                    System.out.println("view customer***************"+response);
                    // Only a non-empty response updates parserResp. Otherwise it stays null for
                    // this run.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parsecustomerresponse(response);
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
            // Tests the shared parserResp, which matches result. A null outcome from an empty body
            // or an exception falls through.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                // Row count from Parser.getUpcominglen(). Zero leaves the list unchanged with no
                // message.
                upcominglen = Parser.getUpcominglen();
                System.out.println("view client***************"+parserResp+upcominglen);
                if (upcominglen > 0) {
                    name = Parser.getCust_name();
                    contactname = Parser.getCust_contactname();
                    phone = Parser.getCust_mobile();
                    email = Parser.getCust_email();
                    address = Parser.getCust_address();
                    status =Parser.getCust_status();
                    // Read last but passed first, matching callmethodforupcomelist's parameter
                    // order.
                    cid = Parser.getCustomer_id();
                    callmethodforupcomelist(cid,name,contactname,phone,email,address,status);
                }

            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else{
                pDialog.dismiss();
                String viewcusterror = Parser.getViewcusterror();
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
            // Stored on every path because an AsyncTask instance can run only once.
            ob = new Getcustomer();
        }
    }

}
