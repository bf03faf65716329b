/*
 * Lets the user enter a reminder with a name, description, time and one of four labels, saves it
 * through DatabaseHelperFor_Reminder and schedules an AlarmManager broadcast for it. The same
 * screen lists the stored reminders of the logged-in user and client in four lists, one per label.
 * The label picked in a dialog drives the whole flow: it decides whether the date field shows,
 * which parts of the date picker appear, how the picked date is written, and how the alarm's first
 * trigger time and receiver are chosen. The picker callbacks leave the chosen day, month, year,
 * hour and minute in instance fields, and the submit handler and the scheduling code read them
 * later. After a successful save, a new instance of this screen replaces the current one, and the
 * alarm is keyed by the stored task id.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Database.DatabaseHelperFor_Reminder;
import com.dorledor.dorledor.Model.ViewReminder_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastReceiver;
import com.dorledor.dorledor.Reciever.MyBroadcastReceiverNotification;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This screen adds reminders labelled OnTime, Daily, Monthly or Yearly and lists the saved ones
 * grouped by label. OnTime and Daily alarms are delivered to MyBroadcastReceiver, Monthly ones to
 * MyBroadcastReceiverNotification and Yearly ones to YearlyBroadcastReceiver1.
 */
public class TaskRemainderFragment extends Fragment  {

    /**
     * The login user id and client id are read from AppUtils in onCreateView. Both filter the
     * stored reminders, and both are saved with each new one.
     */
    String clientid, fetchid;
    DatePickerDialog mDate;

    AppUtils utils;
    /**
     * These fields carry picker state between callbacks. mdate, mnoth (0-based month), mmonth
     * (1-based month) and myearof come from the date picker, and mhour and min come from the time
     * picker. day, month and year get today's date when the date field is tapped, and submit
     * overwrites them with the picked date, which the Monthly schedule then reads.
     */
    int year, mdate, mnoth, mmonth,mminutr, myearof, day, month, min, hour, minute, mhour,mhouur;
    EditText edtxt_event, edtxt_date, edtxt_time, edtxt_description;
    String strTextEvent, strTextDescription;
    Button bttn_eventsubmit;
    RadioButton rad_buton;
    int count = 0;

    /**
     * radio_notification shows the chosen label. The date click, the date callback and submit read
     * its text back to decide the flow. The other four views are the group headers above the
     * lists.
     */
    TextView radio_notification, ontimetxt,dailytxt,monthlytxt,yearlytxt;
    String eventnote, eventdate, eventtime, eventdes, notification_time,customerid, userid, ontime1;
    /**
     * Holds the date and time joined into one string, which the OnTime branch parses.
     */
    private String timee;
    ListView ontime_list,monthly_list,daily_list,yearly_list;

    /**
     * Holds every stored reminder loaded in initData. The four lists below get copies of them
     * split by label, and each list backs its own adapter.
     */
    ArrayList<ViewReminder_Model> viewReminderModelArrayList = new ArrayList<>();
    ReminderAdapter reminder_adapter_ontime;
    ReminderDaily_Adapter reminder_adapter_daily;
    ReminderMonthly_Adapter reminder_adapter_monthly;
    ReminderYearly_Adapter reminder_adapter_yearly;
    ArrayList<ViewReminder_Model> ontime_task_model_arry = new ArrayList<>();
    ArrayList<ViewReminder_Model> daily_task_model_arry = new ArrayList<>();
    ArrayList<ViewReminder_Model> monthly_task_model_arry = new ArrayList<>();
     ArrayList<ViewReminder_Model> yearly_task_model_arry = new ArrayList<>();

