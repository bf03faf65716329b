/*
 * Shows the events fetched from the server for the logged-in user. When the device reports a
 * network connection, onCreateView formats today's date, and upcomingevents starts an AsyncTask
 * that posts the user id, customer id and that date to the event script off the main thread.
 * onPostExecute parses the JSON reply into Event_Model objects in event_model_Array.
 * saveupcomingevent binds them to the ListView only when the reply's "errorresponse" parses to 1;
 * otherwise a "No records found" toast appears. Without a connection, the inflated layout is
 * returned and no request is made.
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

import com.dorledor.dorledor.Adapter.UpComingEventAdapter;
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

public class ViewEvent_Fragment extends Fragment {
    /**
     * The script name is appended to the shared base address held in Utilities.mainurl.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";

    /**
     * Status taken from the reply's "errorresponse". It is reset to 0 for each reply and set only
     * after every entry has parsed, so 1 means the whole list is ready to show.
     */
    int reg_details;
    ListView upcomingevent_list;
    String nextdate, todate;
    UpComingEventAdapter upcomingevent_adapter;
    String useid, customer_id, fetchid;
    Event_Model event_model;
    /**
     * Reused across replies: each onPostExecute clears it, and saveupcomingevent hands this same
     * list to the adapter.
     */
    ArrayList<Event_Model> event_model_Array = new ArrayList<Event_Model>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewtask_fragment, container, false);
        // Read before the network check, so fetchid is set even when no request is sent.
        fetchid = new AppUtils(getActivity()).getLoginuserid();
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            Calendar cal = Calendar.getInstance();
            // SimpleDateFormat prints a four-digit year in full even with "yyy", so 5 March 2024
            // becomes "2024-03-05", the same shape the reply's event_date is parsed with.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(
                    "yyy-MM-dd");
            todate = dateFormatter.format(cal.getTime());
            useid = fetchid;
            customer_id = Utilities.customerid;
            // Looked up before the request starts, so the list is ready when saveupcomingevent
            // binds to it.
            upcomingevent_list = (ListView) v.findViewById(R.id.upcomingevent_list);
            upcomingevents(useid, customer_id, todate);
        }

        return v;
    }


    /**
     * The values go through execute and arrive in doInBackground as params[0], params[1] and
     * params[2], in the order user id, customer id, date.
     */
    private void upcomingevents(final String useid, final String customer_id, final String date) {

        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog stays up until onPostExecute dismisses it, and that happens for every
                // reply, including replies that fail to parse.
                loading = ProgressDialog.show(getActivity(), null, "Please Wait......");
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("sugar", s);
                reg_details = 0;
                event_model_Array.clear();

                try {
                    // A reply that is not a JSON object throws here. The catch leaves reg_details
                    // at 0, so the toast is shown.
                    JSONObject jsn = new JSONObject(s);
                    Log.d("errorjesna", s);
                    String errorres = jsn.getString("errorresponse");

                    JSONArray main_array = jsn.getJSONArray("eventarray");

                    String length = String.valueOf(main_array.length());

                    // Each entry must carry every key read below. A missing key throws
                    // JSONException, which skips the rest of the loop and the status line, so the
                    // toast shows and the entries added so far are not bound.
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


                        // The date is reformatted for display: "2024-03-05" becomes "05 Mar 2024"
                        // in an English locale. Text that does not begin in yyyy-MM-dd form throws
                        // ParseException, which ends parsing the same way a JSON error does.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = inputFormat.parse(event_date);
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                        String newDateStr = outputFormat.format(date);

                        // Only the reformatted date is stored; the raw event_date string is not
                        // kept.
                        Event_Model event_model = new Event_Model(event_id, event_name, newDateStr,
                                event_time, event_notes, start_datetime, end_datetime, start_location,
                                end_location, name, place, mobile);


                        event_model_Array.add(event_model);

                    }
                    Log.d("length", length);

                    // Assigned last, so reg_details can only become 1 after the reply and all of
                    // its entries have parsed.
                    reg_details = Integer.parseInt(errorres);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The fragment may have been detached while the request ran. Without an activity
                // there is no context for the adapter or the toast, so nothing more is done.
                if (getActivity() == null) {
                    return;
                }
                // Example: {"errorresponse":"1","eventarray":[...]} binds the list, while "0" with
                // an empty array shows the toast.
                if (reg_details == 1) {
                    saveupcomingevent(event_model_Array);
                } else {
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {

                // Form fields for the POST body; the keys must match the names the server script
                // reads.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_date", params[2]);


                String result = ruc.sendPostRequest(GETEVENT_URL, data);
                return result;
            }
        }
        RegisterUser ur = new RegisterUser();
        ur.execute(useid, customer_id, date);
    }

    private void saveupcomingevent(ArrayList<Event_Model> eventModels) {
        // A new adapter wraps the shared list on each call.
        upcomingevent_adapter = new UpComingEventAdapter(getActivity(), eventModels);
        upcomingevent_list.setAdapter(upcomingevent_adapter);
        // Runs after setAdapter so the Utilities helper works with the rows of the new adapter.
        Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(upcomingevent_list);
    }

    /**
     * AlarmManager matches a PendingIntent by its intent and request code. This only cancels an
     * alarm that was set with an intent for MyBroadcastEventReceiver and request code 2.
     */
    private void cancelAlarm() {
        Intent intent1 = new Intent(getActivity(), MyBroadcastEventReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 2, intent1, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
