/*
 * Shows the list returned by the appointment script for the logged-in user, using the
 * UpComingEventDoctor adapter. onCreateView first adjusts the bottom bar through Utilities. When a
 * network connection is reported, it posts the user id, customer id and today's date through an
 * AsyncTask. onPostExecute turns the reply's "eventarray" into Event_Model objects, and
 * saveupcomingevent binds them when "errorresponse" parses to 1; any other outcome shows a "No
 * records found" toast. The request and reply handling match ViewEvent_Fragment except for the
 * script, the adapter and when the stored list is cleared.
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

import com.dorledor.dorledor.Adapter.UpComingEventDoctor;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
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

public class ViewEvent_doctor extends Fragment {

    /**
     * The script name is appended to the shared base address in Utilities.mainurl.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedappnt.php";
    /**
     * Reset to 0 for each reply and set from "errorresponse" only after every entry has parsed.
     */
    int reg_details;
    ListView upcomingevent_list;
    String nextdate, todate;
    UpComingEventDoctor upcomingevent_adapter;
    String useid, customer_id, fetchid;
    Event_Model event_model;
    /**
     * Shared across replies and handed by reference to the adapter in saveupcomingevent.
     */
    ArrayList<Event_Model> event_model_Array = new ArrayList<Event_Model>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewevent_doctor, container, false);
        fetchid = new AppUtils(getActivity()).getLoginuserid();
        // Runs whether or not a network connection is reported.
        Utilities.setVisibilitiesConsulBottombar(getActivity());
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            Calendar cal = Calendar.getInstance();
            // "yyy" still formats a four-digit year in full, so 5 March 2024 becomes "2024-03-05".
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "yyy-MM-dd");
            todate = dateFormatter.format(cal.getTime());
            useid = fetchid;
            customer_id = Utilities.customerid;
            // The request starts before the ListView is looked up. This order works because
            // execute is called on the main thread and onPostExecute is queued there, so it cannot
            // run until onCreateView has returned and the list is assigned.
            upcomingevents(useid, customer_id, todate);
            upcomingevent_list = (ListView) v.findViewById(R.id.upcomingevent_list);
        }
        return v;
    }


    /**
     * The three values go through execute and arrive in doInBackground as params[0], params[1] and
     * params[2].
     */
    private void upcomingevents(final String userid, final String customerid, final String
            date) {
        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown on the main thread before the request starts and dismissed at the top of
                // onPostExecute.
                loading = ProgressDialog.show(getActivity(), null, "Please Wait......");
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("sugar", s);
                reg_details = 0;

                try {
                    // A reply that is not a JSON object throws here. reg_details then stays 0,
                    // and the toast appears.
                    JSONObject jsn = new JSONObject(s);
                    Log.d("errorjesna", s);
                    String errorres = jsn.getString("errorresponse");

                    JSONArray main_array = jsn.getJSONArray("eventarray");

                    String length = String.valueOf(main_array.length());
                    // Cleared only after the reply has parsed as JSON and has an "eventarray".
                    // After a malformed reply the previous entries stay in the array, but they are
                    // not rebound, because reg_details stays 0.
                    event_model_Array.clear();

                    // Any entry missing one of the keys below throws JSONException, which aborts
                    // the loop before the status is read, so the toast appears.
                    for (int j = 0; j < main_array.length(); j++) {

                        JSONObject sub_jsonobj = main_array.getJSONObject(j);
                        String event_id = sub_jsonobj.getString("event_id");
                        String event_name = sub_jsonobj.getString("event_name");
                        String event_date = sub_jsonobj.getString("event_date");
                        String event_time = sub_jsonobj.getString("event_time");
                        String event_notes = sub_jsonobj.getString("event_notes");

                        String start_datetime = sub_jsonobj.getString("start_datetime");
                        String end_datetime = sub_jsonobj.getString("end_datetime");

                        String start_location = sub_jsonobj.getString("start_location");
                        String end_location = sub_jsonobj.getString("end_location");

                        String name = sub_jsonobj.getString("name");
                        String place = sub_jsonobj.getString("place");
                        String mobile = sub_jsonobj.getString("mobile");


                        // Turns event_date into display form, for example "2024-03-05" into "05
                        // Mar 2024" in an English locale. A date that does not start in yyyy-MM-dd
                        // form throws ParseException and ends parsing.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = inputFormat.parse(event_date);
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                        String newDateStr = outputFormat.format(date);

                        Event_Model event_model = new Event_Model(event_id, event_name, newDateStr,
                                event_time, event_notes, start_datetime, end_datetime, start_location,
                                end_location, name, place, mobile);


                        event_model_Array.add(event_model);

                    }
                    Log.d("length", length);

                    // Assigned last, so a value of 1 proves that every entry parsed.
                    reg_details = Integer.parseInt(errorres);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A fragment detached during the request has no activity to build the adapter or
                // the toast with.
                if (getActivity() == null) {
                    return;
                }
                // "errorresponse" "1" shows the list; "0" shows the toast even if entries were
                // parsed.
                if (reg_details == 1) {
                    saveupcomingevent(event_model_Array);
                } else {
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // POST form fields; the keys must match the names the server script expects.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_date", params[2]);

                String result = ruc.sendPostRequest(GETEVENT_URL, data);
                return result;
            }
        }
        RegisterUser ur = new RegisterUser();
        ur.execute(userid, customerid, date);
    }

    private void saveupcomingevent(ArrayList<Event_Model> eventModels) {
        // A new adapter wraps the shared list each time a reply succeeds.
        upcomingevent_adapter = new UpComingEventDoctor(getActivity(), eventModels);
        upcomingevent_list.setAdapter(upcomingevent_adapter);
        // Runs after setAdapter so the Utilities helper works with the new rows.
        Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(upcomingevent_list);
    }

    private void cancelAlarm() {
        Intent intent1 = new Intent(getActivity(), MyBroadcastEventReceiver.class);
        // Only an alarm set with an intent for MyBroadcastEventReceiver and request code 2 matches
        // and is cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 2, intent1, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
