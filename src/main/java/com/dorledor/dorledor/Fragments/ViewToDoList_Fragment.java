/*
 * Loads the signed-in user's to-do events for today from the server and lists them, or shows a
 * no-internet dialog if offline. onCreateView highlights the "view" tab in the parent fragment,
 * gathers the user, client and customer ids and the date, then starts a background POST through
 * upcomingevents. The response JSON becomes EventToDo_Model entries in event_model_Array. When the
 * server status is 1, saveupcomingevent binds that list and the server time to the ListView. The
 * fields servertime, reg_details, start_datetime and end_datetime are written in the task's
 * onPostExecute and read after parsing.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.dorledor.dorledor.Adapter.UpcomingtodoAdapter;
import com.dorledor.dorledor.Model.EventToDo_Model;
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

public class ViewToDoList_Fragment extends Fragment {
    /**
     * Static, so it is shared by every instance; the OK listener dismisses whichever dialog was
     * stored here last.
     */
    public static Dialog dialog;
    ListView upcomingevent_list;
    UpcomingtodoAdapter upcomingevent_adapter;
    /**
     * GETEVENT_URL is only filled in doInBackground, as Utilities.mainurl followed by viewevent.
     */
    String GETEVENT_URL,viewevent= "med_getselectedevent.php",fetchid;
    String todate,servertime;
    String userid,clientid,customer_id,start_datetime, end_datetime, nextdate;
    ArrayList<EventToDo_Model> event_model_Array = new ArrayList<>();
    static Button ok, cancel;
    static TextView errormsg;
    /**
     * Archive flag sent as the fifth request field; "N" is the only value this code ever sends.
     */
    String isarchive = "N";
    /**
     * Server status taken from the "errorresponse" key; 1 means there are events to show.
     */
    int reg_details;
    public ViewToDoList_Fragment() {}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.viewtodolist, container, false);

        AppUtils utils = new AppUtils(getActivity());
        fetchid = utils.getLoginuserid();


        ToDoListMain_Fragment.viewtext.setTextColor(Color.parseColor("#d22e2e"));
        ToDoListMain_Fragment.addtext.setTextColor(Color.parseColor("#0ea5c4"));



        Calendar c = Calendar.getInstance();
        c.getTime();
        // Only a two-letter year pattern truncates the year, so "yyy" still formats the full year
        // in the yyyy-MM-dd shape the server receives.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyy-MM-dd");
        todate = sdf1.format(c.getTime());

        userid = utils.getLoginuserid();

        clientid = utils.getClientid();

        customer_id = Utilities.customerid;


        // When offline, no request is made and the list never gets an adapter; only the
        // non-cancelable dialog appears.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {           /*Or lets read the todays pending tasks*/
            upcomingevents(userid,customer_id,todate,clientid,isarchive);
        } else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = (Button) dialog.findViewById(R.id.ok);
            errormsg = (TextView) dialog.findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,"
                    + "Please connect to Mobiledata or Wifi");
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        // This runs after the task is started, but onPostExecute is posted to the main thread, so
        // it cannot run before onCreateView returns and the list exists.
        upcomingevent_list = view.findViewById(R.id.upcomingevent_list);

        return view;
    }
    /**
     * The argument order here must match the params[0]..params[4] indices read in doInBackground.
     */
    private void upcomingevents(final String userid, final String customer_id, final String event_date, final String clientid, final String isarchive){
        class RegisterUser extends AsyncTask<String,Void,String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(getActivity(), null,
                        "Please Wait......");
            }
            @Override
            protected void onPostExecute(String s) {
                System.out.println(s);
                super.onPostExecute(s);
                // If the fragment has been detached, nothing is parsed or shown.
                if (getActivity() == null) {
                    return;
                }
                loading.dismiss();
                // Cleared first so a repeated load replaces the earlier events instead of
                // appending to them.
                event_model_Array.clear();
                Log.d("sugar",s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    Log.d("errorjesna",s);
                    // Any missing key, here or per event, throws JSONException, and the user sees
                    // "Unable to load records".
                    String location_id = jsonObject.getString("errorresponse");

                    servertime = jsonObject.getString("server");



                    JSONArray eventarray = jsonObject.getJSONArray("eventarray");
                    String length = String.valueOf(eventarray.length());
                    for (int i = 0; i < eventarray.length(); i++) {
                        JSONObject json_obj = eventarray.getJSONObject(i);
                        String event_id = json_obj.getString("event_id");
                        String event_name = json_obj.getString("event_name");
                        String event_date = json_obj.getString("event_date");
                        String event_time = json_obj.getString("event_time");
                        String event_notes = json_obj.getString("event_notes");
                        // These are fields, so after the loop they hold the last event's values.
                        start_datetime = json_obj.getString("start_datetime");
                        end_datetime = json_obj.getString("end_datetime");
                        String start_location = json_obj.getString("start_location");
                        String end_location = json_obj.getString("end_location");
                        String name = json_obj.getString("name");
                        String place = json_obj.getString("place");
                        String mobile = json_obj.getString("mobile");

                        String days = json_obj.getString("days");
                        String hours = json_obj.getString("hours");
                        String minute = json_obj.getString("minute");
                        String second = json_obj.getString("second");

                        SimpleDateFormat userformat = new SimpleDateFormat("yyyy-MM-dd");

                        SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy");

                        // Turns a yyyy-MM-dd date into the "dd MMM yyyy" form, with a day, a short
                        // month name and a year; a date in another shape throws ParseException.
                        String reformattedStr = myFormat.format(userformat.parse(event_date));
                        EventToDo_Model model = new EventToDo_Model(event_id, event_name, reformattedStr,
                                event_time, event_notes,start_datetime,end_datetime,start_location,end_location,days,hours,
                                minute,second,name,place,mobile);
                        event_model_Array.add(model);

                    }//end of for loop

                    Log.d("length", length);
                    // The status is parsed only after every event has been built, so a failing
                    // event skips this step.
                    reg_details = Integer.parseInt(location_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to load records", Toast.LENGTH_LONG).show();
                    return;
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to load records", Toast.LENGTH_LONG).show();
                    return;
                }

                // Any status other than 1, such as 0, gives a "No records found" toast, and the
                // list keeps its earlier content.
                if (reg_details == 1) {

                    saveupcomingevent(event_model_Array);
                } else {
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            protected String doInBackground(String... params) {
                // The keys are the POST field names that the server script reads.
                HashMap<String,String> data = new HashMap<>();

                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_date", params[2]);
                data.put("clientid", params[3]);
                data.put("isarchive", params[4]);



                GETEVENT_URL = Utilities.mainurl + viewevent;

                // Runs on the worker thread; the response string is handed to onPostExecute as s.
                String result = ruc.sendPostRequest(GETEVENT_URL, data);


                return result;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(userid, customer_id, event_date, clientid,isarchive);
    }
    /**
     * Builds a new adapter on each call, passing servertime together with the events, then sets
     * the list's height from its rows.
     */
    private void saveupcomingevent(ArrayList<EventToDo_Model> modelObjectsList) {

        upcomingevent_adapter = new UpcomingtodoAdapter(getActivity(), modelObjectsList,servertime);
        upcomingevent_list.setAdapter(upcomingevent_adapter);
        Utilities.getInstance(getActivity());
        Utilities.setListViewHeightBasedOnChildren(upcomingevent_list);



    }
    /**
     * Rebuilds the PendingIntent with request code 2 and the same receiver intent, so AlarmManager
     * can match and cancel an alarm registered with those same values.
     */
    private void cancelAlarm(){
        Intent intent = new Intent(getActivity(), MyBroadcastEventReceiver.class);
        final PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(), 2,
                intent, 0);

        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(
                Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
    }
}
