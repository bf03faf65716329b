/*
 * The screen opens with "All users" selected and starts GetUsers. After a "1" reply, GetUsers
 * replaces the two index-aligned picker arrays with the client's users. Tapping the recipient line
 * lists the arrays as they are at that moment and stores the chosen id in touserid. Send hides the
 * keyboard, requires both texts and runs SendMessage, which posts them with the sender and
 * recipient ids and turns the parsed reply into a toast. The listeners and both tasks share state
 * through fields, several of them static, and both tasks use the same pDialog.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

/**
 * Sends a heading and a message to all users of the client (the general list) or to one user
 * picked from the client's users (that user's personal list).
 */
public class SendMessageFragment extends Fragment {

    EditText edt_msghead, edt_message;
    TextView txt_touser;
    Button btn_sendmsg;
    private Boolean neterror = false;
    /**
     * These fields are static, so every instance of the fragment shares them. touserid is set on
     * view creation and again on each pick.
     */
    static String userid, clientid, response, head, message, touserid;
    static String parserResp = "";
    // The first choice is "All users", sent as touserid "0".
    String[] username_arry = {"All users"};
    /**
     * userid_arry stays index-aligned with username_arry, so the name at index i is sent as the id
     * at index i.
     */
    String[] userid_arry = {"0"};
    ProgressDialog pDialog;
    AppUtils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sendmessagefragment, container, false);
        utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();
        edt_msghead = (EditText) view.findViewById(R.id.edt_msghead);
        edt_message = (EditText) view.findViewById(R.id.edt_message);
        txt_touser = (TextView) view.findViewById(R.id.txt_touser);
        btn_sendmsg = (Button) view.findViewById(R.id.btn_sendmsg);
        // Each time the view is created, the recipient is reset to the first slot ("All users", id
        // "0").
        touserid = userid_arry[0];
        txt_touser.setText(username_arry[0]);
        // The users load on every view creation. Until the load finishes, or if it fails, the
        // picker offers only "All users".
        new GetUsers().execute("");

        txt_touser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is built from the arrays at tap time, so a tap after GetUsers has
                // finished shows the loaded users.
                AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());
                alertdialog.setTitle("Select User");
                alertdialog.setItems(username_arry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes both arrays. For example, which 2 picks the second loaded
                        // user, because slot 0 is "All users".
                        touserid = userid_arry[which];
                        txt_touser.setText(username_arry[which]);
                    }
                });
                alertdialog.show();
            }
        });

        btn_sendmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard can only be hidden through a focused view's window token, so
                // nothing is done when no view has focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                head = edt_msghead.getText().toString().trim();
                message = edt_message.getText().toString().trim();
                // The texts are checked after trimming, so a heading of only spaces counts as
                // empty.
                if (head.equals("") || message.equals("")) {
                    Toast.makeText(getActivity(), "Please enter the heading and the message", Toast.LENGTH_LONG).show();
                } else {
                    new SendMessage().execute("");
                }
            }
        });
        return view;
    }

    /** Loads the client's users into the picker, after "All users". */
    private class GetUsers extends AsyncTask<String, Void, String> {

        /**
         * result stays "" when there is no network, and then onPostExecute leaves the arrays
         * unchanged.
         */
        String result = "";

        @Override
        protected void onPreExecute() {
            // GetUsers and SendMessage both assign this shared pDialog. If both run at once, the
            // first dialog is no longer referenced and cannot be dismissed through it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            if (NetworkInformation.isNetworkAvailable(getActivity())) {
                // Parser.parseresponseuserview fills the arrays that onPostExecute reads back
                // through Parser.getUview_id and Parser.getUname.
                result = Parser.parseresponseuserview(WebServices.userview(clientid));
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            pDialog.dismiss();
            // "1" is placed first so the comparison cannot throw when result is null.
            if ("1".equals(result)) {
                String[] ids = Parser.getUview_id();
                String[] names = Parser.getUname();
                // One extra slot is kept for "All users". For example, 3 users give arrays of
                // length 4, with the users at indexes 1 to 3.
                username_arry = new String[ids.length + 1];
                userid_arry = new String[ids.length + 1];
                username_arry[0] = "All users";
                userid_arry[0] = "0";
                for (int i = 0; i < ids.length; i++) {
                    // names must have at least as many entries as ids, or this line throws
                    // ArrayIndexOutOfBoundsException.
                    username_arry[i + 1] = names[i];
                    userid_arry[i + 1] = ids[i];
                }
            }
        }
    }

    private class SendMessage extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // parserResp is reset before each send, so a reply from an earlier message cannot
            // decide this result.
            parserResp = "";
            if (NetworkInformation.isNetworkAvailable(getActivity())) {
                neterror = false;
                // touserid is "0" for all users, or the id of the user picked from userid_arry.
                response = WebServices.sendmessage(clientid, userid, touserid, head, message);
                parserResp = Parser.forgotResponse(response);
            } else {
                neterror = true;
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // "1" clears the form; "0" keeps it so the message can be sent again.
            if (parserResp.equals("1")) {
                edt_msghead.setText("");
                edt_message.setText("");
                Toast.makeText(getActivity(), Parser.getPasswordMessage(), Toast.LENGTH_LONG).show();
            } else if (parserResp.equals("0")) {
                Toast.makeText(getActivity(), Parser.getPasswordMessage(), Toast.LENGTH_LONG).show();
            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
            } else {
                // Any other reply, including a missing one, shows Parser's error text.
                Toast.makeText(getActivity(), Parser.getDepError(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
