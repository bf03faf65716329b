/*
 * Collects feedback text and sends it, together with the logged-in user id and client id, through
 * a background task, then shows the server's message. A click hides the keyboard, requires a
 * non-empty user id and more than one character of text, and stores the values in static fields
 * that doInBackground reads. The reply is turned into a flag by Parser: "1" clears the field, "0"
 * keeps it, and any other flag shows either a connectivity message or Parser's error text. An
 * input filter stops the field from starting with whitespace.
 */
package com.dorledor.dorledor.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

public class FeedBack_Fragment extends Fragment {

    EditText edtfeedback;
    Button btn_feedback;
    /**
     * Set in doInBackground and read in onPostExecute, where it picks the connectivity message
     * over Parser's error text when the flag is neither "1" nor "0".
     */
    private Boolean neterror = false;
    /**
     * These fields are static, so values persist across instances of this fragment. parserResp is
     * reset at the start of each submit and set when a non-empty response arrives.
     */
    static String feedback, user_id, clientid, response, emailmasg;
    static String parserResp = "";
    ProgressDialog pDialog;
    ListView consulatatonDetails_list;

    LinearLayout nextvisit_layout,lastvisit_layout;
    LinearLayout nextvisit_norecordlayout,lastvisit_norecordlayout;

    /**
     * Holds the task the next submit will run; onPostExecute replaces it after each run.
     */
    FeedBack feedBackTask;
    AppUtils utils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_feedback, container, false);

        initViews(view);
        utils = new AppUtils(getActivity());
        // The bottom navigation is a static view on HomeActivity; nothing in this fragment makes
        // it visible again.
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);

        initLiseners();
         // The first task is created here, and each later one is created in onPostExecute.
         feedBackTask = new FeedBack();
        return view;
    }

    private void initLiseners() {
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                View currentFocus = getActivity().getCurrentFocus();
                // The keyboard is hidden only when some view has focus, because its window token
                // is needed.
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                user_id = utils.getLoginuserid();
                clientid = utils.getClientid();

                // An empty user id is treated as not logged in.
                if (user_id.equals("")){

                    Toast.makeText(getActivity(), "Please  login to perform this action", Toast.LENGTH_LONG).show();
                }

                else if (edtfeedback.getText().toString().length() > 1) {

                    feedback = edtfeedback.getText().toString().trim();
                    // The argument is ignored; doInBackground reads user_id, clientid and feedback
                    // from the static fields set above.
                    feedBackTask.execute("");

                } else {
                    Toast.makeText(getActivity(), "Please enter  your feedback", Toast.LENGTH_LONG).show();

                }

            }
        });
    }

    private void initViews(View view) {
        edtfeedback =(EditText)view.findViewById(R.id.feedback);
        btn_feedback =(Button)view.findViewById(R.id.feedsubmit);
        // The filter returned by ignoreFirstWhiteSpace keeps the field from starting with
        // whitespace.
        edtfeedback.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});

    }



    // Rejects whitespace typed at the very start of the field.
    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Text inserted at position 0 that begins with whitespace is dropped whole. For
                // example, pasting " hi" at the start adds nothing, while whitespace later in the
                // field or inside the inserted text passes.
                for (int i = start; i < end; i++) {

                    if (Character.isWhitespace(source.charAt(i))&& dstart == 0 && i == start) {

                        return "";
                    }
                }
                // Returning null keeps the inserted text unchanged.
                return null;
            }
        };
    }


    private class FeedBack extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            // The dialog can't be cancelled, so every branch of onPostExecute dismisses it.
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

                    response = WebServices.feedBackmail(user_id, clientid, feedback);
                    System.out.println("responsee dep===" + response);
                    // A null or empty reply leaves parserResp empty, which falls through to the
                    // error branch in onPostExecute.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.forgotResponse(response);
                    }


                } else {
                    neterror = true;
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned value is the same string that onPostExecute reads from the static
            // field.
            return parserResp.toString();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            // Only on "1" is the text field cleared; "0" shows Parser's message but keeps the text
            // so it can be sent again.
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                String passwordMessage = Parser.getPasswordMessage();
                edtfeedback.setText("");
                Toast.makeText(getActivity(), passwordMessage, Toast.LENGTH_LONG).show();

            } else if (parserResp.equals("0")) {
                pDialog.dismiss();
                String passwordMessage = Parser.getPasswordMessage();
                Toast.makeText(getActivity(), passwordMessage, Toast.LENGTH_LONG).show();

            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    // This path covers an empty reply, an exception, and any flag other than "1"
                    // or "0".
                    String depError = Parser.getDepError();
                    Toast.makeText(getActivity(), depError, Toast.LENGTH_LONG).show();
                }
            }
            // An AsyncTask runs only once, so prepare a fresh one for the next submit.
            feedBackTask = new FeedBack();
        }
    }
}