    SimpleDateFormat df;
    /**
     * The task id of the reminder being scheduled. It is used as the PendingIntent request code
     * and as the NotifyCount extra.
     */
    int taskidin;
    /**
     * The label text for one-time reminders. It is compared against the label view's text in
     * several places, so it must match the text the dialog sets.
     */
    String ontime = "OnTime";
    ImageView btn_deleteevent;
    public static int notificationCount = 0;
    /**
     * The host activity, saved in onCreateView. Alarm scheduling uses it to reach AlarmManager and
     * to build the intents.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taskremainderfragment, container, false);
        Utilities.setVisibilitiesFoBottombarreminder(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        utils = new AppUtils(getActivity());
        fetchid = utils.getLoginuserid();
         clientid=  utils.getClientid();
        context = getActivity();
        // initViews must run before initData and initLiseners, because both use the bound views.
        // fetchid and clientid are read first because initData queries by them.
        initViews(view);
        initData();
        initLiseners();
        return view;
    }

    /**
     * Binds the form fields, group headers and lists. Both the event name and the description get
     * a filter that stops them from starting with whitespace.
     */
    private void initViews(View view) {
        edtxt_event = view.findViewById(R.id.edtxt_event);
        edtxt_date = view.findViewById(R.id.edtxt_date);
        edtxt_time = view.findViewById(R.id.edtxt_time);
        edtxt_description = view.findViewById(R.id.edtxt_description);
        bttn_eventsubmit = view.findViewById(R.id.bttn_eventsubmit);
        radio_notification = view.findViewById(R.id.radio_notification);
        btn_deleteevent = view.findViewById(R.id.btn_deleteevent);
        ontimetxt = view.findViewById(R.id.ontimetxt);
        dailytxt = view.findViewById(R.id.dailytxt);
        monthlytxt = view.findViewById(R.id.monthlytxt);
        yearlytxt = view.findViewById(R.id.yearlytxt);
        ontime_list = view.findViewById(R.id.ontime_list);
        monthly_list = view.findViewById(R.id.monthly_list);
        daily_list = view.findViewById(R.id.daily_list);
        yearly_list = view.findViewById(R.id.yearly_list);
        edtxt_event.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});
        edtxt_description.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});

    }


    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the first character of an insertion is tested, since i must equal start. A
                // space typed after existing text, or inside pasted text, still passes.
                for (int i = start; i < end; i++) {
                    // An insertion at position 0 that begins with whitespace is dropped whole.
                    // Typing " " into an empty field is ignored, while pasting "Buy milk" into it
                    // passes. Returning null keeps the input unchanged.
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0 && i == start) {
                        return "";
                    }
                }
                return null;
            }
        };
    }


    /**
     * Reloads the stored reminders and splits them into four label groups, each backing its own
     * list. The lists start hidden, and a group's header and list appear only when the group has
     * at least one record. Labels are matched after trimming and case-sensitively. A record whose
     * label is not exactly one of the four is loaded but shown in no list.
     */
    private void initData() {
        viewReminderModelArrayList.clear();
        ontime_task_model_arry.clear();
        daily_task_model_arry.clear();
        monthly_task_model_arry.clear();
        yearly_task_model_arry.clear();
        ontime_list.setVisibility(View.GONE);
        daily_list.setVisibility(View.GONE);
        monthly_list.setVisibility(View.GONE);
        yearly_list.setVisibility(View.GONE);
        // Queries by the login user id and client id. A null or empty result goes to the else
        // branch, which hides every header and list and shows a toast.
        viewReminderModelArrayList = DatabaseHelperFor_Reminder.gettaskOffline(getActivity(), fetchid,clientid);
        if (viewReminderModelArrayList != null && viewReminderModelArrayList.size() > 0) {
            // Each record with a matching label is copied into a new model built from its id,
            // name, date, label, time and note.
            for (int i = 0; i < viewReminderModelArrayList.size(); i++) {
                String notif = viewReminderModelArrayList.get(i).getEventnotif().toString().trim();
                if (notif.equals("OnTime")) {
                    String eventname = viewReminderModelArrayList.get(i).getEventname();
                    String eventdate = viewReminderModelArrayList.get(i).getEventdate();
                    String eventnotif = viewReminderModelArrayList.get(i).getEventnotif();
                    int eventid = viewReminderModelArrayList.get(i).getEventid();
                    String eventtime = viewReminderModelArrayList.get(i).getEventtime();
                    String eventnote = viewReminderModelArrayList.get(i).getEventnote();
                    ViewReminder_Model viewReminder_model = new ViewReminder_Model(eventid, eventname, eventdate, eventnotif, eventtime, eventnote);
                    ontime_task_model_arry.add(viewReminder_model);
                }
                if (notif.equals("Daily")) {
                    String eventname = viewReminderModelArrayList.get(i).getEventname();
                    String eventdate = viewReminderModelArrayList.get(i).getEventdate();
                    String eventnotif = viewReminderModelArrayList.get(i).getEventnotif();
                    int eventid = viewReminderModelArrayList.get(i).getEventid();
                    String eventtime = viewReminderModelArrayList.get(i).getEventtime();
                    String eventnote = viewReminderModelArrayList.get(i).getEventnote();
                    ViewReminder_Model viewReminder_model = new ViewReminder_Model(eventid, eventname, eventdate, eventnotif, eventtime, eventnote);
                    daily_task_model_arry.add(viewReminder_model);
                }
                if (notif.equals("Monthly")) {
                    String eventname = viewReminderModelArrayList.get(i).getEventname();
                    String eventdate = viewReminderModelArrayList.get(i).getEventdate();
                    String eventnotif = viewReminderModelArrayList.get(i).getEventnotif();
                    int eventid = viewReminderModelArrayList.get(i).getEventid();
                    String eventtime = viewReminderModelArrayList.get(i).getEventtime();
                    String eventnote = viewReminderModelArrayList.get(i).getEventnote();
                    ViewReminder_Model viewReminder_model = new ViewReminder_Model(eventid, eventname, eventdate, eventnotif, eventtime, eventnote);
                    monthly_task_model_arry.add(viewReminder_model);
                }
                if (notif.equals("Yearly")) {
                    String eventname = viewReminderModelArrayList.get(i).getEventname();
                    String eventdate = viewReminderModelArrayList.get(i).getEventdate();
                    String eventnotif = viewReminderModelArrayList.get(i).getEventnotif();
                    int eventid = viewReminderModelArrayList.get(i).getEventid();
                    String eventtime = viewReminderModelArrayList.get(i).getEventtime();
                    String eventnote = viewReminderModelArrayList.get(i).getEventnote();
                    ViewReminder_Model viewReminder_model = new ViewReminder_Model(eventid, eventname, eventdate, eventnotif, eventtime, eventnote );
                    yearly_task_model_arry.add(viewReminder_model);
                }

            }
            // The adapter is set before Utilities.setListViewHeightBasedOnChildren runs, so that
            // call sees a filled adapter. The same order repeats for the daily, monthly and yearly
            // groups.
            if (ontime_task_model_arry != null && ontime_task_model_arry.size() > 0) {
                ontimetxt.setVisibility(View.VISIBLE);
                ontime_list.setVisibility(View.VISIBLE);
                reminder_adapter_ontime = new ReminderAdapter(getActivity(), ontime_task_model_arry);
                reminder_adapter_ontime.notifyDataSetChanged();
                ontime_list.setAdapter(reminder_adapter_ontime);
                Utilities.getInstance(getActivity());
                Utilities.setListViewHeightBasedOnChildren(ontime_list);
            }
            if (daily_task_model_arry != null && daily_task_model_arry.size() > 0) {
                dailytxt.setVisibility(View.VISIBLE);
                daily_list.setVisibility(View.VISIBLE);
                reminder_adapter_daily = new ReminderDaily_Adapter(getActivity(), daily_task_model_arry);
                reminder_adapter_daily.notifyDataSetChanged();
                daily_list.setAdapter(reminder_adapter_daily);
                Utilities.getInstance(getActivity());
                Utilities.setListViewHeightBasedOnChildren(daily_list);
            }
           if (monthly_task_model_arry != null && monthly_task_model_arry.size() > 0) {
                monthlytxt.setVisibility(View.VISIBLE);
                monthly_list.setVisibility(View.VISIBLE);
                reminder_adapter_monthly = new ReminderMonthly_Adapter(getActivity(), monthly_task_model_arry);
                reminder_adapter_monthly.notifyDataSetChanged();
                monthly_list.setAdapter(reminder_adapter_monthly);
                Utilities.getInstance(getActivity());
                Utilities.setListViewHeightBasedOnChildren(monthly_list);
            }

           if (yearly_task_model_arry != null && yearly_task_model_arry.size() > 0) {
                yearlytxt.setVisibility(View.VISIBLE);
                yearly_list.setVisibility(View.VISIBLE);
                reminder_adapter_yearly = new ReminderYearly_Adapter(getActivity(), yearly_task_model_arry);
                reminder_adapter_yearly.notifyDataSetChanged();
                yearly_list.setAdapter(reminder_adapter_yearly);
                Utilities.getInstance(getActivity());
                Utilities.setListViewHeightBasedOnChildren(yearly_list);
            }


            // The opening step of initData hides only the lists, so the headers of empty groups
            // are hidden here.
            if (ontime_task_model_arry.size() == 0) {
                ontimetxt.setVisibility(View.GONE);
                ontime_list.setVisibility(View.GONE);

            }
            if (daily_task_model_arry.size() == 0) {
                dailytxt.setVisibility(View.GONE);
                daily_list.setVisibility(View.GONE);

            }
            if (monthly_task_model_arry.size() == 0) {
                monthlytxt.setVisibility(View.GONE);
                monthly_list.setVisibility(View.GONE);

            }
            if (yearly_task_model_arry.size() == 0) {
                yearlytxt.setVisibility(View.GONE);
                yearly_list.setVisibility(View.GONE);

            }


        } else {
            ontimetxt.setVisibility(View.GONE);
            dailytxt.setVisibility(View.GONE);
            monthlytxt.setVisibility(View.GONE);
            yearlytxt.setVisibility(View.GONE);
            ontime_list.setVisibility(View.GONE);
            daily_list.setVisibility(View.GONE);
            monthly_list.setVisibility(View.GONE);
            yearly_list.setVisibility(View.GONE);

            Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the date, label, time and submit handlers. The date handler depends on the label
     * chosen beforehand, and submit reads the picker values the callbacks left in fields.
     */
    private void initLiseners() {
        edtxt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label read here is kept in notification_time, which the date callback later
                // uses to format the picked date.
                notification_time = radio_notification.getText().toString();

                final Calendar c = Calendar.getInstance();
                day = c.get(Calendar.DAY_OF_MONTH);
                month = c.get(Calendar.MONTH);
                year = c.get(Calendar.YEAR);
                // The dialog opens on today's date and reports to the shared date listener. It
                // appears only for OnTime, Monthly and Yearly. For Daily, whose date field is
                // hidden, nothing opens.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Dialog, date, year, month, day);
                if (notification_time.equals(ontime)) {
                    datePickerDialog.show();
                } else if (notification_time.equals("Daily")) {

                } else if (notification_time.equals("Monthly")) {
                    DatePicker dp = datePickerDialog.getDatePicker();
                    // For Monthly, the year and month spinners are found by Android's internal
                    // view ids and hidden, so only the day can be chosen. This depends on the
                    // platform picker exposing views with those ids.
                    View parentFrame =   dp.findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
                    parentFrame.setVisibility(View.GONE);

                    View parentFram =   dp.findViewById(Resources.getSystem().getIdentifier("month", "id", "android"));
                    parentFram.setVisibility(View.GONE);
                    datePickerDialog.show();
                } else if (notification_time.equals("Yearly")) {
                    // Yearly hides only the year, leaving day and month to choose.
                    DatePicker dp = datePickerDialog.getDatePicker();
                    View parentFrame =   dp.findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
                    parentFrame.setVisibility(View.GONE);
                    datePickerDialog.show();
                }


            }
        });
        radio_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogfornotificatin();
            }
        });

        edtxt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                // The picker opens at the current time in 24-hour mode.
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Produces zero-padded 24-hour text: hour 9 and minute 5 become
                                // "09:05", which matches the HH:mm pattern the OnTime branch
                                // parses. mhour and min keep the numbers for the Daily, Monthly
                                // and Yearly alarms.
                                String mytime = String.format("%02d:%02d",
                                        hourOfDay, minute);
                                edtxt_time.setText(mytime);
                                mhour = hourOfDay;
                                min = minute;

                            }
                        }, hour, minute, true);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }


        });


        bttn_eventsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden only when some view has focus, because the window
                // token comes from that view.
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                View currentFocusedView = getActivity().getCurrentFocus();
                if (currentFocusedView != null) {
                    inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // validatereminderEntered returns true when a field is missing, so this block runs
                // only for a complete form.
                if (!validatereminderEntered()) {
                    count++;
                    // Copies the picked day, 0-based month and year into day, month and year,
                    // which the Monthly schedule reads. If no date was picked in this fragment
                    // instance, they are still 0.
                    day = mdate;
                    month = mnoth;
                    year = myearof;
                    Calendar myCal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
                    myCal.set(year, month, day);
                    myCal.set(Calendar.HOUR_OF_DAY, mhour);
                    myCal.set(Calendar.MINUTE, min);
                    myCal.set(Calendar.SECOND, 0);
                    long millis = myCal.getTimeInMillis();
                    userid = fetchid;
                    // customerid comes from the static Utilities.customerid. It is passed along,
                    // but the database call does not receive it.
                    customerid = Utilities.customerid;
                    eventnote = edtxt_event.getText().toString();
                    eventdes = edtxt_description.getText().toString();
                    eventdate = edtxt_date.getText().toString();
                    eventtime = edtxt_time.getText().toString();
                    ontime1 = radio_notification.getText().toString();
                    addreminder(clientid,userid,customerid, eventnote, eventdate, eventtime, eventdes, ontime1);
                    edtxt_event.setText("");
                    edtxt_date.setText("");
                    edtxt_time.setText("");
                    edtxt_description.setText("");

                }
            }
        });

    }

    /**
     * This is the shared callback for the date dialog. It writes the date in the form that fits
     * the label read when the dialog opened, and it stores the raw parts in fields.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            if (notification_time.equals(ontime)) {
                // OnTime writes day-month-year without padding: day 5 with month index 2 gives
                // "5-3-" followed by the year. The dd-MM-yyyy pattern still parses it, because
                // SimpleDateFormat's numeric fields accept fewer digits when a delimiter follows.
                edtxt_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            } else if (notification_time.equals("Daily")) {
            } else if (notification_time.equals("Monthly")) {
                // Monthly keeps only the day, for example "5".
                edtxt_date.setText(dayOfMonth + "");
                } else if (notification_time.equals("Yearly")) {
                 // Yearly writes day-month, so day 5 with month index 2 gives "5-3".
                 edtxt_date.setText(dayOfMonth + "-" + (monthOfYear + 1));
             }
            // monthOfYear is 0-based. mnoth keeps it that way, as Calendar expects, while mmonth
            // adds one.
            mdate = dayOfMonth;
            mnoth = monthOfYear;
            mmonth = monthOfYear+1;
            myearof = year;
        }

    };
    /**
     * Saves the reminder. On success it reopens this screen and schedules the alarm with the new
     * task id. On failure only the error dialog appears and no alarm is set.
     */
    private void addreminder(String clientid, String userid, String customerid, String eventnote, String eventdate, String eventtime,String eventdes,  String ontime1) {
        Reminder_Model reminder_model = new Reminder_Model( userid,clientid,eventnote, eventdate, eventtime, eventdes,  ontime1);
        Boolean bl = DatabaseHelperFor_Reminder.addtask(getActivity(), reminder_model, clientid, userid, eventnote, eventdate, eventtime, eventdes, ontime1);
        if (bl) {
            // A new instance replaces this one, so initData runs again and lists the new reminder.
            // Scheduling still runs afterwards on this instance, through its saved context field.
            Fragment reminderFragment = new TaskRemainderFragment();
            Utilities.getInstance(getActivity()).changemainFragment(reminderFragment, "TaskRemainderFragment", getActivity());
            // The task id comes from DatabaseHelperFor_Reminder.gettaskid as an int. It travels as
            // a string and alertaddreminder parses it back.
            alertaddreminder(clientid,userid,customerid, eventnote, eventdate, eventtime, eventdes, ontime1, String.valueOf(DatabaseHelperFor_Reminder.gettaskid(getActivity())));
        } else {
            alerfailvitals();
        }
    }
    /**
     * Schedules an RTC_WAKEUP alarm for the saved reminder according to its label; any other label
     * schedules nothing. Every branch sends the same extras, and every PendingIntent uses the task
     * id as its request code with FLAG_UPDATE_CURRENT. Reminders with different ids therefore get
     * separate alarms. For the same receiver, a repeated id reuses that PendingIntent and updates
     * its extras.
     */
    private void alertaddreminder(String clientid, String userid, String customerid, String eventnotess, String eventdate, String eventtime, String eventdes , String ontime1, String tskid) {
        if (ontime1.equals(ontime)) {
            taskidin = Integer.parseInt(tskid);
            Calendar c = Calendar.getInstance();
            long unixTime = System.currentTimeMillis();
            c.setTimeInMillis(unixTime);
            System.out.println("Current time => " + c.getTime());
            System.out.println("timesel timeseltimesel....." + eventtime);
            // df and formattedDate only feed the log output. The trigger time comes from the
            // stored date and time text.
            df = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println("bzdfvzdbfvzbf....." + df);
            String formattedDate = df.format(c.getTime());
            System.out.println("formattedDate....." + formattedDate);
            // Joins the date and time text, for example "5-3-" plus the year plus " 09:05", so
            // they can be parsed as one local timestamp.
            timee = eventdate + " " + eventtime;
            // the time field holds 24-hour values from the time picker
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            Date d = null;
            try {
                d = formatter.parse(timee);
                System.out.println("d..123...." + d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // getTime returns the epoch milliseconds of that local time, which go straight to
            // setExact so the alarm fires once at that instant.
            long timeselect = d.getTime();
            System.out.println("when when when" + (timeselect - System.currentTimeMillis()));
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, MyBroadcastReceiver.class);
            // Name and Description carry prefixed text ready for display, Name1 and Description1
            // carry the raw values, and NotifyCount carries the task id.
            intent.putExtra("Name", "Event - " + eventnotess);
            intent.putExtra("Description", "Discription-" + eventdes);
            intent.putExtra("Time", eventtime);
            intent.putExtra("Date", eventdate);
            intent.putExtra("Name1", eventnotess);
            intent.putExtra("Description1", eventdes);
            intent.putExtra("NotifyCount", taskidin);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskidin, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.setExact(AlarmManager.RTC_WAKEUP, timeselect, pendingIntent);
            System.out.println("Inside .........................." + timeselect);
            cleareventdata();
        } else if (ontime1.equals("Daily")) {
            taskidin = Integer.parseInt(tskid);
            // Daily starts today at the picked hour and minute with seconds zeroed, then repeats
            // every AlarmManager.INTERVAL_DAY. If that time has already passed today, the first
            // trigger lies in the past, and AlarmManager delivers it right away.
            Calendar myCal = Calendar.getInstance();
            myCal.set(Calendar.HOUR_OF_DAY, mhour);
            myCal.set(Calendar.MINUTE, min);
            myCal.set(Calendar.SECOND, 0);
            long millis = myCal.getTimeInMillis();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, MyBroadcastReceiver.class);
            intent.putExtra("Name", "Event - " + eventnotess);
            intent.putExtra("Description", "Discription-" + eventdes);
            intent.putExtra("Time", eventtime);
            intent.putExtra("Date", eventdate);
            intent.putExtra("Name1", eventnotess);
            intent.putExtra("Description1", eventdes);
            intent.putExtra("NotifyCount", taskidin);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskidin, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.setRepeating(AlarmManager.RTC_WAKEUP, millis,
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent);
            Toast.makeText(getActivity(), "Task added successfully", Toast.LENGTH_LONG).show();
            cleareventdata();
        } else if (ontime1.equals("Monthly")) {

            taskidin = Integer.parseInt(tskid);
            // Monthly starts in the current year at the month and day copied on submit, at the
            // picked hour and minute. For example, month 2 and day 5 give the fifth of March this
            // year at that time. MyBroadcastReceiverNotification receives it.
            Calendar myCal = Calendar.getInstance();
            myCal.set(Calendar.MONTH, month);
            myCal.set(Calendar.DAY_OF_MONTH, day);
            myCal.set(Calendar.HOUR_OF_DAY, mhour);
            myCal.set(Calendar.MINUTE, min);
            myCal.set(Calendar.SECOND, 0);
            long millis = myCal.getTimeInMillis();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, MyBroadcastReceiverNotification.class);
            intent.putExtra("Name", "Event - " + eventnotess);
            intent.putExtra("Description", "Discription-" + eventdes);
            intent.putExtra("Time", eventtime);
            intent.putExtra("Date", eventdate);
            intent.putExtra("Name1", eventnotess);
            intent.putExtra("Description1", eventdes);
            intent.putExtra("NotifyCount", taskidin);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskidin, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.setRepeating(AlarmManager.RTC_WAKEUP, millis,
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent);
            cleareventdata();
        }
        else if (ontime1.equals("Yearly")) {
            taskidin = Integer.parseInt(tskid);
            // Yearly sets only the hour, minute and second on the current instant, so the first
            // trigger is today at the picked time. The picked day and month travel only in the
            // Date extra.
            Calendar myCal = Calendar.getInstance();
            myCal.set(Calendar.HOUR_OF_DAY, mhour);
            myCal.set(Calendar.MINUTE, min);
            myCal.set(Calendar.SECOND, 0);
            long millis = myCal.getTimeInMillis();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, YearlyBroadcastReceiver1.class);
            intent.putExtra("Name", "Event - " + eventnotess);
            intent.putExtra("Description", "Discription-" + eventdes);
            intent.putExtra("Time", eventtime);
            intent.putExtra("Date", eventdate);
            intent.putExtra("Name1", eventnotess);
            intent.putExtra("Description1", eventdes);
            intent.putExtra("NotifyCount", taskidin);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskidin, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.setRepeating(AlarmManager.RTC_WAKEUP, millis,
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent);
            Toast.makeText(getActivity(), "Task added successfully", Toast.LENGTH_LONG).show();
            cleareventdata();
        }

    }

    /**
     * Empties the four form fields once an alarm has been scheduled.
     */
    private void cleareventdata() {
        edtxt_event.setText("");
        edtxt_date.setText("");
        edtxt_time.setText("");
        edtxt_description.setText("");
    }
    /**
     * Shown when addtask reports failure. It cannot be cancelled by back or by an outside touch.
     * Only Ok closes it, and its empty handler leaves the closing to the dialog.
     */
    private void alerfailvitals() {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage("Sorry!Failed to add Event");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Lets the user pick the label from a radio group in a custom layout, then updates the label
     * view and the date field's visibility. The old label is kept, so a date picked under it can
     * be cleared when the label changes.
     */
    public void dialogfornotificatin() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View dialogView = inflater.inflate(R.layout.customdialoguefor_remainder, null);
        dialogBuilder.setView(dialogView);

        final RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);

        dialogBuilder.setTitle("Select Notification");
        // Holds the button checked in the freshly inflated layout. It is looked up again when OK
        // is pressed.
        rad_buton = dialogView.findViewById(radioGroup.getCheckedRadioButtonId());
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                String label = radio_notification.getText().toString();
                // The checked id is read when OK is pressed, so the last radio button tapped wins.
                int idRadio = radioGroup.getCheckedRadioButtonId();
                rad_buton = dialogView.findViewById(idRadio);
                rad_buton.setChecked(true);
                switch (idRadio) {
                    case R.id.rad_ontime:
                        edtxt_date.setVisibility(View.VISIBLE);
                        radio_notification.setText(ontime);
                        break;
                    case R.id.rad_daily:
                        // Hiding the date field for Daily also makes validation skip the date
                        // check.
                        edtxt_date.setVisibility(View.GONE);
                        radio_notification.setText("Daily");
                        break;
                    case R.id.rad_monthly:
                        edtxt_date.setVisibility(View.VISIBLE);
                        radio_notification.setText("Monthly");
                        break;
                    case R.id.rad_yearly:
                        edtxt_date.setVisibility(View.VISIBLE);
                        radio_notification.setText("Yearly");
                        break;
                    default:
                        // Any other id falls back to OnTime and also sets ontime1, though submit
                        // later overwrites ontime1 from the label view.
                        radio_notification.setText(ontime);
                        ontime1 = radio_notification.getText().toString();
                        break;
                }
                // Each label writes the date in its own form, so a date picked under another label
                // is cleared and must be picked again.
                if (!label.equals(radio_notification.getText().toString())) {
                    edtxt_date.setText("");
                }

            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Returns true when the form is incomplete. Only the first missing field, in the order name,
     * date, time, gets an error message and the focus.
     */
    private boolean validatereminderEntered() {
        boolean cancel = false;
        View focusView = null;
        strTextEvent = this.edtxt_event.getText().toString();
        strTextDescription = edtxt_description.getText().toString();
        // The event name, the time and (except for Daily, which hides it) the date are required.
        // The description may be empty.
        if (TextUtils.isEmpty(strTextEvent)) {
            this.edtxt_event.setError(getString(R.string.error_field_event));
            focusView = this.edtxt_event;
            cancel = true;
        } else if (edtxt_date.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edtxt_date.getText())) {
            edtxt_date.setError(getString(R.string.error_field_date));
            focusView = edtxt_date;
            cancel = true;
        } else if (TextUtils.isEmpty(edtxt_time.getText())) {
            edtxt_time.setError(getString(R.string.error_field_time));
            focusView = edtxt_time;
            cancel = true;
        }
        if (cancel) {
            // focusView is never null here, because every branch that sets cancel also sets it.
            focusView.requestFocus();
        }
        return cancel;
    }

}
