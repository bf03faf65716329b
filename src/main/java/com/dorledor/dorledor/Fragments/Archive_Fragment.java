/*
 * Fetches the signed-in user's events for today's date from the server and shows them in the
 * archive list. When the network is up, onCreateView formats today's date and starts an AsyncTask
 * that posts userid and event_date to med_events.php. Offline it does nothing and the list stays
 * empty. onPostExecute resets reg_details and the shared event list, parses the JSON reply into
 * Event_Model rows with event_date reformatted, and binds ArchiveEventAdapter only when
 * errorresponse is 1; otherwise it shows a toast.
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

public class Archive_Fragment extends Fragment {
    ListView list_archive;
    /**
     * Fixed when the class is initialized, from the value Utilities.mainurl has at that time.
     */
    private static final String GETEVENT_URL = Utilities.mainurl+"med_events.php";
    ArchiveEventAdapter archinrevent_adapter;
    String fetchid;
    String useid;
    String todate;
    String nextdate;
    String customer_id;
    int reg_details;
    AppUtils utils;


    ArrayList<Event_Model> event_model_Array = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.archive_fragment, container, false);

        list_archive=view.findViewById(R.id.list_archive);

        utils = new AppUtils(getActivity());
        fetchid=utils.getLoginuserid();


        if(Utilities.getInstance(getActivity()).isNetAvailable()){
            Calendar c = Calendar.getInstance();
            // SimpleDateFormat prints the full year for any count of y other than 2, so this
            // yields a four-digit year followed by a two-digit month and day.
            SimpleDateFormat df = new SimpleDateFormat("yyy-MM-dd");
            c.getTime();
            todate = df.format(c.getTime());
            useid=fetchid;
            customer_id = Utilities.customerid;

            // Offline there is no request, message or dialog.
            archiveevents(useid,todate);
        }


        return view;
    }

    private void archiveevents(final String useid,final String todate){

        class RegisterUser extends AsyncTask<String, Void, String> {
            RegisterUserClass ruc = new RegisterUserClass();
            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(getActivity(), null, "Please Wait...Loading...");
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                loading.dismiss();
                Log.d("sugar", response);

                // Reset on each reply, so a failed parse can never reuse an earlier success flag.
                reg_details = 0;
                event_model_Array.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("errorjesna", response);
                    // A missing key throws and ends the parse. Rows added before the failure stay
                    // in the list. reg_details then stays 0, so the
                    // toast shows.
                    String reg_det = jsonObject.getString("errorresponse");
                    JSONArray eventArray = jsonObject.getJSONArray("eventarray");
                    String dlistlength1 = String.valueOf(eventArray.length());

                    for (int i = 0; i < eventArray.length(); i++) {

                        JSONObject event = eventArray.getJSONObject(i);

                        String event_id = event.getString("event_id");
                        String event_name = event.getString("event_name");
                        String event_date = event.getString("event_date");
                        String event_time = event.getString("event_time");
                        String event_notes = event.getString("event_notes");
                        String sta_date = event.getString("start_datetime");
                        String end_date = event.getString("end_datetime");
                        String start_loc = event.getString("start_location");
                        String end_loc = event.getString("end_location");
                        String name = event.getString("name");
                        String place = event.getString("place");
                        String mobile = event.getString("mobile");
                        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                        // event_date must be yyyy-MM-dd and is shown as dd MMM yyyy. A mismatch
                        // throws ParseException and ends the loop.
                        Date date = originalFormat.parse(event_date);
                        String tarrgetdate = targetFormat.format(date);

                        Event_Model events_model = new Event_Model(event_id, event_name,
                                tarrgetdate, event_time,
                                event_notes,sta_date,end_date,start_loc,end_loc,name,place,mobile);

                        event_model_Array.add(events_model);
                    }

                    Log.d("length", dlistlength1);
                    reg_details = Integer.parseInt(reg_det);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Checked after parsing, so parsing still runs, but nothing is shown once the
                // fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                if (reg_details == 1) {

                    // Passes the field itself, so the adapter and the next reply share one list.
                    savearchivevent(event_model_Array);
                } else {
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> sendParams = new HashMap<>();
                // Sends two form fields. The params arrive in execute order: userid, then the
                // date.
                sendParams.put("userid", params[0]);
                sendParams.put("event_date", params[1]);
                String result = ruc.sendPostRequest(GETEVENT_URL, sendParams);
                return result;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(useid,todate);
    }


    private void savearchivevent(ArrayList<Event_Model> eventsarray) {
        archinrevent_adapter = new ArchiveEventAdapter(getActivity(), eventsarray);
        list_archive.setAdapter(archinrevent_adapter);
        Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(list_archive);
    }
}
