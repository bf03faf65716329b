/*
 * Loads the logged-in user's event rows for today's date from the server and shows them in a list.
 * onCreateView formats today's date and, only when the network check passes, calls archiveevents.
 * Its local AsyncTask posts the user id and date in the background, then parses the JSON reply on
 * the main thread into event_model_Array. When the reply's errorresponse parses to 1,
 * savearchivevent binds that list to the ListView through ArchiveEventAdapter; otherwise a "No
 * records found" toast is shown.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ArchiveEventAdapter;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class Archive_doctor extends Fragment {
    ListView list_archive;
    ArchiveEventAdapter archinrevent_adapter;
    /**
     * Filled by onPostExecute and passed as is to savearchivevent.
     */
    ArrayList<Event_Model> event_model_Array = new ArrayList<>();
    /**
     * Built once when the class is initialized, from Utilities.mainurl.
     */
    private static final String GETEVENT_URL = Utilities.mainurl+"med_appnts.php";
    AppUtils utils;
    String fetchid, todate, nextdate, useid,customer_id;
    /**
     * Status parsed from the reply's errorresponse; only the value 1 lets the rows be shown.
     */
    int reg_details;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.archive_doctor, container, false);

        list_archive = (ListView) view.findViewById(R.id.list_archive);
        utils = new AppUtils(getActivity());
        Utilities.setVisibilitiesConsulBottombar(getActivity());
        fetchid = utils.getLoginuserid();
        // If no network is reported, no request is made, the list stays unbound and no message is
        // shown.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            Calendar c = Calendar.getInstance();
            // When formatting, a three-letter year pattern still prints the full year, so this
            // gives a year-month-day string with two-digit month and day.
            SimpleDateFormat df2 = new SimpleDateFormat("yyy-MM-dd");
            todate = df2.format(c.getTime());
            useid = fetchid;
            customer_id = Utilities.customerid;
            archiveevents(useid,todate);
        }


        return view;
    }

    /**
     * Runs the request on a background thread and handles the reply on the main thread.
     * eventuserid and eventdate arrive in doInBackground as params[0] and params[1], in the order
     * passed to execute.
     */
    private void archiveevents(final String eventuserid,String eventdate) {
        class RegisterUser extends AsyncTask<String, Void, String> {

            RegisterUserClass ruc = new RegisterUserClass();
            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(getActivity(), null, "Please Wait...Loading...");
            }

            @Override
            protected void onPostExecute(final String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("sugar", s);
                event_model_Array.clear();
                // Reset so that a 1 left over from an earlier reply cannot make a failed parse
                // bind the list.
                reg_details = 0;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.d("errorjesna", s);
                    // getString and getJSONArray throw JSONException when a key is missing, and
                    // the catch below then leaves reg_details at 0. So a reply lacking eventarray
                    // shows the toast even when errorresponse is 1.
                    String err_response = jsonObject.getString("errorresponse");
                    JSONArray eventArray = jsonObject.getJSONArray("eventarray");
                    String length_arry = String.valueOf(eventArray.length());
                    for (int i = 0; i < eventArray.length(); i++) {
                        JSONObject json_data = eventArray.getJSONObject(i);
                        String event_id = json_data.getString("event_id");
                        String event_name = json_data.getString("event_name");
                        String event_date = json_data.getString("event_date");
                        String event_time = json_data.getString("event_time");
                        String event_notes = json_data.getString("event_notes");
                        String start_datetime = json_data.getString("start_datetime");
                        String end_datetime = json_data.getString("end_datetime");
                        String start_location = json_data.getString("start_location");
                        String end_location = json_data.getString("end_location");
                        String name = json_data.getString("name");
                        String place = json_data.getString("place");
                        String mobile = json_data.getString("mobile");


                        // Both formatters use the device's default locale, so the month
                        // abbreviation follows it. For example, day 7 of the third month prints as
                        // 07, then the locale's short name for March, then the year.
                        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                        // parse throws ParseException when event_date doesn't start with the
                        // year-month-day pattern. That ends the loop, and rows already added stay
                        // in the list, but the toast is shown because reg_details is still 0.
                        Date date = originalFormat.parse(event_date);
                        String formattedDate = targetFormat.format(date);

                        Event_Model model = new Event_Model(event_id, event_name, formattedDate, event_time, event_notes,
                                start_datetime, end_datetime, start_location, end_location, name, place,mobile);
                        // Rows are appended to the fragment-level list, which is cleared when each
                        // reply arrives.
                        event_model_Array.add(model);

                    }
                    Log.d("length", length_arry);
                    // errorresponse must be an integer string, and 1 means records exist. If an
                    // exception skips this line, reg_details stays 0.
                    reg_details = Integer.parseInt(err_response);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The fragment may have been detached while the request ran; without an activity
                // there is no Context for the toast or the adapter.
                if (getActivity() == null) {
                    return;
                }
                if (reg_details == 1) {
                    savearchivevent(event_model_Array);

                } else {
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data1 = new HashMap<String, String>();
                data1.put("userid",params[0]);
                data1.put("event_date",params[1]);

                String result = ruc.sendPostRequest(GETEVENT_URL, data1);
                return result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(eventuserid,eventdate);
    }

    /**
     * Builds a new adapter on each call and sets it before the height helper runs, so the helper
     * works on the rows just bound.
     */
    private void savearchivevent(ArrayList<Event_Model> event_model_array) {
        archinrevent_adapter = new ArchiveEventAdapter(getActivity(),event_model_array);
        list_archive.setAdapter(archinrevent_adapter);
        Utilities.getInstance(getActivity());
        Utilities.setListViewHeightBasedOnChildren(list_archive);



    }
}
