/*
 * Shows a user's pending tasks in a list and marks a month calendar with a count badge for each
 * day that has tasks, then reloads the list for any day the user taps. onCreateView copies the
 * argument arrays into fields, binds the views, builds the first list and the calendar events from
 * those arrays, and registers the day-click listener. A click formats the day into selectedDate
 * and starts GetCountofDate. That task fetches and parses the day's tasks off the UI thread and
 * either rebuilds the adapter from Parser's arrays or shows an error. The static fields are shared
 * between the click handler, the task and any other instance of the fragment.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.dorledor.dorledor.Adapter.ViewPendingdetls_Adapter;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;
import com.dorledor.dorledor.utils.DrawableUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Calendar_Fragment extends Fragment {

    /**
     * Progress dialog owned by GetCountofDate: it is shown in onPreExecute and dismissed on every
     * branch of onPostExecute.
     */
    ProgressDialog pDialog;
    GetCountofDate objcount;

    /**
     * Static, so every instance shares them; parserResp is reset at the start of each background
     * run and read again in onPostExecute.
     */
    static String response, parserResp = "";
    CalendarView calendarView;
    TextView textusername;
    ListView timelist;
    public static Dialog dialog;
    static Button ok,back;
    static TextView errormsg;
    /**
     * Static, so pendtaskusername, userid and customername keep the last stored values when a
     * later instance is created without arguments.
     */
    static String pendtaskusername,userid,clientid,dateoftaskevent,selectedDate,customername[];
    static String pendcnt_taskid[], pendcnt_tasktitle[], pendcnt_taskasset[], pendcnt_taskworkgroup[],pendcnt_taskbranchname[], pendcnt_taskassigneddate[];

    AppUtils utils;
    /**
     * Parallel arrays from the arguments: the count* arrays and customername feed the first
     * adapter, and assigneddateonly drives the calendar badges.
     */
    String[] assigneddateonly,countdate,counttile,countassetname,countworkgroup,countbranch;
    int datecount;
    private Boolean neterror = false;
    ViewPendingdetls_Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taskscheduledetails, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());

        if (getArguments() != null) {
            pendtaskusername = getArguments().getString("pendtaskusername");
            counttile = getArguments().getStringArray("counttile");
            countassetname = getArguments().getStringArray("countassetname");
            countworkgroup = getArguments().getStringArray("countworkgroup");
            countbranch = getArguments().getStringArray("countbranch");
            countdate = getArguments().getStringArray("countdate");
            userid = getArguments().getString("userid");
            assigneddateonly = getArguments().getStringArray("assigneddateonly");
            customername = getArguments().getStringArray("customername");
        }

        utils = new AppUtils(getActivity());
        // clientid is needed by the day request together with userid and selectedDate.
        clientid = utils.getClientid();
        // Views must be bound before initdata fills them and before initListeners attaches to the
        // calendar.
        initVies(view);
        initdata();
        initListeners();
        return view;
    }

    private void initVies(View view) {
        textusername = (TextView) view.findViewById(R.id.textusername);
        calendarView = (CalendarView) view.findViewById(R.id.calendarView);
        timelist = (ListView) view.findViewById(R.id.timelist);

    }

    /**
     * Collects one EventDay per distinct date and is passed to the calendar whole.
     */
    List<EventDay> events = new ArrayList<>();

    /* Count the frequency and assign the date */
    private void initdata() {
        // The first list comes straight from the argument arrays; a tapped day later replaces this
        // adapter.
        adapter = new ViewPendingdetls_Adapter(getActivity(), counttile, countassetname, countworkgroup, countbranch, countdate, customername);
        timelist.setAdapter(adapter);
        Utilities.setListViewHeightBasedOnChildren(timelist);
        textusername.setText("User Name : " + pendtaskusername);

        // The HashSet yields each distinct date once and frequency counts its repeats; for {A, A,
        // B} the loop runs twice and makes badges "2" and "1".
        List<String> asList = Arrays.asList(assigneddateonly);
        Set<String> set = new HashSet<String>(asList);
        for(String s : set){
            datecount = Collections.frequency(asList,s);
            // This pattern has to match the format of the assigneddateonly strings and the one
            // used for selectedDate on a click.
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            Date date = null;
            try {
                date = df.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar e1 = Calendar.getInstance();
            e1.setTime(date);

            events.add(new EventDay(e1, DrawableUtils.getCircleDrawableWithText(getActivity(),String.valueOf(datecount))));
            // Called on every pass with the growing list, so after the last pass the calendar
            // holds every distinct date.
            calendarView.setEvents(events);
        }
    }

    private void initListeners() {

        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Calendar clickedDayCalendar = eventDay.getCalendar();
                Date date1 = clickedDayCalendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                selectedDate=sdf.format(date1);
                // A fresh task is created on each click because an AsyncTask instance can execute
                // only once.
                objcount = new GetCountofDate();
                objcount.execute("");
            }
        });

    }

    /**
     * Fetches the tasks for selectedDate and shows them, or a no-network toast, or a "No records
     * found" dialog.
     */
    private class GetCountofDate extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg) {
            // Cleared first so an offline run or a failed request returns "" and onPostExecute
            // takes its failure branch.
            parserResp = "";
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    // Written on the background thread and read in onPostExecute to choose between
                    // the no-network toast and the no-records dialog.
                    neterror = false;
                    response = WebServices.getdatecountviewtask(clientid, userid, selectedDate);
                    System.out.println("view task***************" + response);

                    // Only a non-empty body is parsed; the parser's result "1" is what
                    // onPostExecute treats as success.
                    if (response != null && response.length() > 0) {

                        parserResp = Parser.parserescountponsegettask(response);
                    }
                } else {
                    neterror = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            // Reads the static parserResp, the same value doInBackground returned as result.
            if (parserResp.equals("1")) {
                pDialog.dismiss();

                // These getters return the arrays filled by the parse call; they go to the adapter
                // in the same order as in initdata: title, asset, workgroup, branch, date,
                // customer.
                pendcnt_taskid = Parser.getpendcnt_taskid();
                pendcnt_tasktitle = Parser.getpendcnt_tasktitle();
                pendcnt_taskworkgroup = Parser.getpendcnt_taskworkgroup();
                pendcnt_taskasset = Parser.getpendcnt_taskasset();
                pendcnt_taskbranchname = Parser.getpendcnt_taskbranchname();
                pendcnt_taskassigneddate = Parser.getpendcnt_taskassigneddate();
                customername = Parser.getCustomername();
                adapter = new ViewPendingdetls_Adapter(getActivity(), pendcnt_tasktitle, pendcnt_taskasset, pendcnt_taskworkgroup, pendcnt_taskbranchname, pendcnt_taskassigneddate, customername);
                timelist.setAdapter(adapter);
                Utilities.setListViewHeightBasedOnChildren(timelist);
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    Parser.getViewtaskderror();
                    // The dialog is held in a static field so the OK listener can cancel it.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("No records found");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
            objcount = new GetCountofDate();

        }
    }

}
