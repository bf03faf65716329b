/*
 * Fetches the signed-in user's archived events from the server and lists them. onCreateView reads
 * the login user id and client id. When the network is up, it starts an AsyncTask that posts
 * userid, isarchive "Y" and clientid to med_events.php under Utilities.mainurl; offline it shows a
 * one-button notice instead. The reply is parsed on the main thread into EventToDo_Model rows,
 * with each event_date reformatted for display. The list is bound to ArchiveEventAdapter only when
 * the reply's errorresponse is 1, and a JSON or date parse failure shows a toast and skips
 * binding.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Model.EventToDo_Model;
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

public class ArchiveTodo_Fragment extends Fragment {
    ListView list_archive;
    String med_events= "med_events.php";
    /**
     * Sent as the isarchive form field on every request.
     */
    String isarchive = "Y";
    String  GETEVENT_URL;
    ArchiveEventAdapter archinrevent_adapter;
    String fetchid;
    String useid;
    String clientid;
    String todate;
    String nextdate;
    String customer_id;
    /**
     * Holds the parsed errorresponse. It is not reset between requests, but a failed parse returns
     * before it is read.
     */
    int reg_details;



    AppUtils utils;


    ArrayList<EventToDo_Model> event_model_Array = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.archive_fragment, container, false);

        list_archive=view.findViewById(R.id.list_archive);

        utils = new AppUtils(getActivity());
        fetchid=utils.getLoginuserid();


        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyy-MM-dd");
        c.getTime();
        todate = df.format(c.getTime());
        useid=utils.getLoginuserid();
        customer_id = Utilities.customerid;
        // clientid from AppUtils goes with the user id into the request. Both are read once each
        // time the view is created.
        clientid = utils.getClientid();


        // Offline, nothing is requested and the no-connection dialog shows.
        if(Utilities.getInstance(getActivity()).isNetAvailable()) {
            archiveevents(useid,isarchive,clientid);

        }

        else
        {
            // The dialog is built fresh each time the view is created while offline and stored in
            // the static field, so the newest one replaces any earlier reference. With cancelable
            // set to false, only the OK button closes it.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = dialog.findViewById(R.id.ok);
            errormsg = dialog.findViewById(R.id.errormsg);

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
     * These fields are static, so every instance of this fragment shares one dialog reference
     * together with its errormsg and ok views.
     */
    public static Dialog dialog;

    static TextView errormsg;
    static Button ok,cancel;
    /**
     * Runs the request off the main thread. The arguments reach doInBackground in the order
     * userid, isarchive, clientid, matching params[0] to params[2].
     */
    private void archiveevents(final String useid,final String isarchive, final String clientid){

        class RegisterUser extends AsyncTask<String, Void, String> {
            RegisterUserClass ruc = new RegisterUserClass();
            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog appears before the request starts and is dismissed in
                // onPostExecute.
                loading = ProgressDialog.show(getActivity(), null, "Please Wait...Loading...");
            }

            @Override
            protected void onPostExecute(final String response) {

                System.out.println(response);
                super.onPostExecute(response);
                // Once the fragment is detached, getActivity returns null and the reply is dropped
                // before any view or toast is touched.
                if (getActivity() == null) {
                    return;
                }
                loading.dismiss();
                event_model_Array.clear();

                System.out.println("$$$$"+response);
                Log.d("sugar", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("errorjesna", response);
                    // Any missing key throws and ends the parse, and the catch below reports it.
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

                        String days = event.getString("days");
                        String hours = event.getString("hours");
                        String minute = event.getString("minute");
                        String seconds = event.getString("second");

                        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                        // event_date must be yyyy-MM-dd and is shown as dd MMM yyyy, so month 07
                        // becomes the default locale's short month name, such as Jul in English. A
                        // mismatch throws ParseException, which is handled below like a JSON
                        // error.
                        Date date = originalFormat.parse(event_date);
                        String tarrgetdate = targetFormat.format(date);

                        EventToDo_Model events_model = new EventToDo_Model(event_id, event_name,
                                tarrgetdate, event_time,
                                event_notes,sta_date,end_date,start_loc,end_loc,days,hours,minute,seconds,name,place,mobile);

                        // event_model_Array is cleared when each reply arrives, so it holds
                        // this response's rows only.
                        event_model_Array.add(events_model);
                    }

                    Log.d("length", dlistlength1);
                    // Read only after the whole array has parsed. A value of 1 binds the list, and
                    // any other number shows "No records found".
                    reg_details = Integer.parseInt(reg_det);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to load records", Toast.LENGTH_LONG).show();
                    // Returning here skips binding. An earlier adapter, if one exists, was built
                    // over this same event_model_Array, which has already been cleared and partly
                    // refilled above.
                    return;
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to load records", Toast.LENGTH_LONG).show();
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
                HashMap<String, String> sendParams = new HashMap<>();
                sendParams.put("userid", params[0]);
                sendParams.put("isarchive", params[1]);
                sendParams.put("clientid", params[2]);

                System.out.println("LLLLLL"+params[0]+params[1]+params[2]);

                System.out.println(sendParams);
                // The URL is rebuilt on each run from Utilities.mainurl and the med_events path,
                // then posted with the three form fields. The returned string is what
                // onPostExecute parses.
                GETEVENT_URL = Utilities.mainurl + med_events;
                System.out.println(GETEVENT_URL);

                String result = ruc.sendPostRequest(GETEVENT_URL, sendParams);
                return result;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(useid,isarchive,clientid);
    }


    /**
     * Binds the list it is given, which is the shared event_model_Array field, so the adapter
     * reads the same list that the next reply clears and refills.
     */
    private void savearchivevent(ArrayList<EventToDo_Model> eventsarray) {
        archinrevent_adapter = new ArchiveEventAdapter(getActivity(), eventsarray);
        list_archive.setAdapter(archinrevent_adapter);
        Utilities.getInstance(getActivity()).setListViewHeightBasedOnChildren(list_archive);
    }
}
