/*
 * Posts one set of daily vitals to the server, entered in a form of seventeen fields. Tapping the
 * date field opens a picker that writes the chosen date as day-month-year text. On submit, the
 * date is checked and then converted to year-month-day. Every field is then read as a raw string
 * and passed by position to add_details. That method runs a local AsyncTask which maps the values
 * to POST keys and sends them to ADDAVIEW_URL. When the request finishes, a success alert appears,
 * and its Ok button clears the form.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Model.Profile_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddView_Fragment extends Fragment {
    /**
     * Endpoint for the vitals POST, built once when the class loads by appending the script name
     * to Utilities.mainurl.
     */
    private static final String ADDAVIEW_URL = Utilities.mainurl+"med_addvitals.php";
    EditText edt_date, edt_billno, edt_hospitalne,
            edt_weight, edt_height, edt_temperatur, edt_systolic, edt_diastolic, edt_pulse
            ,edt_fbs,edt_ppbs,edt_hbac,edt_cholestrol,edt_ldl,edt_hdl,edt_vldl,edt_triglcer;
    TextView btn_adddetails;
    String fetchid;
    /**
     * Day, 1-based month and year from the last picker selection; the submit path reads the date
     * back from the edt_date text rather than from these.
     */
    int mdate, mmonth, myearof;
    Profile_Model profile_model;

    public AddView_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.addview_fragment, container, false);
        Utilities.setVisibilitiesFoBottombardailyvitals(getActivity());
        // initViews must run before initLiseners, because the listeners are attached to the fields
        // it assigns; in the other order both setOnClickListener calls would hit null.
        initViews(view);
        initLiseners();
        return view;
    }

    private void initLiseners() {
        edt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already shown in the
                // field.
                Calendar c = Calendar.getInstance();
                int mday = c.get(Calendar.DAY_OF_MONTH);
                int mmounth = c.get(Calendar.MONTH);
                int myear = c.get(Calendar.YEAR);
                new DatePickerDialog(getActivity(), date, myear, mmounth,
                        mday).show();
            }
        });
        btn_adddetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The validator returns true when the date is empty and has already set the error
                // and focus, so this branch sends nothing.
                if (validateaddviewfielsEntered()) {

                } else {

                    if (Utilities.getInstance(getActivity()).isNetAvailable()) {
                        Date Fromdate = null;
                        String Fromdate_s = edt_date.getText().toString();
                        try {
                            // Parses the text the date listener writes, such as "5-3-" followed by
                            // the year; single-digit day and month parse because the pattern's
                            // field widths are not enforced when parsing. Text that does not parse
                            // sets an error on the field and returns without sending.
                            Fromdate = new SimpleDateFormat("dd-MM-yyyy").parse(Fromdate_s);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            edt_date.setError(getString(R.string.error_field_company));
                            edt_date.requestFocus();
                            return;
                        }
                        // Reformats for the request, so a day of 5 and month of 3 become "-03-05"
                        // after the four-digit year.
                        String logDate = new SimpleDateFormat("yyyy-MM-dd").format(Fromdate);
                        System.out.println(logDate);
                        final AppUtils AppUtils = new AppUtils(getActivity());

                        final String billno = edt_billno.getText().toString();
                        final String hospitalname = edt_hospitalne.getText().toString();
                        final String weight = edt_weight.getText().toString();
                        final String height = edt_height.getText().toString();
                        final String temperature= edt_temperatur.getText().toString();
                        final String systolic=edt_systolic.getText().toString();
                        final String diastolic=edt_diastolic.getText().toString();
                        final String pulse=edt_pulse.getText().toString();
                        final String fbsval=edt_fbs.getText().toString();
                        final String ppbsval=edt_ppbs.getText().toString();
                        final String hbacval=edt_hbac.getText().toString();
                        final String cholestrolval=edt_cholestrol.getText().toString();
                        final String ldlval=edt_ldl.getText().toString();
                        final String hdlval=edt_hdl.getText().toString();
                        final String vldlval=edt_vldl.getText().toString();
                        final String triglyceride=edt_triglcer.getText().toString();


                        // customerid is read from a static field on Utilities, and the clinic code
                        // is always "0". fetchid is stored on the fragment from the logged-in user
                        // id held by AppUtils.
                        final String customerid = Utilities.customerid;
                        final String cliniccode="0";
                        fetchid= AppUtils.getLoginuserid();
                        final String userdate=logDate;

                               // Arguments are positional: this order must match add_details'
                               // parameter list. That list is passed to execute in the same order
                               // and read back by index in doInBackground.
                               add_details(customerid,cliniccode,fetchid,userdate,cholestrolval,ldlval,hdlval,triglyceride,
                                       vldlval,fbsval,ppbsval,hbacval,systolic,diastolic,height,weight,temperature,pulse,billno,hospitalname);

                    } else {
                        Toast.makeText(getActivity(), "Error in Network Connection", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }

    private void initViews(View view) {
        edt_date = (EditText) view.findViewById(R.id.edt_adddate);
        edt_billno = (EditText) view.findViewById(R.id.edt_addbilno);
        edt_hospitalne = (EditText) view.findViewById(R.id.edt_addhospitalname);
        edt_weight = (EditText) view.findViewById(R.id.edt_weight);
        edt_height = (EditText) view.findViewById(R.id.edt_height);
        edt_temperatur = (EditText) view.findViewById(R.id.edt_temperature);
        edt_systolic = (EditText) view.findViewById(R.id.edt_systolic);
        edt_diastolic = (EditText) view.findViewById(R.id.edt_diastolic);
        edt_pulse = (EditText) view.findViewById(R.id.edt_pulse);
        edt_fbs=(EditText)view.findViewById(R.id.edt_fbs);
        edt_ppbs=(EditText)view.findViewById(R.id.edt_ppbs);
        edt_hbac=(EditText)view.findViewById(R.id.edt_hbac);
        edt_cholestrol=(EditText)view.findViewById(R.id.edt_cholestrol);
        edt_ldl=(EditText)view.findViewById(R.id.edt_ldl);
        edt_hdl=(EditText)view.findViewById(R.id.edt_hdl);
        edt_vldl=(EditText)view.findViewById(R.id.edt_vldl);
        edt_triglcer=(EditText)view.findViewById(R.id.edt_trygyceride);

        btn_adddetails = (TextView) view.findViewById(R.id.btn_adddetails);
    }
    /**
     * Fills edt_date and the three int fields when a date is picked; DatePicker months are
     * 0-based, hence the + 1 before display and storage.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            edt_date.setText(day + "-" + (month + 1) + "-" + year);
            mdate = day;
            mmonth = month + 1;
            myearof = year;

        }
    };

    /**
     * Wraps the twenty values in a fresh one-shot task and starts it; the network call runs off
     * the main thread, and the UI callbacks run on it.
     */
    private void add_details(final String customerid,final String cliniccode,final String userid,final String userdate, final String cholestroldate, final String ldlval,final String hdlval,
                             final String triglycerideval,final String vldlval,final String fbs_val,final String ppbs_val,final String hba1c,
                             final String syctolic_val,final String diastolic_val,
                             final String userheight,final String userweight,final String usertemperature, final String pulse, final String billno, final String hospitalname ) {

        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass registerUserClass = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Arguments are context, title, no message, indeterminate, and cancelable; because
                // it is cancelable, the user can hide it while the request keeps running.
                loading = ProgressDialog.show(getActivity(), "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                // The server reply s is not inspected; the success alert follows every completed
                // request.
                alertaddvitals();

            }

            @Override
            protected String doInBackground(String... params) {
                // Indexes 0 to 19 follow the execute call's argument order, so reordering either
                // side sends values under the wrong keys. Key spellings are used as they stand;
                // for example, the cholesterol value goes under "cholestroldate".
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("customerid",params[0]);
                hashMap.put("cliniccode",params[1]);
                hashMap.put("userid",params[2]);
                hashMap.put("userdate",params[3]);
                hashMap.put("cholestroldate", params[4]);
                hashMap.put("ldlval", params[5]);
                hashMap.put("hdlval", params[6]);
                hashMap.put("triglycerideval", params[7]);
                hashMap.put("vldlval",params[8]);
                hashMap.put("fbs_val", params[9]);
                hashMap.put("ppbs_val", params[10]);
                hashMap.put("hba1c", params[11]);
                hashMap.put("syctolic_val", params[12]);
                hashMap.put("diastolic_val", params[13]);
                hashMap.put("userheight",params[14]);
                hashMap.put("userweight", params[15]);
                hashMap.put("usertemperature", params[16]);
                hashMap.put("pulse", params[17]);
                hashMap.put("billno",params[18]);
                hashMap.put("hospitalname",params[19]);


                // Blocking POST on the background thread; its return value is handed to
                // onPostExecute.
                String result = registerUserClass.sendPostRequest(ADDAVIEW_URL,hashMap);
                return result;

            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(customerid,cliniccode,userid,userdate,cholestroldate, ldlval,hdlval,triglycerideval,vldlval, fbs_val, ppbs_val, hba1c,
                syctolic_val, diastolic_val,userheight,userweight,usertemperature,pulse,billno, hospitalname);
    }
    /**
     * Empties all seventeen text fields; mdate, mmonth and myearof keep the last picked values.
     */
    private void cleardata() {
        edt_date.setText("");
        edt_billno.setText("");
        edt_hospitalne.setText("");
        edt_weight.setText("");
        edt_height.setText("");
        edt_temperatur.setText("");
        edt_systolic.setText("");
        edt_diastolic.setText("");
        edt_pulse.setText("");
        edt_fbs.setText("");
        edt_ppbs.setText("");
        edt_hbac.setText("");
        edt_cholestrol.setText("");
        edt_ldl.setText("");
        edt_hdl.setText("");
        edt_vldl.setText("");
        edt_triglcer.setText("");
    }
    private void alertaddvitals() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Non-cancelable, so the dialog closes only through Ok, which guarantees cleardata runs.
        builder.setCancelable(false);
        builder.setMessage("Successfully added");
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cleardata();
                    }
                });
        builder.create().show();
    }
    /**
     * Returns true when there is an error, which is the reverse of what the name suggests. Only
     * the date is required; every other field may be empty and is then sent as an empty string.
     */
    private boolean validateaddviewfielsEntered() {
        boolean cancel = false;
        View focusView = null;

// Check that a date was entered.
        String email_s = edt_date.getText().toString();
        if (TextUtils.isEmpty(email_s)) {
            edt_date.setError(getString(R.string.error_field_company));
            focusView = edt_date;
            cancel = true;
        }
        if (cancel) {
// There was an error; focus the form field with the error.
            focusView.requestFocus();
        }
        return cancel;
    }
}
