/*
 * Loads the logged-in user's personal messages from a web service and lists them in a ListView.
 * onCreateView checks connectivity and either starts a Getmsg task or shows a one-button
 * no-internet dialog. Getmsg shows a blocking progress dialog and fetches and parses the response
 * off the UI thread. In onPostExecute it reads the parsed arrays from Parser's static getters and
 * hands them to callmethodforupcomelist, or reports a network or server error. The response, the
 * parse result, the user fields and the dialog widgets are static, so every instance of this
 * fragment shares them.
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

import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

public class ViewPersonalmessage extends Fragment {

    ListView list;
    private ProgressDialog pDialog;
    /**
     * userid, usertype and clientid are overwritten from AppUtils on each onCreateView; parserResp
     * holds the parse result that onPostExecute tests against "1".
     */
    static String response, parserResp, userid, usertype, clientid;
    public static Dialog dialog;

    int upcominglen = 0;
    String[] msg_clientid, message_id, msgto_userid, messagehead, message, messagedate, preparedby, prepareduser,
            perimagename;
    ViewpersonalMsgAdapter adapter;
    /**
     * Set by doInBackground and read in onPostExecute to choose between the connectivity toast and
     * the server error dialog.
     */
    private Boolean neterror = false;
    Getmsg getMsgTask;
    static Button ok, cancel;
    static TextView errormsg;

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.viewpersonalmsg, parent,false);
        AppUtils appUtils = new AppUtils(getActivity());
        userid = appUtils.getLoginuserid();
        usertype = appUtils.getUserType();
        clientid = appUtils.getClientid();
        list = (ListView) view.findViewById(R.id.personalmsg_list);

        // Connectivity is checked here and again inside doInBackground, so a connection lost
        // between the two checks still ends in the toast branch.
        if (Utilities.getInstance(getActivity()).isNetAvailable()){

            getMsgTask = new Getmsg();
            getMsgTask.execute("");

        }else{

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setContentView(R.layout.singledialog);
            // Not cancelable, so the dialog closes only through the OK button, which dismisses it.
            dialog.setCancelable(false);
            ok = (Button) dialog.findViewById(R.id.ok);
            errormsg = (TextView) dialog.findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
      return view;
    }

    /**
     * Builds a ViewpersonalMsgAdapter over the nine arrays, passed positionally in the order
     * Parser's getters supplied them, attaches it, and only after attaching calls
     * Utilities.setListViewHeightBasedOnChildren on the list.
     */
    private void callmethodforupcomelist(String[] msg_clientid, String[] message_id,
                                         String[] msgto_userid, String[]  messagehead,
                                         String[] message, String[] messagedate,
                                         String[] preparedby, String[] prepareduser,
                                         String[] perimagename) {

        adapter = new ViewpersonalMsgAdapter(getActivity(), msg_clientid,
                message_id, msgto_userid, messagehead, message, messagedate, preparedby, prepareduser, perimagename);
        list.setAdapter(adapter);
        Utilities.setListViewHeightBasedOnChildren(list);
    }

    @Override
    public void onDestroyView() {
        // Dismisses any dialog still showing and sets the static dialog and widget fields to null,
        // so they no longer refer to views of the destroyed fragment.
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        ok = null;
        cancel = null;
        errormsg = null;
    }

    public class Getmsg extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Reset first, so a "1" left in the static field by an earlier run cannot make a
            // failed or empty fetch look successful; a thrown exception or an empty or null
            // response leaves it null.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.getpersonalmsg(clientid,userid);
                    System.out.println("view news***************" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseresponseviewpersonalmsg(response);
                    }
                } else {
                    neterror = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This returns the static parserResp, which stays null when the response is null
            // or empty.
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String string) {
            // Tests the static parserResp, which holds the same value as the string argument. Only
            // "1" counts as success; any other value, including null, goes to the error branch.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                // When the count is 0, the progress dialog is already dismissed and no adapter is
                // set, so the list is left as it was.
                upcominglen = Parser.getUpcominglen();
                if (upcominglen > 0) {

                    msg_clientid = Parser.getMsg_clientid();
                    message_id = Parser.getMessage_id();
                    msgto_userid = Parser.getMsgto_userid();
                    messagehead = Parser.getMessagehead();
                    message = Parser.getMessage();
                    messagedate = Parser.getMessagedate();
                    preparedby = Parser.getPreparedby();
                    prepareduser = Parser.getPrepareduser();
                    perimagename = Parser.getimagepername();

                    callmethodforupcomelist(msg_clientid, message_id, msgto_userid, messagehead, message,messagedate,
                            preparedby,prepareduser,perimagename);

                }

            } else {
                // neterror is true only when doInBackground found no network. Otherwise, including
                // after an exception, the dialog shows whatever text Parser.getNews_error returns.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    String news_error = Parser.getNews_error();
                    dialog= new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText(news_error);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();

                }
            }
            // An AsyncTask can be executed only once, so each run leaves a fresh, unexecuted
            // instance in getMsgTask.
            getMsgTask = new Getmsg();
        }
    }
}
