/*
 * Loads one to-do event from the fragment arguments into an edit form, lets the user record a
 * start and a stop moment with the device location, and posts the edited event to the server.
 * onCreateView reads the arguments and then calls initViews, initialiseeventdetail, initdata and
 * initLiseners in that order. The start and stop buttons fetch the server clock through
 * upcomingevents, which passes that time to getfunctionfordate or getfunctioforenddate; the stop
 * path also splits the elapsed time with printDifference. The save button validates the form, and
 * calllforbuttonclick converts dates to the server's form for edit_event. On a successful save,
 * this event's alarms are cancelled, and a new one may be set for 09:00 on the event day.
 */
package com.dorledor.dorledor.Fragments;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.app.Activity.RESULT_OK;
import static android.content.Context.ALARM_SERVICE;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Date.LocationTrack;
import com.dorledor.dorledor.Model.EventToDo_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEditEventReceiver;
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
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs the arguments selectedarry, eventid, position, datenullornotflag and servertime.
 * onCreateView reads all of them straight away, so each one must be present.
 */
public class EditToDo_Fragment extends Fragment {
    TextView txthour,txtsecond,txtminut,txt_endloc,txt_startloc,txtDays,txt_stopdate,txt_startdate;
    ImageView mike;
    Button btn_editevent,btn_startdate,btn_todate;
    String postioonval;
    EditText edit_eventname,edit_eventdate,edit_eventtime,edit_eventnotes,edt_mobileno,edtevent_username,edtevent_place;
    /**
     * The whole list arrives in the arguments, but only the entry at index postioonval is read.
     */
    ArrayList<EventToDo_Model> array_event;
    /**
     * eventid is sent to the server as text and is also parsed with Integer.parseInt to serve as
     * the alarm request code, so it must hold digits only. apifromservertime holds the last server
     * time returned by upcomingevents, in yyyy-MM-dd HH:mm:ss form.
     */
    String eventid,apifromservertime,servertime;
    Calendar calendar;
    /**
     * Holds the current time, used only to open the time picker at the present hour and minute.
     */
    private int CalendarHour, CalendarMinute;
    /**
     * mhouur keeps the 12-hour clock hour from the time picker. newhour keeps the 24-hour value
     * only for hours 0, 12 and above 12. For hours 1 to 11 it keeps whatever it held before.
     */
    int mhouur, mminutr,newhour;
    String GETEVENT_URL,notifictit,notificmsg;
    /**
     * Holds "AM" or "PM" from the last time picked, appended to the time text.
     */
    String format;
    String EDITEVENT_URL, Serverdate;
    /**
     * startdatetime and enddatetime use the display form dd-MM-yyyy HH:mm:ss. startlocation and
     * endlocation hold "longitude,latitude". duration is the readable elapsed text built by
     * printDifference.
     */
    String uservalue_id,customerval_id,startdatetime = "",enddatetime = "",startlocation = "", endlocation = "", duration = "";
    String uniqueid,txtSpeechInput;
    String usermobile,userplace,username;
    /**
     * day, month and year are filled just before the alarm is scheduled, with month 0-based for
     * Calendar. countf goes up by one for each alarm set and is passed to the receiver as its "id"
     * extra.
     */
    int myearof,mdate,mmonth,day,month,year,countf;
    /**
     * Request code shared by the first permission request and by any repeat request from the
     * rationale dialog, so both results reach the same switch case.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * datenullornotflag comes from the arguments, and the text "true" blocks the start button. The
     * other strings start empty so that the save request sends empty values for anything the user
     * never filled.
     */
    String strname = "",strplace = "",strphone = "",startplace = "",endplace = "",datenullornotflag;
    LinearLayout lyt_timecalculate,lytname,lytplace,lytphone;
    /**
     * Matched in onActivityResult to pick out the speech recogniser's result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    TimePickerDialog timepickerdialog;
    protected LocationListener locationListener;
    protected LocationManager locationManager;
    /**
     * Alarm trigger time in epoch milliseconds, built on a successful save.
     */
    long value;
    AppUtils utils;
    LocationTrack locationTrack;
    SimpleDateFormat simpledateformat;
    /**
     * permissionsToRequest holds the location permissions not yet granted when initdata ran.
     * permissionsRejected collects those still denied after the user answers.
     */
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissions = new ArrayList<>();
    String strdate,strtime,strnotes,streventname;
    /**
     * Script names appended to Utilities.mainurl. One returns the server clock and the other saves
     * the edited event.
     */
    String viewevent = "servertime.php";
    /**
     * The duration parts start at "0". A part that stays "0" keeps its label hidden and is sent as
     * "0" when the event is saved.
     */
    String Days = "0", Hour = "0", Minute = "0", Second = "0", med_editevent = "med_editevent.php";
    /**
     * ssdate and eddate copy the start and stop text as shown, in dd-MM-yyyy HH:mm:ss form.
     * Startingdate and ENDINGdate hold the same moments in yyyy-MM-dd HH:mm:ss form for the
     * server, or stay empty when nothing was recorded.
     */
    String ssdate="",eddate="",Startingdate="",ENDINGdate="";
    /**
     * Set to "1" once a start or a stop time has been taken from the server in this session.
     */
    String startflag = "0",stopflag = "0";
    /**
     * Holds the errorresponse code from the last server-time request. A value of 1 means success.
     */
    int reg_details;
    /**
     * Writes the picked day zero-padded, for example day 5 of month 3 as 05-03-year, the form the
     * start button compares with the server's day. It also keeps the day, the 1-based month and
     * the year for the alarm (first set from the loaded date).
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
            // picker months start at 0
            int selectedMonth = monthOfYear + 1;
            edit_eventdate.setText(String.format("%02d-%02d-%d", dayOfMonth, selectedMonth, selectedYear));
            mdate = dayOfMonth;
            mmonth = selectedMonth;
            myearof = selectedYear;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.edittodolist,container,false);
        Bundle bundle=getArguments();
        array_event=bundle.getParcelableArrayList("selectedarry");
        eventid=bundle.getString("eventid");
        postioonval=bundle.getString("position");
        datenullornotflag=bundle.getString("datenullornotflag");
        servertime = bundle.getString("servertime");
        // servertime must be in yyyy-MM-dd HH:mm:ss form. It is turned into dd-MM-yyyy HH:mm:ss,
        // so the start button can cut out the dd-MM-yyyy day and compare it with the event date
        // field.
        Date date = null;
        String inputString1 = servertime;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(inputString1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String serdat = outputFormat.format(date);
         Serverdate = serdat;
        // utils must exist before initdata and the save button, because both branch on
        // utils.getClientid().
        utils=new AppUtils(getActivity());
        // initViews has to run first, because every later step uses the view references.
        // initialiseeventdetail fills the fields before initLiseners attaches the text watchers,
        // so loading the event does not switch the save button's label to "Save".
        initViews(view);
        initialiseeventdetail(array_event,eventid, postioonval);
        initdata();
        initLiseners();

        return view;
    }
    /**
     * Only client ids "100" and "101" use the timing section. For them it asks for location
     * permissions, and for every other client it hides lyt_timecalculate.
     */
    private void initdata() {
        if (utils.getClientid().equals("100") || utils.getClientid().equals("101")) {

            permissions.add(ACCESS_FINE_LOCATION);
            permissions.add(ACCESS_COARSE_LOCATION);
            permissionsToRequest = findUnAskedPermissions(permissions);
            //the permissions that are not granted yet are kept in a field,
            //so the result callback can check them again.

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                if (permissionsToRequest.size() > 0)
                    requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
        }else{
            lyt_timecalculate.setVisibility(View.GONE);
        }
    }
    /**
     * Fills the form from the selected event. Missing values arrive as the text "null" or as empty
     * strings. Present contact details are shown and locked, and the stored start and stop times
     * decide which of the two buttons stays usable.
     */
    private void initialiseeventdetail(ArrayList<EventToDo_Model> array_event,String eventid,String position) {
        edit_eventname.setText(array_event.get(Integer.parseInt(position)).getEventname());
        Date date = null;
        // The stored date uses the dd MMM yyyy pattern with month names in the default locale. For
        // example, "05 Mar" with a year becomes "05-03-" followed by that year.
        String inputString1 = array_event.get(Integer.parseInt(position)).getEventdate();
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy");
        try {
            date = inputFormat.parse(inputString1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String dat = outputFormat.format(date);
        // Seeds mdate, mmonth and myearof from the loaded date. This way a save where no new date
        // is picked still schedules the alarm on the event's own day.
        Calendar loaded = Calendar.getInstance();
        loaded.setTime(date);
        mdate = loaded.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so one is added to keep mmonth 1-based like the date picker
        // listener does.
        mmonth = loaded.get(Calendar.MONTH) + 1;
        myearof = loaded.get(Calendar.YEAR);
        edit_eventname.setText(array_event.get(Integer.parseInt(position)).getEventname());
        edit_eventdate.setText(dat);
        edit_eventtime.setText(array_event.get(Integer.parseInt(position)).getEventtime());
        edit_eventnotes.setText(array_event.get(Integer.parseInt(position)).getEventnotes());
        String startdatetim = array_event.get(Integer.parseInt(position)).getStart_datetime();
        String enddatetim = array_event.get(Integer.parseInt(position)).getEnd_datetime();
        username = array_event.get(Integer.parseInt(position)).getname();
        usermobile = array_event.get(Integer.parseInt(position)).getmobile();
        userplace = array_event.get(Integer.parseInt(position)).getplace();
        // A contact value counts as present unless it is the text "null" or empty. A present value
        // is put in its field, locked against editing, and its row is shown.
        if (!array_event.get(Integer.parseInt(position)).getmobile().equals("null")&&!array_event.get(Integer.parseInt(position)).getmobile().equals("")) {
            edt_mobileno.setText(array_event.get(Integer.parseInt(position)).getmobile());
            edt_mobileno.setEnabled(false);
            lytphone.setVisibility(View.VISIBLE);

        }
        if (!array_event.get(Integer.parseInt(position)).getplace().equals("null")&&!array_event.get(Integer.parseInt(position)).getplace().equals("")) {
            edtevent_place.setText(array_event.get(Integer.parseInt(position)).getplace());
            edtevent_place.setEnabled(false);
            lytplace.setVisibility(View.VISIBLE);
        }

        if (!array_event.get(Integer.parseInt(position)).getname().equals("null")&&!array_event.get(Integer.parseInt(position)).getname().equals("")) {
            edtevent_username.setText(array_event.get(Integer.parseInt(position)).getname());
            edtevent_username.setEnabled(false);
            lytname.setVisibility(View.VISIBLE);
        }
        // Only the text "null" is skipped here, so an empty stored location still overwrites the
        // view with empty text.
        if (!array_event.get(Integer.parseInt(position)).getStart_location().equals("null")) {
            txt_startloc.setText(array_event.get(Integer.parseInt(position)).getStart_location());
        }
        if (!array_event.get(Integer.parseInt(position)).getEnd_location().equals("null")) {
            txt_endloc.setText(array_event.get(Integer.parseInt(position)).getEnd_location());
        }
        // A part that is "null" or "0" stays hidden and its field keeps the default "0". Otherwise
        // the value is copied into the field, so a later save resends it unchanged.
        if (!array_event.get(Integer.parseInt(position)).getDays().equals("null")&&!array_event.get(Integer.parseInt(position)).getDays().equals("0")) {
            txtDays.setVisibility(View.VISIBLE);
            Days=array_event.get(Integer.parseInt(position)).getDays();
            txtDays.setText(array_event.get(Integer.parseInt(position)).getDays() + " D ");
        } else {
            txtDays.setVisibility(View.GONE);
        }
        if (!array_event.get(Integer.parseInt(position)).getHour().equals("null")&&!array_event.get(Integer.parseInt(position)).getHour().equals("0")) {
            txthour.setVisibility(View.VISIBLE);
            Hour = array_event.get(Integer.parseInt(position)).getHour();
            txthour.setText(array_event.get(Integer.parseInt(position)).getHour() + " H ");
        }else {
            txthour.setVisibility(View.GONE);
        }
        if (!array_event.get(Integer.parseInt(position)).getMinutes().equals("null")&&!array_event.get(Integer.parseInt(position)).getMinutes().equals("0")) {
            txtminut.setVisibility(View.VISIBLE);
            Minute = array_event.get(Integer.parseInt(position)).getMinutes();
            txtminut.setText(array_event.get(Integer.parseInt(position)).getMinutes() + " M ");
        } else {
            txtminut.setVisibility(View.GONE);
        }
        if (!array_event.get(Integer.parseInt(position)).getSeconds().equals("null")&&!array_event.get(Integer.parseInt(position)).getSeconds().equals("0")) {
            txtsecond.setVisibility(View.VISIBLE);
            Second = array_event.get(Integer.parseInt(position)).getSeconds();
            txtsecond.setText(array_event.get(Integer.parseInt(position)).getSeconds() + " S ");
        } else {
            txtsecond.setVisibility(View.GONE);
        }
        // Any of these three stored values means no start has been recorded, so the start button
        // stays usable.
        if (startdatetim.equals("null") || startdatetim.equals("0000-00-00 00:00:00") || startdatetim.equals("1970-01-01 05:30:00")) {
            btn_startdate.setEnabled(true);
        } else {
            // A real start time is shown in display form. Name, date and time are locked because
            // the meeting has begun, and the stop button is enabled.
            String inputString4 = array_event.get(Integer.parseInt(position)).getStart_datetime();
            Date dat1 = null;
            SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                dat1 = inputFormat1.parse(inputString4);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat outputFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String start = outputFormat1.format(dat1);
            txt_startdate.setText(start);
            btn_startdate.setEnabled(false);
            edit_eventdate.setEnabled(false);
            edit_eventtime.setEnabled(false);
            edit_eventname.setEnabled(false);
            btn_todate.setEnabled(true);


        }
        // This check runs after the start branch, so a recorded stop time disables both buttons
        // even when the start branch has just enabled the stop button.
        if (!enddatetim.equals("null") && !enddatetim.equals("0000-00-00 00:00:00") && !enddatetim.equals("1970-01-01 05:30:00")) {
            String inputString4 = array_event.get(Integer.parseInt(position)).getEnd_datetime();
            Date edat1 = null;
            SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                edat1 = inputFormat1.parse(inputString4);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat outputFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String end = outputFormat1.format(edat1);
            txt_stopdate.setText(end);
            btn_todate.setEnabled(false);
            btn_startdate.setEnabled(false);
        }


    }
    /**
     * Binds every view reference the other methods use, so it must run before anything reads or
     * writes the form.
     */
    private void initViews(View v) {
        mike=(ImageView)v.findViewById(R.id.img_mike);
        txt_startloc=(TextView)v.findViewById(R.id.txt_startloc);
        txt_endloc=(TextView)v.findViewById(R.id.txt_endloc);
        txt_stopdate=(TextView)v.findViewById(R.id.txt_stopdate);
        txt_startdate=(TextView)v.findViewById(R.id.txt_startdate);
        edit_eventname=(EditText)v.findViewById(R.id.edtevent_eventname);
        edit_eventdate=(EditText)v.findViewById(R.id.edtevent_eventdate);
        edit_eventtime=(EditText)v.findViewById(R.id.edtevent_eventtime);
        edit_eventnotes=(EditText)v.findViewById(R.id.edt_eventdesc);
        btn_editevent=(Button)v.findViewById(R.id.btn_editevent);
        btn_startdate=(Button)v.findViewById(R.id.btn_startdate);
        btn_todate=(Button)v.findViewById(R.id.btn_todate);
        txtDays=(TextView)v.findViewById(R.id.txtDays);
        txtminut=(TextView)v.findViewById(R.id.txtminut);
        txthour=(TextView)v.findViewById(R.id.txthour);
        txtsecond=(TextView)v.findViewById(R.id.txtsecond);
        edtevent_username=(EditText)v.findViewById(R.id.edtevent_username);
        edtevent_place=(EditText)v.findViewById(R.id.edtevent_place);
        edt_mobileno=(EditText)v.findViewById(R.id.edt_mobileno);
        lyt_timecalculate=(LinearLayout)v.findViewById(R.id.lyt_timecalculate);
        lytname=(LinearLayout)v.findViewById(R.id.lytname);
        lytplace=(LinearLayout)v.findViewById(R.id.lytplace);
        lytphone=(LinearLayout)v.findViewById(R.id.lytphone);

    }
    /**
     * Builds a filter that rejects a whole inserted chunk when it contains any whitespace and
     * lands at position 0. For example, typing " a" or pasting "ab c" at the start is dropped
     * entirely, while "a b" inserted after existing text is kept.
     */
    public InputFilter ignoreFirstWhiteSpace() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                // Checks every inserted character, not only the first one, so whitespace anywhere
                // in the chunk counts when dstart is 0.
                for (int i = start; i < end; i++) {
                      if (Character.isWhitespace(src.charAt(i))) {
                    // Reject input containing white space when it goes at the start of the field

                        if (dstart == 0) {
                            return "";
                        }

                  }
                }
                // Returning null tells the framework to accept the input unchanged.
                return null;
            }
        };
    }
    /**
     * Opens the platform speech recogniser in free-form mode for the device language. The
     * recognised text comes back through onActivityResult under REQ_CODE_SPEECH_INPUT.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // A device without a recogniser activity gets a short toast instead.
            Toast.makeText(getActivity(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Attaches every click and text listener. The start and stop buttons share one path through
     * upcomingevents, and the flag string passed to it picks the handler that runs after the
     * server reply.
     */
    private void initLiseners() {
        mike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();

            }
        });
        btn_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text "true" in the argument means another meeting is already running, so
                // starting is refused.
                if(datenullornotflag.equals("true")){
                    Toast.makeText(getActivity(),"Oops, Already you have a meeting in progress, please complete it!",Toast.LENGTH_SHORT).show();
                }else {
                    // Serverdate comes from onCreateView in dd-MM-yyyy HH:mm:ss form. Formatting
                    // it as dd-MM-yyyy gives a string comparable with the date field. For example,
                    // "05-03-<year> 14:30:00" becomes "05-03-<year>", which matches only when the
                    // event date is that same day.
                    String inputString1 = Serverdate;
                    String inputStrin = edit_eventdate.getText().toString();
                    Date date = null;
                    SimpleDateFormat inputFormatt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    try {
                        date = inputFormatt.parse(inputString1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String serdat = outputFormat.format(date);
                    if (serdat.equals(inputStrin)) {
                        // The tracker is kept in a field because getfunctionfordate reads its
                        // coordinates later, once the server reply arrives.
                        locationTrack = new LocationTrack(getActivity());
                        if (locationTrack.canGetLocation()) {
                            // The fixed "100" is what upcomingevents posts as customerid. "start"
                            // later routes the reply to getfunctionfordate.
                            String custonmid = "100";
                            String clear_startdatetime = "start";
                            upcomingevents(custonmid, clear_startdatetime);
                        } else {
                            locationTrack.showSettingsAlert();
                        }

                    } else {
                        Toast.makeText(getActivity(), "Meeting Date not Matching with Task Date, Please update Task date", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Stops the meeting. Apart from the location check it has no guard, and it relies on
        // initialiseeventdetail or getfunctionfordate having enabled the button only after a
        // start.
        btn_todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationTrack = new LocationTrack(getActivity());
                if (locationTrack.canGetLocation()) {
                    String custonmid="100";
                    // "end" routes the reply to getfunctioforenddate.
                    String clear_enddatetime="end";
                    upcomingevents(custonmid,clear_enddatetime);
                } else {
                    locationTrack.showSettingsAlert();
                }
            }
        });
        // The picker opens on today's date, and the chosen day reaches the shared date listener,
        // which rewrites the field and mdate, mmonth and myearof.
        edit_eventdate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    int month = cal.get(Calendar.MONTH);
                    int year = cal.get(Calendar.YEAR);


                    DatePickerDialog dialog = new DatePickerDialog(
                            getActivity(),date,year, month, day);

                    // The limit is one second before now, so today stays selectable while earlier
                    // days are blocked.
                    dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    dialog.show();
                }
            });
            // Any change to name, date or time, whether typed or picked, relabels the save button
            // as "Save".
            edit_eventname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    btn_editevent.setText("Save");

                }
            });
        edit_eventdate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btn_editevent.setText("Save");

            }
        });
        edit_eventtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btn_editevent.setText("Save");

            }
        });
        // Opens a 12-hour time picker at the current time. The chosen time is written as text and
        // also kept in mhouur and mminutr.
        edit_eventtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Initializing the Calendar.
                calendar = Calendar.getInstance();
                CalendarHour = calendar.get(Calendar.HOUR_OF_DAY);
                CalendarMinute = calendar.get(Calendar.MINUTE);
                timepickerdialog = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {

                                // Converts the 24-hour value to a 12-hour clock. For example, 0
                                // becomes 12 AM, 12 stays 12 PM, 14 becomes 2 PM, and 9 stays 9
                                // AM.
                                if (hourOfDay == 0) {
                                    newhour = hourOfDay;
                                    hourOfDay += 12;
                                    format = "AM";
                                } else if (hourOfDay == 12) {
                                    newhour = hourOfDay;
                                    format = "PM";
                                } else if (hourOfDay > 12) {
                                    newhour = hourOfDay;
                                    hourOfDay -= 12;
                                    format = "PM";
                                } else {

                                    format = "AM";
                                }

                                // The minute is not zero-padded, so 14:05 is written as "2:5 PM".
                                edit_eventtime.setText(hourOfDay + ":" + minute + " " + format);
                                mhouur = hourOfDay;
                                mminutr = minute;
                                Log.d("String", format);
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
            }
        });
        // Validation methods return true when something is missing, so the save runs only when
        // they return false.
        btn_editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For clients "100" and "101", an empty start time means only the four basic
                // fields are required. Once a start is recorded, name, place and phone are
                // required as well. Every other client always uses the basic check.
                if (utils.getClientid().equals("100") || utils.getClientid().equals("101")) {
                    if (txt_startdate.getText().toString().equals("")) {
                        if (!validateeditviewfielsEntered()) {
                            calllforbuttonclick();
                        }
                    } else {
                        if (!validatednameplacefied()) {
                            calllforbuttonclick();
                        }
                    }
                } else {
                    if (!validateeditviewfielsEntered()) {
                        calllforbuttonclick();
                    }
                }
            }
        });
    }
    /**
     * Handles the server reply for "start". It turns the server time into display form, shows it,
     * locks the name, date and time, enables the stop button, and opens the contact rows for
     * input. It then stores the start location from the tracker set up in the click handler.
     */
    private void getfunctionfordate(String apifromservertime) {
        double longitude = locationTrack.getLongitude();
        double latitude = locationTrack.getLatitude();

        // Marks that a start was recorded in this session.
        startflag = "1";
        Date date = null;
        String inputString1 = apifromservertime;
        // apifromservertime must match yyyy-MM-dd HH:mm:ss, the form upcomingevents reads from the
        // server's "server" key.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(inputString1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String serdat = outputFormat.format(date);
        startdatetime=serdat;
        txt_startdate.setText(serdat);
        btn_todate.setEnabled(true);
        edit_eventname.setEnabled(false);
        edit_eventdate.setEnabled(false);
        edit_eventtime.setEnabled(false);

        // All three contact rows are shown from now on, because a started meeting requires them
        // when saving.
        lytphone.setVisibility(View.VISIBLE);
        lytname.setVisibility(View.VISIBLE);
        lytplace.setVisibility(View.VISIBLE);
        // A row stays locked when a value was loaded and opens for typing when the loaded value
        // was "null" or empty.
        if(!username.equals("null") && !username.equals("")){
            edtevent_username.setEnabled(false);

        }else{
            edtevent_username.setEnabled(true);
        }
        if(!usermobile.equals("null") && !usermobile.equals("")){
            edt_mobileno.setEnabled(false);
        }else{
            edt_mobileno.setEnabled(true);
        }
        if(!userplace.equals("null") &&!userplace.equals("")){
            edtevent_place.setEnabled(false);
        }else{
            edtevent_place.setEnabled(true);
        }
        // The text holds longitude first, then latitude, separated by a comma.
        txt_startloc.setText(Double.toString(longitude)+","+Double.toString(latitude));
        startlocation=txt_startloc.getText().toString();


    }

    /**
     * Collects the form and turns shown dates into server form before posting. For example, the
     * event date "05-03-<year>" becomes "<year>-03-05", and a start of "05-03-<year> 14:30:00"
     * becomes "<year>-03-05 14:30:00". An empty start or stop field is sent as an empty string.
     */
    private void calllforbuttonclick() {
        String inputString2 = edit_eventdate.getText().toString();
        Date date1 = null;
        // The date field must read dd-MM-yyyy, the form written by both initialiseeventdetail and
        // the date picker listener.
        SimpleDateFormat inputFormat2 = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date1 = inputFormat2.parse(inputString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        String dat = outputFormat2.format(date1);
        // The user id comes from AppUtils and the customer id from the static
        // Utilities.customerid, which must be set before a save.
        uservalue_id = utils.getLoginuserid();
        customerval_id = Utilities.customerid;
        streventname = edit_eventname.getText().toString();
        strdate = dat;
        strtime = edit_eventtime.getText().toString();

        strnotes = edit_eventnotes.getText().toString();
        strname=edtevent_username.getText().toString();
        strphone =edt_mobileno.getText().toString();
        strplace =  edtevent_place.getText().toString();
        ssdate = txt_startdate.getText().toString();
        eddate = txt_stopdate.getText().toString();
        if(!ssdate.equals("")){
            String inputString4 = ssdate;
            Date dat1 = null;
            SimpleDateFormat inputFormat6 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            try {
                dat1 = inputFormat6.parse(inputString4);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat outputFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String start = outputFormat3.format(dat1);
            Startingdate=start;
        }else {
            Startingdate="";
        }
        if (!eddate.equals("")){
            String inputString3 = eddate;
            Date edat1 = null;
            SimpleDateFormat inputFormat5 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            try {
                edat1 = inputFormat5.parse(inputString3);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat outputFormat5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String end = outputFormat5.format(edat1);
            ENDINGdate=end;
        }else {
            ENDINGdate="";
        }



        // The locations are read back from the views, so values loaded from the server are sent
        // again even when start or stop was not pressed in this session.
        startlocation = txt_startloc.getText().toString();
        endlocation = txt_endloc.getText().toString();

        // The argument order must match the positional params indices read in doInBackground.
        edit_event(uservalue_id, customerval_id, eventid ,streventname, strdate, strtime, strnotes, Startingdate, ENDINGdate, startlocation, endlocation,Days, Hour, Minute, Second,strname,strplace,strphone,startplace,endplace);

    }
    /**
     * Splits the gap between two moments into whole days, hours, minutes and seconds. It stores
     * them as strings in the Days, Hour, Minute and Second fields and shows only the non-zero
     * parts.
     */
    private void printDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();


        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each step takes the whole units by integer division and carries the remainder forward.
        // For example, a gap of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;
        duration = elapsedDays + " Days " + elapsedHours + " Hours " + elapsedMinutes + " Minutes " + elapsedSeconds + " Seconds ";
        Days = String.valueOf(elapsedDays);
        Hour = String.valueOf(elapsedHours);
        Minute = String.valueOf(elapsedMinutes);
        Second = String.valueOf(elapsedSeconds);
        // A zero part hides its label. This is the same rule initialiseeventdetail uses for stored
        // parts.
        if (Days.equals("0")) {
            txtDays.setVisibility(View.GONE);
        } else {
            txtDays.setVisibility(View.VISIBLE);
            txtDays.setText(Days + " D ");
        }
        if (Hour.equals("0")) {
            txthour.setVisibility(View.GONE);
        }else{
            txthour.setVisibility(View.VISIBLE);
            txthour.setText(Hour + " H ");
        }
        if (Minute.equals("0")) {
            txtminut.setVisibility(View.GONE);
        } else {
            txtminut.setVisibility(View.VISIBLE);
            txtminut.setText(Minute + " M ");
        }
        if (Second.equals("0")) {
            txtsecond.setVisibility(View.GONE);
        } else {
            txtsecond.setVisibility(View.VISIBLE);
            txtsecond.setText(Second + " S ");
        }

    }
    /**
     * Posts the edited event on a background task. On success it cancels the event's old alarms,
     * may set a new reminder and shows the confirmation dialog. Any other reply shows a toast.
     */
    private void edit_event(String uservalue_id, String customerval_id, String eventid ,String streventname, String strdate, String strtime, String strnotes,String Startingdate,String ENDINGdate, String startlocation,String endlocation, String Days, String hour, String minute, String second,String strname,String strplace,String strphone,String startplace,String endplace) {

        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The blocking progress dialog stays up until onPostExecute dismisses it, whatever
                // the reply.
                loading = ProgressDialog.show(getActivity(), null, "Please Wait......");
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();

                System.out.println("output:" + s);
                try {
                    // The reply must be JSON with an errorresponse key. Only the value 1 counts as
                    // success, and unreadable JSON falls to the same "not sucess" toast as other
                    // codes.
                    JSONObject jsonObject = new JSONObject(s);
                    String error =jsonObject.getString("errorresponse");
                    int  errorCode=Integer.parseInt(error);
                    if(errorCode==1){
                        // The existing alarm is cancelled only once the server accepts the save.
                        cancelAlarm(eventid);
                        // Uses the event day from mdate, mmonth and myearof. At this point mmonth
                        // still refers to the 1-based field, because the local variable of the
                        // same name is declared only further down.
                        day = mdate;
                        month = mmonth - 1; // since january = 0
                        year = myearof;
                        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(),
                                Locale.getDefault());
                        calendar.set(year, month, day);
                        // The reminder fires at 09:00:00 local time on the event day, whatever the
                        // event time field says.
                        calendar.set(Calendar.HOUR_OF_DAY, 9);
                        calendar.set(Calendar.MINUTE,00);
                        calendar.set(Calendar.SECOND, 00);
                       value = calendar.getTimeInMillis();                 // alarmmanager timer value


                        // oldDate is the current moment, including minutes and seconds, and it is
                        // what the reminder time is compared against.
                        Calendar oldDate = Calendar.getInstance();
                        int myear = oldDate.get(Calendar.YEAR);
                        int mmonth = oldDate.get(Calendar.MONTH);
                        int mday = oldDate.get(Calendar.DAY_OF_MONTH);
                        int mhour = oldDate.get(Calendar.HOUR_OF_DAY);      // current time

                        calendar.set(myear, mmonth, mday,mhour, 00, 00);
                        final Long timeChosen = oldDate.getTimeInMillis();

                        // A new alarm is set only when 09:00 on the event day is still in the
                        // future. For example, an event today saved at 10:00 gets no alarm but
                        // still shows the success dialog.
                        int comp = Long.compare(value,timeChosen);
                        if(comp>0){
                            countf  ++;
                            // The event id is used as the request code, so cancelAlarm can find
                            // this PendingIntent again on the next save.
                            int getingid =Integer.parseInt(eventid);
                            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(ALARM_SERVICE);
                            ArrayList<PendingIntent> intentArray = new ArrayList<PendingIntent>();
                            Intent alarmIntent = new Intent(getActivity(), MyBroadcastEditEventReceiver.class);
                            // These extras carry the counter, the event name and the notes to
                            // MyBroadcastEditEventReceiver.
                            alarmIntent.putExtra("id",countf);
                            alarmIntent.putExtra("title",streventname);
                            alarmIntent.putExtra("sms",strnotes);
                            PendingIntent pendingIntent=PendingIntent.getBroadcast(getActivity(),getingid,
                                    alarmIntent,0);
                            // RTC_WAKEUP fires at the wall-clock time in value and wakes the
                            // device if needed.
                            alarmManager.set(AlarmManager.RTC_WAKEUP,value,pendingIntent);
                            intentArray.add(pendingIntent);
                            Log.d("dfd",String.valueOf(pendingIntent));
                            alerteventsucess();
                        }else if(comp<0){
                            alerteventsucess();
                        }else {
                            alerteventsucess();
                        }
                    }else{
                        Toast.makeText(getActivity(), "not sucess", Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "not sucess", Toast.LENGTH_LONG).show();
                }

                Log.d("errorlena",s);

            }

            @Override
            protected String doInBackground(String... params) {
                // Each key takes its value by position from the execute call, so the two lists
                // must stay in the same order.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("userid", params[0]);
                hashMap.put("customerid", params[1]);
                hashMap.put("event_id", params[2]);
                hashMap.put("event_name", params[3]);
                hashMap.put("event_date", params[4]);
                hashMap.put("event_time", params[5]);
                hashMap.put("event_notes", params[6]);
                hashMap.put("start_datetime", params[7]);
                hashMap.put("end_datetime", params[8]);
                hashMap.put("start_location", params[9]);
                hashMap.put("end_location", params[10]);
                hashMap.put("days", params[11]);
                hashMap.put("hours", params[12]);
                hashMap.put("minute", params[13]);
                hashMap.put("second", params[14]);
                hashMap.put("name", params[15]);
                hashMap.put("place", params[16]);
                hashMap.put("mobile", params[17]);
                hashMap.put("start_place", params[18]);
                hashMap.put("end_place", params[19]);
                // The save script is resolved against Utilities.mainurl at request time.
                EDITEVENT_URL = Utilities.mainurl + med_editevent;
                System.out.println("input:" + hashMap);
                System.out.println("url:" + EDITEVENT_URL);
                String result = ruc.sendPostRequest(EDITEVENT_URL, hashMap);

                return result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(uservalue_id, customerval_id, eventid ,streventname, strdate, strtime, strnotes, Startingdate, ENDINGdate, startlocation, endlocation,Days, hour, minute, second,strname,strplace,strphone,startplace,endplace);


    }
    /**
     * Shows a dialog that only its OK button can close. OK replaces this screen with
     * ViewToDoList_Fragment through Utilities.
     */
    private void alerteventsucess() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setCancelable(false);
        builder1.setMessage("Event updated successfully");
        builder1.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Fragment toDoListFragment = new ViewToDoList_Fragment();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(toDoListFragment, "ViewToDoList_Fragment", getActivity());
                      }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }
    /**
     * Cancels the broadcasts registered for MyBroadcastEventReceiver (the add reminder) and
     * MyBroadcastEditEventReceiver (this screen's) under the event id as request code. It runs
     * after every successful save, so a stale reminder is removed before a new one may be set.
     */
    private void cancelAlarm(String eventid) {
        int getingid = 0;
        getingid = Integer.parseInt(eventid);
        // AlarmManager.cancel matches by Intent.filterEquals, which compares the target class but
        // ignores extras. So a bare intent with the same request code finds the alarm that was set
        // with title and notes.
        Intent myIntent = new Intent(getActivity(), MyBroadcastEventReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), getingid, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // The edit receiver's intent is matched the same way, with the event id as the request
        // code.
        PendingIntent edited = PendingIntent.getBroadcast(getActivity(), getingid, new Intent(getActivity(), MyBroadcastEditEventReceiver.class), 0);
        alarmManager.cancel(edited);
        // Cancelling the PendingIntent itself also removes it from the system, on top of removing
        // its alarm.
        edited.cancel();
    }
    /**
     * Checks the four basic fields plus name, place and phone, and marks each empty one with an
     * error. It returns true when any field is empty, and focus goes to the last empty field in
     * check order.
     */
    private boolean validatednameplacefied() {
        String eventname = edit_eventname.getText().toString();
        String eventdate = edit_eventdate.getText().toString();
        String eventtime = edit_eventtime.getText().toString();
        String eventnotes = edit_eventnotes.getText().toString();
        String eventusername = edtevent_username.getText().toString();
        String eventplace = edtevent_place.getText().toString();
        String eventphone= edt_mobileno.getText().toString();

        boolean cancel = false;
        View focusView = null;
        // check that the required fields are filled
        if (TextUtils.isEmpty(eventname)) {
            edit_eventname.setError(getString(R.string.error_field_eventname));
            focusView = edit_eventname;
            cancel = true;
        }
        if (TextUtils.isEmpty(eventdate)) {
            edit_eventdate.setError(getString(R.string.error_field_date));
            focusView = edit_eventdate;
            cancel = true;
        }
        if (TextUtils.isEmpty(eventtime)) {
            edit_eventtime.setError(getString(R.string.error_field_time));
            focusView = edit_eventtime;
            cancel = true;
        }
        if (TextUtils.isEmpty(eventnotes)) {
            edit_eventnotes.setError(getString(R.string.error_field_notes));
            focusView = edit_eventnotes;
            cancel = true;
        }
        if(TextUtils.isEmpty(eventusername)){
            // An empty error string is still set, so these three fields get the error marker with
            // no message text.
            edtevent_username.setError("");
            focusView=edtevent_username;
            cancel=true;
        }
        if(TextUtils.isEmpty(eventplace)){
            edtevent_place.setError("");
            focusView=edtevent_place;
            cancel=true;
        }
        if(TextUtils.isEmpty(eventphone)){
            edt_mobileno.setError("");
            focusView=edt_mobileno;
            cancel=true;
        }

        if (cancel) {
            // There was an error; focus the last field with an error.
            focusView.requestFocus();
        }
        return cancel;


    }
    /**
     * Checks only name, date, time and notes. It returns true and focuses the last empty one when
     * any of them is missing.
     */
    private boolean validateeditviewfielsEntered() {
        String eventname = edit_eventname.getText().toString();
        String eventdate = edit_eventdate.getText().toString();
        String eventtime = edit_eventtime.getText().toString();
        String eventnotes = edit_eventnotes.getText().toString();

        boolean cancel = false;
        View focusView = null;
        // check that the required fields are filled
        if (TextUtils.isEmpty(eventname)) {
            edit_eventname.setError(getString(R.string.error_field_eventname));
            focusView = edit_eventname;
            cancel = true;
        }
        if (TextUtils.isEmpty(eventdate)) {
            edit_eventdate.setError(getString(R.string.error_field_date));
            focusView = edit_eventdate;
            cancel = true;
        }
        if (TextUtils.isEmpty(eventtime)) {
            edit_eventtime.setError(getString(R.string.error_field_time));
            focusView = edit_eventtime;
            cancel = true;
        }
        if (TextUtils.isEmpty(eventnotes)) {
            edit_eventnotes.setError(getString(R.string.error_field_notes));
            focusView = edit_eventnotes;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the last field with an error.
            focusView.requestFocus();
        }
        return cancel;


    }
    /**
     * Returns the subset of wanted permissions not yet granted, in the same order. An empty list
     * means nothing needs asking.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }
    /**
     * Reports a real grant check only on API 23 and up. On older versions every permission counts
     * as granted because it was given at install.
     */
    private boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                return (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }
    /**
     * True from API 23, the level where runtime permissions start.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only the first denied permission decides whether the explanation dialog
                        // appears.
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // Asking again reuses ALL_PERMISSIONS_RESULT, so the
                                                // answer comes back into this same method.
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            return;
                        }
                    }

                }

                break;
        }

    }
    /**
     * OK runs the given listener. Cancel has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    /**
     * Handles only the speech result. A cancelled or empty result leaves the notes unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Takes the recogniser's first match and appends it to the notes with no
                    // separator. For example, "call" followed by the speech "back" gives
                    // "callback".
                    txtSpeechInput = result.get(0).toString();
                    String oldbecause = edit_eventnotes.getText().toString();
                    String becausevalue = oldbecause + txtSpeechInput;
                    edit_eventnotes.setText(becausevalue);
                }
                break;
            }

        }
    }
    /**
     * Asks the server for its current time on a background task. On errorresponse 1 it passes that
     * time to the start or stop handler, chosen by the flag string, and otherwise shows a "No
     * records found" toast.
     */
    private void upcomingevents(String customerid,String clear_startdatetime) {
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
                System.out.println(s);
                super.onPostExecute(s);
                loading.dismiss();

                Log.d("sugar",s);
                JSONObject jsonobject = null;
                try {
                    jsonobject = new JSONObject(s);
                    Log.d("errorlena", s);
                    // The reply must hold both errorresponse and server. If either key is missing,
                    // the reply counts as a failure.
                    String error = jsonobject.getString("errorresponse");
                    String dobfromserver = jsonobject.getString("server");
                    apifromservertime = dobfromserver;
                    reg_details = Integer.parseInt(error);

                } catch (JSONException e) {
                    e.printStackTrace();
                    reg_details = 0;
                }
                // reg_details is a field. It is 0 when this response could not be read.
                if(reg_details==1){
                    // Any flag other than "start" is treated as a stop.
                    if (clear_startdatetime.equals("start")){
                        getfunctionfordate(apifromservertime);
                    }else {
                        getfunctioforenddate(apifromservertime);
                    }

                }else{
                    Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();

                }
            }
            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> hashMap = new HashMap<>();
                // Only the customer id is posted, and the reply carries the server clock used for
                // both start and stop.
                hashMap.put("customerid", params[0]);
                GETEVENT_URL = Utilities.mainurl +viewevent;
                String result = ruc.sendPostRequest(GETEVENT_URL, hashMap);

                return result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(customerid);


    }
    /**
     * Handles the server reply for "end". It shows the stop time, computes the elapsed time from
     * the shown start, disables both buttons and stores the end location.
     */
    private void getfunctioforenddate(String apifromservertime) {
        double longitude = locationTrack.getLongitude();

        double latitude = locationTrack.getLatitude();

        stopflag = "1";
        // The start is read back from the view in display form, so a start loaded from the server
        // works as well as one recorded in this session.
        startdatetime=txt_startdate.getText().toString();
        Date date = null;
        String inputString1 = apifromservertime;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(inputString1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String serdat = outputFormat.format(date);
        enddatetime=serdat;
        txt_stopdate.setText(serdat);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date startDate;
        Date endDate;
        try {

            // Both strings must parse as dd-MM-yyyy HH:mm:ss. If either one fails, printDifference
            // is skipped and the duration fields keep their earlier values.
            startDate = sdf.parse(startdatetime);
            endDate = sdf.parse(enddatetime);

            //find the difference between two dates
            printDifference(startDate, endDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both buttons stay disabled from here on, since a meeting can be started and stopped only
        // once.
        btn_startdate.setEnabled(false);
        btn_todate.setEnabled(false);

        // As with the start location, longitude comes first, then latitude.
        txt_endloc.setText(Double.toString(longitude)+","+Double.toString(latitude));
        endlocation=txt_endloc.getText().toString();
    }



}
