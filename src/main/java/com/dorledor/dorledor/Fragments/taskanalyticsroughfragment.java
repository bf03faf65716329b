/*
 * Shows a pie chart of task counts by status for the logged-in user and lets the user narrow it
 * with a filter form. onCreateView reads the session values, then GetviewFilter posts the current
 * filter fields to WebServices.workcounts and passes the five counts Parser keeps to initData,
 * which draws one colored slice per nonzero count. Tapping the filter view starts Getfilter to
 * load the option arrays and opens a form whose pickers write chosen ids into fields; Submit
 * checks the date order and reruns GetviewFilter. Several views, the dialog and the parse status
 * are static fields shared by every instance.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.RegisterUserClass;
import com.dorledor.dorledor.connection.WebServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chart and filter state live in fields, and both AsyncTask subclasses are inner classes, so
 * they read and write that state directly.
 */
public class taskanalyticsroughfragment extends Fragment {


    /**
     * Progress dialog used by GetviewFilter and Getfilter; each task stores a new one here in
     * onPreExecute and dismisses whichever is stored here in onPostExecute.
     */
    ProgressDialog pDialog;
    ArrayList<GroupModel> grpmodel = null;
    LinearLayout lifilter,archivefilter;
      /**
       * Session values read in onCreateView; being static, every instance of this class sees the
       * values loaded last. userid is the default user for the counts query.
       */
      static String usertype, clientid, userid;
      String useid,cust_label,loc_label,asset_label,workgp_label;
      /**
       * Endpoint for upcomingevents, built on the shared base URL from Utilities.
       */
      private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    String customer_id;
    /**
     * One static dialog slot reused for the filter form, the no-internet notice and
     * GetviewFilter's error notice; each new dialog overwrites the reference that the Cancel and
     * OK listeners act on.
     */
    public static Dialog dialog;
    public static TextView filter;
    static Button ok, cancel, submit, reset;
    /**
     * Chosen from and to dates as yyyyMMdd numbers; zero means no date was picked, and both are
     * set to zero each time the filter form opens.
     */
    int balancetodate, balancefromdate;
    static TextView txt_fromdate, txt_todate, user,workgroup,asset,branch,status,errormsg;
    static LinearLayout li_date, li_user;
    int nextDay;
    String nextdate;
    int upcominglen = 0;
    int mYear, mMonth, mDay, mhouur, mminutr;
    /**
     * Day, month (1-based) and year of the from date (no suffix) and the to date (suffix 1),
     * written by the two date listeners.
     */
    int myearof, mmonth, mdate, myearof1, mmonth1, mdate1;
    String[] statusarray = {"Assigned","Not Assigned"};
    ArrayList<GroupModel> view_group_array = new ArrayList<GroupModel>();
    ArrayList<GroupModel> view_archivegroup_array = new ArrayList<GroupModel>();
    static String filtercustomerid;
    String filterfromdate, filtertodate;
    static int userlen, usrsflen;
    PieChartView pieChartView;
    PieChartData pieChartData;
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};
    List<SliceValue> pieData = new ArrayList<>();
    /**
     * Raw reply and parse status of the latest task run; a parserResp of "1" marks success for
     * both tasks, and any other value, including null, leads to the error paths.
     */
    static String response, parserResp;
    String groupid="",archivegroupid="";
    static TextView addtext, viewtext, archtext;
    TextView tv_country, txt_asset, txt_wrkgp, txt_branch;
    LinearLayout layoutvisibliall;
    static LinearLayout btn_addevent,btn_vieevent,btn_archive;
    /**
     * AsyncTask instances can run only once, so each onPostExecute stores a fresh instance here
     * and callers also create a new one before each execute.
     */
    Getfilter filterTask;
    GetviewFilter viewFilterTask;
    /**
     * Set on the background thread from the network check and read in onPostExecute to choose the
     * toast over the server error dialog.
     */
    private Boolean neterror = false;
    /**
     * Latest counts copied from Parser after a successful workcounts reply.
     */
    int assigncount=0, notassigncount=0, completecount=0,rejectcount=0,cancelcount=0;
    /**
     * Filter ids chosen in the form; an empty string means nothing was picked for that field.
     */
    String arch = "N",filteruserid="",filterworkgroup="",filterassetid="",filterbranchid="",filterstatid="",todate,fromdate;
    String[] uptaskid, uptask_tasktitle, uptask_comments, uptask_workstatus, uptask_assignsendsms, uptask_entrysendsms, uptask_rejectsendsms,
            uptask_finishsendsms,uptask_assignsendemail, uptask_entrysendemail,uptask_rejectsendemail, uptask_finishsendemail,uptask_datetime, uptask_assigneddate,
            uptask_finishedddate, uptask_rejecteddate, uptask_cancelleddate, uptask_prefertime,uptask_preferdate,uptask_estimateddate, uptask_consumeddate, uptask_prioritydesc, uptask_groupid,uptask_workgroupname,
            uptask_assetid,uptask_assetname, uptask_assign_from, uptask_assign_to,uptask_assigntoname, uptask_enteredbyid, uptask_workstatusid,uptask_statusdesc, uptask_priorityid, uptask_createduser;
    /**
     * Option arrays filled by Getfilter, used in id and name pairs: the index tapped in a picker
     * selects both the label shown and the id sent.
     */
    String[] workgroupid_arry, workgroupname_arry, assetid_arry, assetname_arry, customerid_arry, customername_arry, userid_arry, username_arry,
            branchid_arry, branchname_arry, statid_arry, status_arry;
    Event_Model model_event2;
    ArrayList<Event_Model> event_model_Array= new ArrayList<>();
    Event_Model model_event;


    /**
     * Listener for the to date picker; runs on the main thread when the user confirms a date.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {


        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, so one is added; the text is not zero padded, for
            // example 7/3/YYYY, and the lenient dd/MM/yyyy parse still reads it.
            txt_todate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            // Turns the shown text back into a number for the order check in buttonClicked.
            balancetodate = callfunctionfordatetoint(txt_todate.getText().toString().trim());
            mdate1 = dayOfMonth;
            mmonth1 = monthOfYear + 1;
            myearof1 = year;

        }
    };
    /**
     * Same as date1 but for the from field, filling balancefromdate and the unsuffixed day, month
     * and year fields.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {


        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            txt_fromdate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            balancefromdate = callfunctionfordatetoint(txt_fromdate.getText().toString().trim());
            mdate = dayOfMonth;
            mmonth = monthOfYear + 1;
            myearof = year;

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bookingfragment layout must contain the chart, filter, tab and layoutall views that
        // initViews looks up.
        View rootView = inflater.inflate(R.layout.bookingfragment, container, false);
        AppUtils session = new AppUtils(getActivity());
        userid = session.getLoginuserid();
        usertype = session.getUserType();
        clientid = session.getClientid();
        // The first counts query starts before initViews; this works because onPostExecute, the
        // only step that touches the chart views, runs later on the main thread after onCreateView
        // has returned. Without network, no query runs and no message is shown here.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getwrkcount();
        }

        // Display labels used as titles for the workgroup, location and asset pickers.
        workgp_label = session.getWorkgroup_label();
        cust_label = session.getCustomer_label();
        loc_label = session.getLocation_label();
        asset_label=session.getAsset_label();


        // initViews must run before initLiseners, because the listener setup attaches to the
        // filter view that initViews finds.
        initViews(rootView);
        initLiseners();


        return rootView;
    }

    /**
     * Runs the counts query with whatever the filter fields hold; on first load the dates and
     * customer id are null and the other ids empty strings, so the query falls back to the
     * logged-in userid.
     */
    private void getwrkcount() {
        viewFilterTask = new GetviewFilter();
        viewFilterTask.execute("");
    }

    private void initLiseners() {

        // Tapping the filter view loads the option lists and opens the filter form; with no
        // network it shows a notice and returns before the form is built.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utilities.getInstance(getActivity()).isNetAvailable()) {
                    // Getfilter runs in the background while the form below is built and shown at
                    // once, so each picker uses whatever option arrays are stored at the moment it
                    // is tapped.
                    filterTask = new Getfilter();
                    filterTask.execute("");
                    System.out.println("hhhhhhhhhh");
                }else{
                    // No-network notice on the shared single-button layout; it is not cancelable,
                    // so only its OK button closes it.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    // Returning here keeps the filter form from opening without a network.
                    return;
                }
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.taskmanagerfiltermainfragment);
                // Clears every filter id and both date numbers each time the form opens, so
                // earlier choices are not sent again; filterfromdate and filtertodate are left
                // alone and are replaced on Submit.
                filteruserid = filterworkgroup = filterassetid = filterbranchid = filterstatid = filtercustomerid = ""; balancetodate = balancefromdate = 0;
                dialog.setCancelable(false);
                li_date = (LinearLayout) dialog.findViewById(R.id.li_date);
                li_user = (LinearLayout) dialog.findViewById(R.id.li_user);
                li_user.setVisibility(View.VISIBLE);
                li_date.setVisibility(View.VISIBLE);
                cancel = (Button) dialog.findViewById(R.id.cancel);
                submit = (Button) dialog.findViewById(R.id.submit);
                reset=(Button)dialog.findViewById(R.id.reset);
                txt_fromdate = (TextView) dialog.findViewById(R.id.txt_fromdate);
                txt_todate = (TextView) dialog.findViewById(R.id.txt_todate);
                txt_asset=(TextView)dialog.findViewById(R.id.txtasset);
                user = (TextView) dialog.findViewById(R.id.user);
                workgroup = (TextView) dialog.findViewById(R.id.workgroup);
                asset = (TextView) dialog.findViewById(R.id.asset);
                branch = (TextView) dialog.findViewById(R.id.branch);
                status = (TextView) dialog.findViewById(R.id.status);
                txt_wrkgp = (TextView) dialog.findViewById(R.id.workgroup);
                txt_branch=(TextView)dialog.findViewById(R.id.branch);
                user.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Each picker opens only once its option arrays are loaded and non-empty,
                        // so a tap before Getfilter finishes does nothing.
                        if (userid_arry != null && username_arry.length > 0) {
                            callfunctionforassignuser();
                        }
                    }
                });
                workgroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (workgroupid_arry != null && workgroupid_arry.length > 0) {
                            callfunctionforwrkgrp();
                        }
                    }
                });
                asset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (assetid_arry != null && assetid_arry.length > 0) {
                            callfunctionforasset();
                        }
                    }
                });
                branch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (branchid_arry != null && branchid_arry.length > 0) {
                            callfunctionforbranch();
                        }
                    }
                });
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (statid_arry != null && status_arry.length > 0) {
                            callfunctionforstatus();
                        }
                    }
                });
                // Both date pickers open on today's date; the chosen value goes to the date
                // listener for the from field or date1 for the to field.
                txt_fromdate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        int month = c.get(Calendar.MONTH);
                        int year = c.get(Calendar.YEAR);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                                date, year, month, day);
                        datePickerDialog.show();

                    }
                });

                txt_todate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        int month = c.get(Calendar.MONTH);
                        int year = c.get(Calendar.YEAR);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                                date1, year, month, day);
                        datePickerDialog.show();


                    }
                });
                // Submit defers to buttonClicked, which checks the date order before querying.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonClicked();
                    }
                });
                // Cancel only closes the form; picked ids stay in the fields until the form is
                // opened again, which clears them.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Reset leaves the chart screen: it closes the form, restores the tab colors with
                // the view tab in red, shows the filter view, hides the archive filter and swaps
                // in ViewTask_Fragment with an empty groupid in its arguments.
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        viewtext.setTextColor(Color.parseColor("#d22e2e"));
                        addtext.setTextColor(Color.parseColor("#0ea5c4"));
                        archtext.setTextColor(Color.parseColor("#0ea5c4"));
                        filter.setVisibility(View.VISIBLE);
                        archivefilter.setVisibility(View.GONE);
                        groupid = "";
                        //call ViewTask fragment
                        Fragment  fragment = new ViewTask_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("groupid",(groupid));
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewTask_Fragment", getActivity());
                    }
                });


                dialog.show();
            }

        });

    }

    /**
     * yyyyMMdd numbers order the same way as the dates, so a larger to value is a later day. With
     * neither date picked both are 0 and the check passes; a from date without a to date fails,
     * because the to value stays 0.
     */
    private void buttonClicked() {
        if (balancetodate >= balancefromdate) {
            // The d/M/yyyy text itself is sent as the date filter, not the numeric form.
            filterfromdate = txt_fromdate.getText().toString().trim();
            filtertodate = txt_todate.getText().toString().trim();
            // The form closes only when the range is valid; on the toast path it stays open with
            // the choices kept.
            dialog.dismiss();
            viewFilterTask = new GetviewFilter();
            viewFilterTask.execute("");
        } else {
            Toast.makeText(getActivity(), "less than from date", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a single-choice list from branchname_arry; the tapped index picks the matching id
     * from branchid_arry and the name shown in the field. The status, asset, user and workgroup
     * pickers below follow the same pattern.
     */
    private void callfunctionforbranch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  " + loc_label);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = branchname_arry[which];
                filterbranchid = branchid_arry[which];
                branch.setText(name);
            }
        };
        builder.setItems(branchname_arry, listener);
        builder.show();
    }

    /**
     * Status list uses status_arry as labels and statid_arry as the ids sent in filterstatid.
     */
    private void callfunctionforstatus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  status");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = status_arry[which];
                filterstatid = statid_arry[which];

                status.setText(name);

            }
        };
        builder.setItems(status_arry, listener);
        builder.show();
    }

    private void callfunctionforasset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select "+asset_label);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name=assetname_arry[which];
                filterassetid = assetid_arry[which];
                asset.setText(name);
            }
        };
        builder.setItems(assetname_arry, listener);
        builder.show();
    }

    /**
     * The chosen user id goes to filteruserid, which replaces the logged-in userid in the counts
     * query.
     */
    private void callfunctionforassignuser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select User");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = username_arry[which];
                filteruserid = userid_arry[which];
                user.setText(name);

            }
        };
        builder.setItems(username_arry, listener);
        builder.show();
    }

    /**
     * Workgroup list titled with the session label; the chosen id goes to filterworkgroup.
     */
    private void callfunctionforwrkgrp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select "+workgp_label);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = workgroupname_arry[which];
                filterworkgroup = workgroupid_arry[which];
                workgroup.setText(name);

            }
        };
        builder.setItems(workgroupname_arry, listener);
        builder.show();
    }

    // Turns a dd/MM/yyyy date into a yyyyMMdd number so dates can be compared
    private int callfunctionfordatetoint(String mydate) {
        String output = "";
        Date date = null;
        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date = input.parse(mydate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Formatting as yyyy/MM/dd zero-pads each part, so the three pieces always join into an
        // eight-digit number: day 7, month 3 of year YYYY gives YYYY0307.
        SimpleDateFormat output1 = new SimpleDateFormat("yyyy/MM/dd");
        output = output1.format(date);
        Log.d("newdate", output);
        String outputstring[] = output.split("/");

        // Year, month and day are concatenated in that order, which is what makes plain int
        // comparison match date order.
        int da = Integer.parseInt(outputstring[0] + outputstring[1] + outputstring[2]);
        return da;
    }



    /**
     * Looks up views in the inflated layout; filter and the three tab text views are static, so
     * they refer to the views of the instance created last.
     */
    private void initViews(View rootView) {


        filter = (TextView) rootView.findViewById(R.id.filter);
        layoutvisibliall = (LinearLayout) rootView.findViewById(R.id.layoutall);
        pieChartView=(PieChartView) rootView.findViewById(R.id.chart);
        tv_country=(TextView) rootView.findViewById(R.id.txt_countryname);
        viewtext=(TextView) rootView.findViewById(R.id.txtview);
        addtext=(TextView) rootView.findViewById(R.id.txtadd);
        archtext=(TextView) rootView.findViewById(R.id.txtarchive);
        archivefilter=(LinearLayout) rootView.findViewById(R.id.linear_archivefilter);
    }

    /**
     * Posts a user id, customer id and two dates to GETEVENT_URL and opens ViewEvent_Fragment with
     * the reply; RegisterUser is a local AsyncTask that reaches the fragment's fields for the
     * event list.
     */
    private void upcomingevents(final String userid, final String customerid, final String event_date, final String nextdate) {


        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate, cancelable progress dialog titled Please Wait with no message;
                // onPostExecute dismisses it first.
                loading = ProgressDialog.show(getActivity(), "Please Wait", null, true, true);
            }


            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();

                Log.d("sugar",s);
                try {
                    JSONObject json = new JSONObject(s);
                    Log.d("errorjesna", s);
                    // errorresponse arrives as a string; the value 1 means an event was returned,
                    // and its fields are read from the top level of the same JSON object.
                    if (Integer.parseInt(json.getString("errorresponse")) == 1) {
                        String events_id = json.getString("events_id");
                        String events_name = json.getString("events_name");
                        String events_date = json.getString("events_date");
                        String events_time = json.getString("events_time");
                        String events_notes = json.getString("events_notes");
                        String start_datetime = json.getString("start_datetime");
                        String end_datetime = json.getString("end_datetime");
                        String start_location = json.getString("start_location");
                        String end_location = json.getString("end_location");
                        String name = json.getString("name");
                        String place = json.getString("place");
                        String mobile = json.getString("mobile");

                        //adding the parsed details in Event_model
                        model_event = new Event_Model(events_id,events_name,events_date,events_time,events_notes,start_datetime,end_datetime,start_location,end_location,name,place,mobile);
                        // Inserted at index 0 of event_model_Array, a field, so entries added by
                        // earlier calls stay behind it in the list passed on.
                        event_model_Array.add(0,model_event);

                        // call fragment viewEvent

                        Fragment fragment=new ViewEvent_Fragment();
                        Bundle bundle=new Bundle();
                        // The whole list travels in the fragment arguments under eventarray, which
                        // requires Event_Model to be Parcelable.
                        bundle.putParcelableArrayList("eventarray",event_model_Array);
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,"ViewEvent_Fragment",getActivity());

                    }
                else{
                        //adding the parsed details in Event_model

                        model_event = new Event_Model("null", "null", "null", "", "No events", "null", "null", "null", "null", "null", "null","null");
                        // With any other errorresponse, a placeholder whose notes read No events
                        // is added, so ViewEvent_Fragment still receives a non-empty list.
                        event_model_Array.add(0,model_event);

                        // call fragment viewEvent

                        Fragment fragment=new ViewEvent_Fragment();
                        Bundle bundle=new Bundle();
                        bundle.putParcelableArrayList("eventarray",event_model_Array);
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,"ViewEvent_Fragment",getActivity());

                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected String doInBackground(String... params) {

                // Form fields for the POST, in the order of the execute call at the end of
                // upcomingevents: userid, customerid, event_date, event_nextdate.
                HashMap<String, String> data = new HashMap<>();
               data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_date", params[2]);
                data.put("event_nextdate", params[3]);


                // The request runs here on the background thread, and its reply string is passed
                // to onPostExecute.
                String result = ruc.sendPostRequest(GETEVENT_URL, data);


                return result;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(userid,customerid, event_date, nextdate);
    }
    /**
     * Draws up to five slices, one color per status: assigned magenta, not assigned yellow,
     * completed green, rejected red, cancelled cyan.
     */
    private void initData(int assignedcount, int notassingedcount, int completedcount,int rejectedcount,int cancelledcount) {
        // Any nonzero count triggers a rebuild. When all counts are zero, the chart is emptied.
        if (assignedcount != 0 || notassingedcount != 0 || completedcount != 0 || rejectedcount != 0 || cancelledcount != 0) {
            // pieData is a field reused across calls, so it is emptied before new slices are
            // added.
            pieData.clear();
            // The chart area is made visible only when there is data; the all-zero branch below
            // leaves its visibility unchanged.
            layoutvisibliall.setVisibility(View.VISIBLE);
            // Only positive counts become slices, so a zero status leaves no empty wedge: counts
            // of 3, 0, 2, 0, 0 give two slices labeled 3 and 2.
            if (assignedcount > 0) {
                String assigned_count = String.valueOf(assignedcount);
                pieData.add(new SliceValue(assignedcount, Color.MAGENTA).setLabel(assigned_count));
            }
            if (notassingedcount > 0) {
                String notassigned_count = String.valueOf(notassingedcount);
                pieData.add(new SliceValue(notassingedcount, Color.YELLOW).setLabel(notassigned_count));
            }
            if (completedcount > 0) {
                String completed_count = String.valueOf(completedcount);
                pieData.add(new SliceValue(completedcount, Color.GREEN).setLabel(completed_count));
            }
            if (rejectedcount > 0) {
                String rejected_count = String.valueOf(rejectedcount);
                pieData.add(new SliceValue(rejectedcount, Color.RED).setLabel(rejected_count));
            }
            if (cancelledcount > 0) {
                String cancelled_count = String.valueOf(cancelledcount);
                pieData.add(new SliceValue(cancelledcount, Color.CYAN).setLabel(cancelled_count));
            }

            // A new PieChartData wraps the list on each call, with each slice's count drawn on it
            // at text size 14.
            pieChartData = new PieChartData(pieData);
            pieChartData.setHasLabels(true).setValueLabelTextSize(14);
            pieChartView.setPieChartData(pieChartData);
        } else {
            pieData.clear();
            // Setting an empty data object removes any slices left from an earlier query.
            pieChartView.setPieChartData(new PieChartData(pieData));
        }
    }
    /**
     * Fetches status counts for the current filter and hands them to initData; on failure it shows
     * either a no-internet toast or the server's error text.
     */
    private class GetviewFilter extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;

                    // The filter fields are cleared when the form is built and hold what was
                    // picked in it.
                    response = WebServices.workcounts(clientid, filterfromdate, filtertodate,
                            filteruserid.length() > 0 ? filteruserid : userid, filtercustomerid, filterassetid,
                            filterbranchid, filterstatid, filterworkgroup);
                    System.out.println("filter***********" + response);
                    // Parsing runs only for a non-empty reply; the parser's return value is the
                    // status that onPostExecute compares with "1".
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseresponsegetfiltertask(response);
                    }

                } else {
                    // With no network the request is skipped and parserResp stays null, so
                    // onPostExecute takes the toast branch.
                    neterror = true;
                }
            } catch (Exception e) {
                // An exception from the request or the parser is only printed; parserResp is still
                // null and neterror false, so onPostExecute shows the parser's error text.
                e.printStackTrace();
            }
            // parserResp is a static field that is cleared at the start of each run and only
            // assigned when a non-empty response arrives.
            return parserResp;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {
            // Reads the static parserResp instead of the result argument; both hold the value
            // doInBackground returned.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();

              // Parser keeps the parsed counts in its own state, so they are read right after a
              // successful parse.
              completecount=Parser.getTaskcompletcount();
                assigncount=Parser.getTaskassigncount();
                notassigncount=Parser.getTasknotassigncount();
                rejectcount=Parser.getTaskrejectcount();
                cancelcount=Parser.getTaskcancelcount();
                initData(assigncount,notassigncount,completecount,rejectcount,cancelcount);

            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    // The message comes from the error text Parser stored while handling this
                    // reply.
                    String errortext = Parser.getViewtaskderror();

                    // The error notice goes into the shared static dialog field, and its OK button
                    // cancels whatever dialog that field holds when tapped.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText(errortext);
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }

            }
            // Leaves a new, unstarted instance in viewFilterTask for the next run.
            viewFilterTask = new GetviewFilter();
        }

    }

    /**
     * Loads the workgroup, asset, branch, status, customer and user option lists that the filter
     * form's pickers read.
     */
    private class Getfilter extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;

                    // Only clientid and the logged-in userid are sent; the parser stores the lists
                    // itself and returns just a status string.
                    response = WebServices.getfilterfieldsdata(clientid, userid);
                    System.out.println("responsee ofe login===" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseresponsegetfilterfields(response);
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
           if ("1".equals(parserResp)) {
                pDialog.dismiss();
               // The arrays are taken as id and name pairs; each picker relies on a pair having
               // matching positions.
               workgroupid_arry = Parser.getWorkgroupfid();
               workgroupname_arry = Parser.getWorkgroupfname();
               assetid_arry = Parser.getAssetfid();
               assetname_arry = Parser.getAssetfname();
               branchid_arry = Parser.getBranchfid();
               branchname_arry = Parser.getBranchfname();
               statid_arry = Parser.getStatfid();
               status_arry = Parser.getStatusf();
               customerid_arry = Parser.getCustomerfid();
               customername_arry = Parser.getCustomerfname();
               // User lists are replaced only when the reply has at least one user; otherwise they
               // keep earlier values, which are still null on a first load, so the user picker
               // stays closed.
               usrsflen = Parser.getUsrsflen();
                if (usrsflen > 0) {
                   userid_arry = Parser.getUserfid();
                   username_arry = Parser.getUserfname();
                    System.out.println("%%%%%" + username_arry.toString());
                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    String errortext = Parser.getWrkgperror();

                    // A local final dialog is used here, so the OK listener cancels this exact
                    // dialog rather than whatever the static field holds.
                    final Dialog errordialog = new Dialog(getActivity());
                    errordialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    errordialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    errordialog.setContentView(R.layout.singledialog);
                    errordialog.setCancelable(false);
                    ok = (Button) errordialog.findViewById(R.id.ok);
                    errormsg = (TextView) errordialog.findViewById(R.id.errormsg);
                    errormsg.setText(errortext);
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            errordialog.cancel();
                        }
                    });

                    errordialog.show();
                }

            }
            // Leaves a new instance in filterTask, though the filter click handler also creates
            // its own before each execute.
            filterTask = new Getfilter();
        }

    }

}
