/*
 * Shows the medications fetched from the server for the logged-in user. onCreateView adjusts the
 * bottom bar and, when a network connection is reported, starts an AsyncTask that posts the user
 * id and customer id to the medication script. onPostExecute builds MedicationModel objects from
 * the reply's "eventarray", reformatting each start date. saveupcomingevent binds them to the
 * ListView when "errorresponse" parses to 1; otherwise a "No records found" toast appears.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.UpComingMedicationAdapter;
import com.dorledor.dorledor.Model.MedicationModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMedication_Fragment extends Fragment {
    /**
     * The script name is appended to the shared base address in Utilities.mainurl.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedmedication.php";

    /**
     * Reset to 0 for each reply and set from "errorresponse" only after every entry has parsed.
     */
    int reg_details;
    ListView upcomingevent_list;
    String nextdate, todate;
    UpComingMedicationAdapter upcomingevent_adapter;
    String useid, customer_id, fetchid;
    MedicationModel medicationModel;
    /**
     * Cleared at the start of each onPostExecute and handed by reference to the adapter.
     */
    ArrayList<MedicationModel> medmodel_Array = new ArrayList<MedicationModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewmedication_fragment, container, false);
        fetchid = new AppUtils(getActivity()).getLoginuserid();
        // Runs whether or not a network connection is reported.
        Utilities.setVisibilitiesMedFoBottombar(getActivity());
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            Calendar cal = Calendar.getInstance();
            // "yyy" formats a four-digit year in full, so 5 March 2024 becomes "2024-03-05".
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "yyy-MM-dd");
            todate = dateFormatter.format(cal.getTime());
            useid = fetchid;
            customer_id = Utilities.customerid;
            // execute is called on the main thread and onPostExecute is queued there, so the
            // ListView assigned on the next line is set before any reply is handled.
            upcomingevents(useid, customer_id, todate);
            upcomingevent_list = (ListView) v.findViewById(R.id.upcomingevent_list);
        }

        return v;
    }


    /**
     * The date is passed to execute as params[2], but doInBackground does not put it in the
     * request.
     */
    private void upcomingevents(final String userid, final String customerid, final String
            date) {
        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Dismissed at the top of onPostExecute for every reply.
                loading = ProgressDialog.show(getActivity(), null, "Please Wait......");
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("sugar", s);
                reg_details = 0;
                medmodel_Array.clear();

                try {
                    // A reply that is not a JSON object throws here. reg_details then stays 0,
                    // so the toast is shown.
                    JSONObject jsn = new JSONObject(s);
                    Log.d("errorjesna", s);
                    String errorres = jsn.getString("errorresponse");

                    JSONArray main_array = jsn.getJSONArray("eventarray");

                    String length = String.valueOf(main_array.length());

                    // Each entry must have all seven keys read below. A missing key throws
                    // JSONException, which stops the loop before the status is read, so the toast
                    // shows.
                    for (int j = 0; j < main_array.length(); j++) {

                        JSONObject sub_jsonobj = main_array.getJSONObject(j);
                        String medication_id = sub_jsonobj.getString("medicationid");
                        String medicinename = sub_jsonobj.getString("medicinename");
                        String starttime = sub_jsonobj.getString("startdate");
                        String time = sub_jsonobj.getString("time");
                        // read but not shown; a missing value still aborts parsing
                        sub_jsonobj.getString("remarks");
                        String frequency = sub_jsonobj.getString("frequency");
                        String dosage = sub_jsonobj.getString("dosage");

                        // "startdate" becomes display text, for example "2024-03-05" becomes "05
                        // Mar 2024" in an English locale. Text not starting in yyyy-MM-dd form
                        // throws ParseException and ends parsing.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        java.util.Date date = inputFormat.parse(starttime);
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                        String newDateStr = outputFormat.format(date);

                        // The argument order puts time before the reformatted start date, and it
                        // must match the MedicationModel constructor.
                        MedicationModel medicationModel = new MedicationModel(medication_id, medicinename, time,
                                newDateStr, frequency, dosage);


                        medmodel_Array.add(medicationModel);

                    }
                    Log.d("length", length);

                    // Assigned last, so 1 is only reached when the reply and every entry parsed.
                    reg_details = Integer.parseInt(errorres);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Stops here if the fragment lost its activity while the request ran, since the
                // adapter and the toast both need a context.
                if (getActivity() == null) {
                    return;
                }
                if (reg_details == 1) {
                    saveupcomingevent(medmodel_Array);
                } else {
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // Only the user id and customer id go into the POST body; the keys must match what
                // the server script reads.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("userid", params[0]);
                data.put("customerid", params[1]);


                String result = ruc.sendPostRequest(GETEVENT_URL, data);
                return result;
            }
        }
        RegisterUser ur = new RegisterUser();
        ur.execute(userid, customerid, date);
    }

    private void saveupcomingevent(ArrayList<MedicationModel> eventModels) {
        // A new adapter wraps the shared list each time a reply succeeds.
        upcomingevent_adapter = new UpComingMedicationAdapter(getActivity(), eventModels);
        upcomingevent_list.setAdapter(upcomingevent_adapter);
        Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(upcomingevent_list);
    }

    /**
     * Only an alarm whose PendingIntent targets MyBroadcastEventReceiver with request code 2
     * matches and is cancelled.
     */
    private void cancelAlarm() {
        Intent intent1 = new Intent(getActivity(), MyBroadcastEventReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 2, intent1, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
