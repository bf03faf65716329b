/*
 * Flow starts with the two picker dialogs, which fill the date and time fields for display and
 * store the picked numbers in myear through mminute. The save button then validates, builds a
 * yyyy-MM-dd date from those numbers and posts the to-do in the background. The server reply
 * decides between setting the reminder and moving on, or showing a failure toast. Validation
 * checks only the field texts, while the posted date and the reminder time use the stored numbers,
 * so date and time need to be picked before saving.
 */
package com.dorledor.dorledor.Fragments;

import static android.content.Context.ALARM_SERVICE;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a to-do (name, date, time, notes) through med_addevent.php. On success its reminder is set
 * for MyBroadcastEventReceiver at the to-do's date and time, with the event id as request code
 * (the list and the edit screen cancel it by that id), and the to-do list is shown.
 */
public class AddTodoList_Fragment extends Fragment {
    EditText edit_eventname, edit_eventdate, edit_eventtime, edit_eventnotes;
    Button btn_addevent;
    /**
     * Endpoint path, joined to Utilities.mainurl when posting.
     */
    String med_addevent = "med_addevent.php";
    // the picked date and time; month is 0-based, hour 0-23
    int myear, mmonth, mday, mhour, mminute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are set here and used by the listeners, so initLiseners must run after
        // these lookups.
        View view = inflater.inflate(R.layout.addtodolist, container, false);
        edit_eventname = (EditText) view.findViewById(R.id.edtevent_eventname);
        edit_eventdate = (EditText) view.findViewById(R.id.edtevent_eventdate);
        edit_eventtime = (EditText) view.findViewById(R.id.edtevent_eventtime);
        edit_eventnotes = (EditText) view.findViewById(R.id.edt_eventdesc);
        btn_addevent = (Button) view.findViewById(R.id.btn_saveevent);
        initLiseners();
        return view;
    }

    private void initLiseners() {
        edit_eventdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myear = year;
                        mmonth = monthOfYear;
                        mday = dayOfMonth;
                        // Shows day-month-year with the 0-based month raised by one: day 5 with
                        // monthOfYear 2 shows as 05-03 followed by the year.
                        edit_eventdate.setText(String.format("%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                // The minimum is just before now, so days before today cannot be picked.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });
        edit_eventtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        mhour = hourOfDay;
                        mminute = minute;
                        // Converts the 24-hour value for display: hour 0 shows as 12 AM, 12 as 12
                        // PM, and 15 with minute 7 as 3:07 PM.
                        int hour12 = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
                        edit_eventtime.setText(String.format("%d:%02d %s", hour12, minute, hourOfDay < 12 ? "AM" : "PM"));
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show();
            }
        });
        btn_addevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validatefielsEntered returns true when something is missing, hence the negation.
                if (!validatefielsEntered()) {
                    AppUtils utils = new AppUtils(getActivity());
                    // The server date is year-month-day with the month raised by one, so the picks
                    // above give the year followed by -03-05.
                    String date = String.format("%d-%02d-%02d", myear, mmonth + 1, mday);
                    add_event(utils.getLoginuserid(), utils.getClientid(), edit_eventname.getText().toString(), date,
                            edit_eventtime.getText().toString(), edit_eventnotes.getText().toString());
                }
            }
        });
    }

    /** Returns true when name, date, time or notes is empty; each empty field gets its error. */
    private boolean validatefielsEntered() {
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(edit_eventnotes.getText())) {
            edit_eventnotes.setError(getString(R.string.error_field_notes));
            focusView = edit_eventnotes;
            cancel = true;
        }
        if (TextUtils.isEmpty(edit_eventtime.getText())) {
            edit_eventtime.setError(getString(R.string.error_field_time));
            focusView = edit_eventtime;
            cancel = true;
        }
        if (TextUtils.isEmpty(edit_eventdate.getText())) {
            edit_eventdate.setError(getString(R.string.error_field_date));
            focusView = edit_eventdate;
            cancel = true;
        }
        if (TextUtils.isEmpty(edit_eventname.getText())) {
            edit_eventname.setError(getString(R.string.error_field_eventname));
            focusView = edit_eventname;
            cancel = true;
        }
        // Checks run from notes up to name, so focus lands on the earliest empty field in the
        // order name, date, time, notes.
        if (cancel) {
            focusView.requestFocus();
        }
        return cancel;
    }

    /**
     * Runs the post on an AsyncTask with a progress dialog shown until the reply arrives; the
     * execute arguments must keep the order in which doInBackground reads them.
     */
    private void add_event(final String userid, final String clientid, final String event_name, final String date,
                           final String time, final String notes) {

        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(getActivity(), null, "Please Wait......");
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("add", s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Success is errorresponse equal to 1. Non-JSON text or a missing key throws
                    // JSONException, which falls through to the failure toast, as does any other
                    // number.
                    if (Integer.parseInt(json.getString("errorresponse")) == 1) {
                        // The server's eventuniqueid becomes the reminder's request code, tying
                        // the reminder to the stored event.
                        setReminder(Integer.parseInt(json.getString("eventuniqueid")), event_name, notes);
                        Toast.makeText(getActivity(), "Event added successfully", Toast.LENGTH_SHORT).show();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(new ViewToDoList_Fragment(),
                                "ViewToDoList_Fragment", getActivity());
                        // Returning here skips the failure toast below.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(getActivity(), "Failed to add the event", Toast.LENGTH_LONG).show();
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_name", params[2]);
                data.put("event_date", params[3]);
                data.put("event_time", params[4]);
                data.put("event_notes", params[5]);
                // Always sent as N from this screen.
                data.put("apntflag", "N");
                // sendPostRequest posts the map to the joined URL, and its returned text is what
                // onPostExecute receives.
                return ruc.sendPostRequest(Utilities.mainurl + med_addevent, data);
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(userid, clientid, event_name, date, time, notes);
    }

    /** The reminder at the picked date and time, when that is still ahead. */
    private void setReminder(int eventid, String title, String notes) {
        Calendar calendar = Calendar.getInstance();
        // The month is 0-based as Calendar expects, and seconds and milliseconds are zeroed so the
        // alarm targets the start of the picked minute.
        calendar.set(myear, mmonth, mday, mhour, mminute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past sets no reminder at all, though the event is still saved.
        if (calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            Intent alarmIntent = new Intent(getActivity(), MyBroadcastEventReceiver.class);
            // The receiver gets the event id, name and notes under the keys id, title and sms.
            alarmIntent.putExtra("id", eventid);
            alarmIntent.putExtra("title", title);
            alarmIntent.putExtra("sms", notes);
            // Using the event id as request code keeps reminders of different events apart; a
            // later PendingIntent with the same id and receiver matches this one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), eventid, alarmIntent, 0);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(ALARM_SERVICE);
            // RTC_WAKEUP wakes the device at that wall-clock time; set is inexact on recent
            // Android, so the alarm may fire somewhat late.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }
}
