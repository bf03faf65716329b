/*
 * Hosts the doctor variant of a three-tab bar that swaps the child fragment between add, view and
 * archive screens. It opens on the add tab. Each click colours its own label magenta and the other
 * two #0ea5c4, then shows a fresh child fragment under that fragment's tag. A separate background
 * fetch posts a user, customer and date range to its own endpoint, builds an Event_Model from the
 * one event in the reply, and passes the growing list to ViewEvent_doctor in a Bundle.
 */
package com.dorledor.dorledor.Fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsMain_doctor extends Fragment {
    String customer_id;
    /**
     * Endpoint formed from the shared base URL; only upcomingevents posts to it.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedappnt.php";
    String todate,nextdate,useid;
    int mYear, mMonth, mDay, nextDay;
    Event_Model model_event,model_event2;
    /**
     * Filled newest first by inserting at index 0, and never cleared here, so each fetch adds to
     * earlier results.
     */
    ArrayList<Event_Model> event_model_Array = new ArrayList<>();
    TextView addtext,viewtext,archtext;
    LinearLayout btn_addevent, btn_vieevent,btn_archive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be looked up before listeners are attached, hence initViews before
        // initLiseners.
        View v1 = inflater.inflate(R.layout.eventmain_doctor, container, false);
        initViews(v1);
        initLiseners();
        // The initial child is the add screen, and its label is coloured to match; the other
        // labels keep their layout colours until the first click.
        AddEvent_doctor childFragment = new AddEvent_doctor();
        Utilities.getInstance(getActivity()).changeChildEventFragment(childFragment, "AddEvent_doctor", getActivity());
        addtext.setTextColor(Color.MAGENTA);
        return v1;
    }

    private void initLiseners() {


        // Every tab click builds a new child instance, so nothing entered in a previous child
        // screen is carried over.
        btn_addevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addtext.setTextColor(Color.MAGENTA);
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                AddEvent_doctor childFragment = new AddEvent_doctor();
                Utilities.getInstance(getActivity()).changeChildEventFragment(childFragment, "AddEvent_doctor", getActivity());
            }
        });

        // Each click gives the view screen a new instance and no arguments; only upcomingevents
        // supplies the event list Bundle.
        btn_vieevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewtext.setTextColor(Color.MAGENTA);
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                ViewEvent_doctor childFragment = new ViewEvent_doctor();
                Utilities.getInstance(getActivity()).changeChildEventFragment(childFragment, "ViewEvent_doctor", getActivity());
            }
        });

        // Same colour swap as the other tabs, with the archive label highlighted.
        btn_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                archtext.setTextColor(Color.MAGENTA);
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                Archive_doctor childFragment = new Archive_doctor();
                Utilities.getInstance(getActivity()).changeChildEventFragment(childFragment, "Archive_doctor", getActivity());
            }
        });
    }

    private void initViews(View v1) {

        btn_addevent = (LinearLayout) v1.findViewById(R.id.btn_addevent);
        btn_vieevent = (LinearLayout) v1.findViewById(R.id.btn_viewevents);
        btn_archive = (LinearLayout) v1.findViewById(R.id.btn_archive);
        // These label ids differ from those in the document tab screen, although the button ids
        // are the same.
        addtext = (TextView)v1.findViewById(R.id.conadd);
        viewtext = (TextView)v1.findViewById(R.id.viewcon);
        archtext = (TextView)v1.findViewById(R.id.archcon);
    }

    /**
     * The four strings travel through execute to doInBackground as params[0] to params[3], which
     * become the POST keys userid, customerid, event_date and event_nextdate.
     */
    private void upcomingevents(final String userid, final String customerid, final String event_date, final String event_nextdate) {
        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and cancelable, and onPostExecute dismisses it
                // first.
                loading = ProgressDialog.show(getActivity(), "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                String servererr;

                Log.d("sugar", s);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    Log.d("erroralex", s);
                    servererr = jsonObject.getString("errorresponse");
                    // A string flag parsed to an int: 1 means an event came back, and any other
                    // number shows the placeholder. A missing key throws JSONException, which is
                    // only printed, leaving the current child in place.
                    int error = Integer.parseInt(servererr);
                    if (error == 1) {

                        String event_id = jsonObject.getString("events_id");
                        // Unlike the document screen, this reply does not read "duration", so its
                        // absence does not stop parsing.
                        String events_name = jsonObject.getString("events_name");
                        String events_date = jsonObject.getString("events_date");
                        String events_time = jsonObject.getString("events_time");
                        String events_notes = jsonObject.getString("events_notes");
                        String start_datetime = jsonObject.getString("start_datetime");
                        String end_datetime = jsonObject.getString("end_datetime");
                        String start_location = jsonObject.getString("start_location");
                        String end_location = jsonObject.getString("end_location");
                        String cust_name = jsonObject.getString("name");
                        String cust_place = jsonObject.getString("place");
                        String cust_mobile = jsonObject.getString("mobile");

                        // Argument order: id, name, date, time, notes, start and end datetimes,
                        // start and end locations, then customer name, place and mobile.
                        model_event = new Event_Model(event_id,events_name,events_date,events_time,events_notes,start_datetime,end_datetime,start_location,end_location,cust_name,cust_place,cust_mobile);
                        event_model_Array.add(0,model_event);
                        Fragment fragment = new ViewEvent_doctor();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewEvent_doctor", getActivity());

                    } else {
                        // The placeholder carries "No events" in the notes position, an empty
                        // time, and the text "null" in the other fields.
                        model_event = new Event_Model("null","null","null","","No events","null","null","null","null","null","null","null");
                        event_model_Array.add(0,model_event);
                        Fragment fragment = new ViewEvent_doctor();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewEvent_doctor", getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<>();
                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_date", params[2]);
                data.put("event_nextdate", params[3]);

                String result = ruc.sendPostRequest(GETEVENT_URL, data);
                return result;
            }
        }

        // A new task is built on each call because an AsyncTask executes only once.
        RegisterUser changePasswordUser = new RegisterUser();
        changePasswordUser.execute(userid, customerid, event_date, event_nextdate);
    }

}
