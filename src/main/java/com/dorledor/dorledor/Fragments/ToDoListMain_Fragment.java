/*
 * Hosts the to-do screen. Three tab buttons (add, view, archive) each swap a child fragment
 * through Utilities.changeChildEventFragment and recolour the three tab labels. The selected tab
 * gets "#d22e2e" and the others "#0ea5c4". The screen opens on AddTodoList_Fragment.
 * upcomingevents posts user, customer and date values to GETEVENT_URL, turns the JSON reply into
 * an Event_Model placed at the front of event_model_Array, and passes that list to
 * ViewToDoList_Fragment.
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
import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ToDoListMain_Fragment extends Fragment {

    /**
     * Built once, when the class loads, by appending the script name to Utilities.mainurl.
     */
    private static final String GETEVENT_URL = Utilities.mainurl+"med_getselectedevent.php";

    LinearLayout lifilter,btn_addevent,btn_vieevent,btn_archive,archivefilter;
    /**
     * Static, so they point at the tab labels of whichever instance last ran initViews.
     */
    static TextView addtext,viewtext,archtext;
    String groupid="",archivegroupid ="";
    ArrayList<GroupModel> grpmodel = null;
    ArrayList<GroupModel> view_group_array = new ArrayList<>();
    ArrayList<GroupModel> view_archivegroup_array = new ArrayList<>();
    String [] grparray ={"General","Personal","Work","Family","Wish List"};

    Event_Model model_event,model_event2;
    /**
     * Never cleared, so each upcomingevents reply adds one more item at index 0. Two replies give
     * two items, newest first, and both are passed on.
     */
    ArrayList<Event_Model> event_model_Array = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        View view = inflater.inflate(R.layout.todolistmainfragment, container, false);
        initViews(view);
        initLiseners();

        // Both filter rows start hidden; the add and view tabs hide them again when pressed.
        lifilter.setVisibility(View.GONE);
        archivefilter.setVisibility(View.GONE);

        AddTodoList_Fragment fragment = new AddTodoList_Fragment();
        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,"AddTodoList_Fragment",
                getActivity());
        // Highlights the add tab to match the child fragment just shown.
        addtext.setTextColor(Color.parseColor("#d22e2e"));
        return view;
    }

    @Override
    public void onDestroyView()
    {
        View root = getView();
        // Clears the static labels only when they still belong to this fragment's own view.
        // Another instance that has since run initViews keeps its references.
        if (root != null && addtext == root.findViewById(R.id.txtadd)) {
            addtext = null;
            viewtext = null;
            archtext = null;
        }
        super.onDestroyView();
    }

    private void initLiseners()
    {
        btn_addevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addtext.setTextColor(Color.parseColor("#d22e2e"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));

                lifilter.setVisibility(View.GONE);
                archivefilter.setVisibility(View.GONE);

                AddTodoList_Fragment fragment = new AddTodoList_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,"AddTodoList_Fragment",
                        getActivity());
            }
        });
        btn_vieevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));

                lifilter.setVisibility(View.GONE);
                archivefilter.setVisibility(View.GONE);

                ViewToDoList_Fragment fragment = new ViewToDoList_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,"ViewToDoList_Fragment",
                        getActivity());
            }
        });
        // Unlike the other two tabs, this one leaves the visibility of lifilter and archivefilter
        // unchanged.
        btn_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                archtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));

                ArchiveTodo_Fragment fragment = new ArchiveTodo_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,"ArchiveTodo_Fragment",
                        getActivity());
            }
        });
    }

    private void initViews(View view)
    {
        lifilter =(LinearLayout) view.findViewById(R.id.linear_filter);
        btn_addevent = (LinearLayout) view.findViewById(R.id.btn_addevent);
        btn_vieevent = (LinearLayout) view.findViewById(R.id.btn_viewevents);
        btn_archive = (LinearLayout) view.findViewById(R.id.btn_archive);
        archivefilter =(LinearLayout) view.findViewById(R.id.linear_archivefilter);

        addtext = (TextView) view.findViewById(R.id.txtadd);
        viewtext = (TextView) view.findViewById(R.id.txtview);
        archtext = (TextView) view.findViewById(R.id.txtarchive);
    }

    /**
     * The four arguments reach doInBackground in this order as params[0] to params[3].
     */
    private void upcomingevents(String userid, String customerid, String eventDate, String eventNextDate)
    {
        class RegisterUser extends AsyncTask<String, Void, String> {

            RegisterUserClass ruc = new RegisterUserClass();
            ProgressDialog loading;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // An indeterminate progress dialog that the user can cancel; onPostExecute closes
                // it before reading the reply.
                loading = ProgressDialog.show(getActivity(),"Please Wait",null,true,true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("sugar", s);
                try {
                    JSONObject jobj = new JSONObject(s);
                    Log.d("errordebug", s);

                    // "errorresponse" must be a numeric string, and 1 takes the event branch. A
                    // non-numeric value throws NumberFormatException, which the JSONException
                    // catch below does not handle.
                    if (Integer.parseInt(jobj.getString("errorresponse")) == 1) {

                        // All twelve keys must be present, because getString throws JSONException
                        // on a missing key. That is caught below, and then no fragment is shown.
                        String events_id = jobj.getString("events_id");
                        String events_name = jobj.getString("events_name");
                        String events_date = jobj.getString("events_date");
                        String events_time = jobj.getString("events_time");
                        String events_notes = jobj.getString("events_notes");
                        String start_datetime = jobj.getString("start_datetime");
                        String end_datetime = jobj.getString("end_datetime");
                        String start_location = jobj.getString("start_location");
                        String end_location = jobj.getString("end_location");
                        String name = jobj.getString("name");
                        String place = jobj.getString("place");
                        String mobile = jobj.getString("mobile");

                        model_event = new Event_Model(events_id, events_name,events_date,
                                events_time,events_notes,start_datetime,end_datetime,start_location,end_location,name,
                                place,mobile);

                        event_model_Array.add(0, model_event);

                        Fragment fragment = new ViewToDoList_Fragment();

                        Bundle b = new Bundle();
                        b.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(b);

                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,"ViewToDoList_Fragment",
                                getActivity());


                    }
                    else {
                        // Builds a placeholder entry with "No events" in the notes position and an
                        // empty time, so the view fragment still gets a list when there is no
                        // event.
                        model_event = new Event_Model("null","null", "null", "",
                                "No events","null","null",
                                "null","null","null","null","null");
                        event_model_Array.add(0, model_event);

                        Fragment fragment = new ViewToDoList_Fragment();

                        Bundle b = new Bundle();
                        b.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(b);

                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,"ViewToDoList_Fragment",
                                getActivity());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params)
            {
                // The four values are sent as POST fields under these keys through
                // RegisterUserClass.sendPostRequest, and its raw result goes to onPostExecute.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("userid", params[0]);
                data.put("customerid",params[1]);
                data.put("event_date", params[2]);
                data.put("event_nextdate",params[3]);

                String result = ruc.sendPostRequest(GETEVENT_URL, data);

                return result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(userid,customerid,eventDate,eventNextDate);
    }
}
