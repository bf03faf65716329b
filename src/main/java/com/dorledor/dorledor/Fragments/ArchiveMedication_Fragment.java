/*
 * Fetches the logged-in user's medication records from the server and lists them. onCreateView
 * binds the list and reads the user id. Only when the network is available does it format today's
 * date and start a background POST with userid and event_date. The reply's errorresponse and
 * eventarray are parsed into MedicationModel rows with the start date reformatted. The list is
 * filled only when errorresponse parses to 1, otherwise a toast appears. With no network nothing
 * is requested and the list stays empty.
 */
package com.dorledor.dorledor.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ArchiveMedicationAdapter;
import com.dorledor.dorledor.Model.MedicationModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveMedication_Fragment extends Fragment {
    ListView list_archive;
    AppUtils utils;
    int reg_details;
    String nextdate, customer_id, useid;
    String todate;
    ArchiveMedicationAdapter archinrevent_adapter;
    /**
     * onPostExecute clears this list before parsing, so a repeated fetch does not append
     * duplicates. The adapter holds this same list object.
     */
    ArrayList<MedicationModel> medmodel_Array = new ArrayList<MedicationModel>();

    String fetchid;
    private static final String GETEVENT_URL = Utilities.mainurl + "med_medication.php";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myFragmentView = inflater.inflate(R.layout.archive_medication, container, false);

        list_archive = (ListView) myFragmentView.findViewById(R.id.list_archive);
        utils = new AppUtils(getActivity());
        fetchid = utils.getLoginuserid();
        Utilities m = Utilities.getInstance(getActivity());
        if (m.isNetAvailable()) {//for network
            Calendar c = Calendar.getInstance();
            c.getTime();
            // In SimpleDateFormat a "yyy" year pattern prints the full year, as "yyyy" does, so
            // the sent date is year-month-day.
            SimpleDateFormat df = new SimpleDateFormat("yyy-MM-dd");
            todate = df.format(c.getTime());

            useid = fetchid;
            customer_id = Utilities.customerid;

            archiveevents(useid, todate);

        }
        return myFragmentView;
    }

    private void archiveevents(final String useid, final String todate) {


        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog is tied to the fragment's activity and closed first thing in
                // onPostExecute.
                loading = ProgressDialog.show(getActivity(), null, "Please Wait...Loading...");
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                medmodel_Array.clear();
                // Resetting to 0 makes any failure in the parse below end in the "No records
                // found" toast instead of reusing an earlier success.
                reg_details = 0;
                Log.d("sugar", s);
                try {
                    JSONObject reply = new JSONObject(s);
                    Log.d("errorjesna", s);
                    String reg_details = reply.getString("errorresponse");

                    // A missing key throws JSONException and stops the loop. Rows added before
                    // that stay in the list but are not shown, because reg_details stays 0.
                    JSONArray medicationArray = reply.getJSONArray("eventarray");
                    String length = String.valueOf(medicationArray.length());
                    for (int i = 0; i < medicationArray.length(); i++) {
                        JSONObject medication = medicationArray.getJSONObject(i);
                        String medicationid = medication.getString("medicationid");
                        String medicinename = medication.getString("medicinename");

                        String start_date = medication.getString("startdate");

                        String medtime = medication.getString("time");
                        String remarks = medication.getString("remarks");
                        String frequency = medication.getString("frequency");
                        String dosage = medication.getString("dosage");

                        // Converts the server's year-month-day start date into day, short month
                        // name and four-digit year. The month name follows the device's default
                        // locale, and an unparseable date throws ParseException.
                        String inputPattern = "yyyy-MM-dd";
                        String outputPattern = "dd MMM yyyy";
                        SimpleDateFormat sdfinput = new SimpleDateFormat(inputPattern);
                        SimpleDateFormat sdfoutput = new SimpleDateFormat(outputPattern);
                        Date date = sdfinput.parse(start_date);
                        start_date = sdfoutput.format(date);


                        // The constructor takes the time before the start date.
                        MedicationModel medmodel = new MedicationModel(medicationid, medicinename,
                                medtime, start_date, frequency,dosage);
                        medmodel_Array.add(medmodel);

                    }
                    Log.d("length",length);
                    // The local reg_details string shadows the field, hence the qualified this.
                    // The field is set only if every row parses. On any exception it stays 0,
                    // which leads to "No records found".
                    ArchiveMedication_Fragment.this.reg_details = Integer.parseInt(reg_details);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // getActivity is null if the fragment was detached before the reply arrived.
                // Returning here avoids building an adapter or toast with no context.
                if (getActivity() == null) {
                    return;
                }
                // The try block's local string is out of scope here, so this reads the int field.
                if (reg_details == 1) {
                    savearchivevent(medmodel_Array);
                } else {
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<String, String>();
                // These two keys form the POST body. params come in the order passed to execute:
                // user id, then date.
                data.put("userid", params[0]);
                data.put("event_date", params[1]);

                String result = ruc.sendPostRequest(GETEVENT_URL, data);
                return result;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(useid, todate);
    }

    /**
     * The adapter is built on the list that onPostExecute refills, and it replaces any adapter
     * already on the list.
     */
    private void savearchivevent(ArrayList<MedicationModel> medmodel_array) {
        archinrevent_adapter = new ArchiveMedicationAdapter(getActivity(), medmodel_array);
        list_archive.setAdapter(archinrevent_adapter);
        Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(list_archive);
    }
}
