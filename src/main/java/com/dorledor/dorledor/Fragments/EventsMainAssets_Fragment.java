/*
 * Hosts three buttons (add, view and archive), each of which swaps a child fragment in through
 * Utilities.changeChildEventFragment and recolors the three labels so the chosen one stands out.
 * ViewAsset_Fragment is loaded as soon as the view is created. Before the add screen opens,
 * callmethodforaddgrop seeds the local group table with five default names if it is empty.
 * upcomingevents posts a user id, customer id and two dates to a server script. It then hands the
 * parsed event, or a "No events" placeholder, to ViewEvent_Fragment through its arguments.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class EventsMainAssets_Fragment extends Fragment {
    LinearLayout btn_addevent,btn_vieevent,btn_archive;
    CardView card1,cardadd,cardarchive;
    ArrayList<GroupModel> grpmodel=null;
    ArrayList<GroupModel> view_group_array=new ArrayList<GroupModel>();
    String[] grparray={"General","Personal","Work","Family","Wish List"};
    int mYear,mMonth,mDay,nextDay;
    String nextdate,todate;
    String useid;
    String customer_id;
    /**
     * Built once, when the class is initialised, from the shared base URL in Utilities.mainurl
     * plus the script name.
     */
    private static final String GETEVENT_URL= Utilities.mainurl+"med_getselectedevent.php";
    Event_Model model_event,model_event2;
    /**
     * Lives as long as the fragment, so each upcomingevents result is added to the front and
     * earlier entries stay in the list handed to ViewEvent_Fragment.
     */
    ArrayList<Event_Model> event_model_Array=new ArrayList<Event_Model>();
    TextView addtext,viewtext,archtext;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.eventmain_assets, container, false);
        // initViews must run first because initLiseners and the label coloring below use the views
        // it finds.
        initViews(v);
        initLiseners();

        // The view screen is shown by default, and its label gets the same highlight color the
        // view button applies when tapped.
        ViewAsset_Fragment mainfrag = new ViewAsset_Fragment();
        Utilities.getInstance(getActivity()).changeChildEventFragment(mainfrag,
                "ViewAsset_Fragment", getActivity());
        viewtext.setTextColor(Color.parseColor("#d22e2e"));


        return  v;

    }
    /**
     * Seeds defaults only when the local group query returns an empty list. With zero rows, each
     * of the five names in grparray is added with an empty second argument. With one or more rows,
     * or a null result, nothing is added.
     */
    private void callmethodforaddgrop() {
        //get group from offline
        grpmodel = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
        if (grpmodel!=null){
            if ((grpmodel.size())==0){
                for (int i=0;i<grparray.length;i++) {
                    DatabaseHelperFor_AddGroup.addgroup(getActivity(), grparray[i], "");
                }
            }
        }

    }



    private void initLiseners() {
        // Each button gives its own label "#d22e2e" and the other two "#0ea5c4", so only one label
        // carries the first color at a time.
        btn_addevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addtext.setTextColor(Color.parseColor("#d22e2e"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                //for addgrop
                callmethodforaddgrop();
                // The default groups are seeded by the call above before this screen is swapped
                // in.
                AddAsset_Fragment mainfrag = new AddAsset_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(mainfrag,
                        "AddAsset_Fragment", getActivity());
            }
        });
        btn_vieevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                ViewAsset_Fragment mainfrag = new ViewAsset_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(mainfrag,
                        "ViewAsset_Fragment", getActivity());
            }
        });


        btn_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                archtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                ArchiveAsset_Fragment mainfrag = new ArchiveAsset_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(mainfrag,
                        "ArchiveAsset_Fragment", getActivity());
            }
        });
    }
    private void initViews(View v) {
        btn_addevent=(LinearLayout) v.findViewById(R.id.btn_addevent);
        btn_vieevent=(LinearLayout) v.findViewById(R.id.btn_viewevents);
        btn_archive=(LinearLayout) v.findViewById(R.id.btn_archive);
        card1=(CardView)v.findViewById(R.id.card);
        cardadd=(CardView)v.findViewById(R.id.addtask);
        cardarchive =(CardView)v.findViewById(R.id.cardarchive);
        addtext=(TextView)v.findViewById(R.id.txtadd);
        viewtext=(TextView)v.findViewById(R.id.txtview);
        archtext=(TextView)v.findViewById(R.id.txtarchive);

    }



    /**
     * Runs a POST off the main thread. execute passes uid, cid, today and tomorrow, and
     * doInBackground maps them by position to the keys userid, customerid, event_date and
     * event_nextdate.
     */
    private void upcomingevents(String uid,String cid,String today,String tomorrow) {
        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate and cancelable by the user; it is dismissed at the start of
                // onPostExecute.
                loading = ProgressDialog.show(getActivity(), "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("sugar",s);
                try {

                    JSONObject jsonObject = new JSONObject(s);

                    Log.d("errorrobin",s);

                    String errorcode = jsonObject.getString("errorresponse");
                    // The reply's errorresponse field picks the branch. A value of 1 means one
                    // event's fields sit at the top level of the same JSON object; any other
                    // number leads to the placeholder entry.
                    int status = Integer.parseInt(errorcode);

                    if (status == 1) {
                        String eventid = jsonObject.getString("events_id");
                        String eventname = jsonObject.getString("events_name");
                        String events_date = jsonObject.getString("events_date");
                        String events_time = jsonObject.getString("events_time");
                        String events_notes = jsonObject.getString("events_notes");
                        String start_datetime = jsonObject.getString("start_datetime");
                        String end_datetime = jsonObject.getString("end_datetime");
                        String start_location = jsonObject.getString("start_location");
                        String end_location = jsonObject.getString("end_location");
                        //Ease Data
                        String ease_name = jsonObject.getString("name");
                        String ease_place = jsonObject.getString("place");
                        String ease_mobile = jsonObject.getString("mobile");
                        //add in arraylist


                        model_event = new Event_Model(eventid,eventname,events_date,events_time,events_notes,start_datetime,end_datetime,start_location,end_location,ease_name,ease_place,ease_mobile);
                        // Inserted at index 0 so the newest result comes first. The whole list is
                        // then passed under "eventarray" as a parcelable list.
                        event_model_Array.add(0,model_event);

                        Fragment nextfrag = new ViewEvent_Fragment();
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("eventarray",event_model_Array);
                        nextfrag.setArguments(args);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(nextfrag,
                                "ViewEvent_Fragment", getActivity());



                    }
                    else //no events found
                    {
                        // A placeholder with "No events" in the notes position, so
                        // ViewEvent_Fragment still receives a non-empty list.
                        model_event = new Event_Model("null","null","null","","No events","null","null","null","null","null",
                                "null","null");
                        event_model_Array.add(0,model_event);
                        Fragment nextfrag = new ViewEvent_Fragment();
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("eventarray",event_model_Array);
                        nextfrag.setArguments(args);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(nextfrag,
                                "ViewEvent_Fragment", getActivity());
                    }
                }
                catch (JSONException e) {
                    // A malformed reply or a missing field throws before changeChildEventFragment,
                    // so the exception is only printed and no child fragment is swapped in.
                    e.printStackTrace();
                }

            }


            @Override
            protected String doInBackground(String... params) {

                HashMap<String, String> data = new HashMap<String, String>();

                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_date", params[2]);
                data.put("event_nextdate", params[3]);

                String result = ruc.sendPostRequest(GETEVENT_URL, data);

                return result;

            }
        }

        RegisterUser ru = new RegisterUser();

        ru.execute(uid,cid,today,tomorrow);

    }


}
