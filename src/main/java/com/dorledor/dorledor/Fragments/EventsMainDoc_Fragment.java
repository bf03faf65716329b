/*
 * Hosts a three-tab bar whose buttons swap the child fragment shown inside this screen. The view
 * tab opens first, the add tab seeds default groups before opening its screen, and the archive tab
 * opens the archive screen. Each tab click paints its own label red (#d22e2e) and the other two
 * blue (#0ea5c4), so after any click exactly one label is highlighted. A separate network path
 * posts a user, customer and date range to the server, turns the single event in the reply into an
 * Event_Model, and hands the accumulated list to a child event view through a Bundle.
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Database.DatabaseHelperFor_AddGroup;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsMainDoc_Fragment extends Fragment {

    TextView addtext,viewtext,archtext;
    LinearLayout btn_addevent,btn_vieevent,btn_archive;
    CardView card1,cardadd,cardarchive;
    /**
     * Holds the result of the last group lookup; it stays null until callmethodforaddgrop has run.
     */
    ArrayList<GroupModel> grpmodel = null;
    ArrayList<GroupModel> view_group_array = new ArrayList<GroupModel>();

    String customer_id;
    /**
     * Built from the shared base URL in Utilities; upcomingevents posts to it.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    /**
     * Group names added, in this order, when the group store is empty.
     */
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};
    String todate,nextdate,useid;
    int mYear, mMonth, mDay, nextDay;
    Event_Model model_event,model_event2;
    /**
     * Grows across fetches: each reply is inserted at index 0, so the newest entry comes first,
     * and nothing here clears it, so earlier entries stay in the list passed to the child view.
     */
    ArrayList<Event_Model> event_model_Array = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initLiseners, because the listeners are attached to the fields
        // that initViews fills.
        View v1 = inflater.inflate(R.layout.eventmain_documents, container, false);
        initViews(v1);
        initLiseners();
        // The screen opens on the view tab with its label highlighted; the other two labels keep
        // their layout colours until a tab is clicked.
        ViewDoc_Fragment childFragment = new ViewDoc_Fragment();
        Utilities.getInstance(getActivity()).changeChildEventFragment(childFragment, "ViewDoc_Fragment", getActivity());
        viewtext.setTextColor(Color.parseColor("#d22e2e"));
        return v1;
    }

    // Seeds the default groups when none are stored yet.
    private void callmethodforaddgrop() {
        grpmodel = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
        // A null result skips seeding, and so does a non-empty list; only an empty list adds all
        // five names, each with an empty second argument.
        if (grpmodel != null) {
            if (grpmodel.size() == 0) {
                for (int x = 0; x < grparray.length; x++) {

                    DatabaseHelperFor_AddGroup.addgroup(getActivity(), grparray[x], "");
                }
            }
        }


    }

    private void initLiseners() {
        // Seeding runs on every click of this tab, but it adds nothing once any group exists.
        btn_addevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addtext.setTextColor(Color.parseColor("#d22e2e"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                callmethodforaddgrop();
                AddDoc_Fragment childFragment = new AddDoc_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(childFragment, "AddDoc_Fragment", getActivity());
            }
        });

        // Each click creates a new ViewDoc_Fragment, so no child state carries over from earlier
        // visits.
        btn_vieevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                ViewDoc_Fragment childFragment = new ViewDoc_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(childFragment, "ViewDoc_Fragment", getActivity());
            }
        });

        // Like the other tabs, this replaces the child with a fresh instance under its own tag.
        btn_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                archtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));

                ArchiveDoc_Fragment childFragment = new ArchiveDoc_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(childFragment, "ArchiveDoc_Fragment", getActivity());
            }
        });
    }

    private void initViews(View v1)
    {
        btn_addevent = (LinearLayout) v1.findViewById(R.id.btn_addevent);
        btn_vieevent = (LinearLayout) v1.findViewById(R.id.btn_viewevents);
        btn_archive = (LinearLayout) v1.findViewById(R.id.btn_archive);
        card1 = (CardView) v1.findViewById(R.id.card);
        cardadd = (CardView) v1.findViewById(R.id.addtask);
        cardarchive = (CardView) v1.findViewById(R.id.cardarchive);
        addtext = (TextView)v1.findViewById(R.id.txtadd);
        viewtext = (TextView)v1.findViewById(R.id.txtview);
        archtext = (TextView)v1.findViewById(R.id.txtarchive);
    }


    /**
     * The four arguments reach doInBackground positionally through execute, where params[0] to
     * params[3] become the POST fields userid, customerid, event_date and event_nextdate.
     */
    private void upcomingevents(final String userid, final String customerid, final String event_date, final String event_nextdate) {
        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The final two arguments make the dialog indeterminate and cancelable;
                // onPostExecute dismisses it before it handles the reply.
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
                    // The flag arrives as a string and is parsed to an int; only 1 counts as
                    // success, and any other number takes the placeholder branch. A missing key
                    // throws JSONException, which is only printed, so no child screen is shown.
                    servererr = jsonObject.getString("errorresponse");
                    int error = Integer.parseInt(servererr);
                    if (error == 1) {

                        String event_id = jsonObject.getString("events_id");
                        String events_date = jsonObject.getString("events_date");
                        String events_name = jsonObject.getString("events_name");
                        String events_time = jsonObject.getString("events_time");
                        String events_notes = jsonObject.getString("events_notes");
                        String start_datetime = jsonObject.getString("start_datetime");
                        String end_datetime = jsonObject.getString("end_datetime");
                        String start_location = jsonObject.getString("start_location");
                        String end_location = jsonObject.getString("end_location");
                        // The value is discarded, but reading it still means a reply without
                        // "duration" throws and shows nothing.
                        jsonObject.getString("duration");
                        String cust_name = jsonObject.getString("name");
                        String cust_place = jsonObject.getString("place");
                        String cust_mobile = jsonObject.getString("mobile");

                        // The constructor takes the name before the date even though the reply is
                        // read date first; the order is id, name, date, time, notes, the start and
                        // end fields, then the customer name, place and mobile.
                        model_event = new Event_Model(event_id,events_name,events_date,events_time,events_notes,start_datetime,end_datetime,start_location,end_location,cust_name,cust_place,cust_mobile);
                        event_model_Array.add(0,model_event);
                        Fragment fragment = new ViewEvent_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewEvent_Fragment", getActivity());

                    } else {
                        // The placeholder puts "No events" in the notes slot, an empty time, and
                        // the literal string "null" everywhere else, so the child view still gets
                        // a row when there is no result.
                        model_event = new Event_Model("null","null","null","","No events","null","null","null","null","null","null","null");
                        // It is inserted at index 0 like a real event, so repeated empty replies
                        // pile up in the list.
                        event_model_Array.add(0,model_event);
                        Fragment fragment = new ViewEvent_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewEvent_Fragment", getActivity());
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

                // The raw reply string becomes s in onPostExecute.
                String result = ruc.sendPostRequest(GETEVENT_URL, data);
                return result;
            }
        }

        // An AsyncTask can be executed only once, so every call builds a new task.
        RegisterUser changePasswordUser = new RegisterUser();
        changePasswordUser.execute(userid, customerid, event_date, event_nextdate);
    }

}
