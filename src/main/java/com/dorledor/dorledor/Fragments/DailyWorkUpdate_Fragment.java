/*
 * Runs the daily-work screen: a three-tab bar (add, view, archive) whose clicks recolour the tab
 * labels and swap child fragments through Utilities.changeChildEventFragment. On the view tab, the
 * filter label opens a dialog whose pickers are filled by the Getfilter task from the static
 * getters of Parser. Picked ids go into the filter* fields, and Submit checks the date range as
 * yyyyMMdd integers before GetviewFilter sends the filter and hands the result arrays to
 * Viewdailyfilter. Several fields are static, so every instance of the fragment shares them, and
 * each AsyncTask overwrites response and parserResp. Getfilter must finish before its pickers
 * respond, and the date listeners must run before buttonClicked can compare real dates.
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

import com.dorledor.dorledor.Database.DatabaseHelperFor_AddGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the tab-bar views and the transient filter-dialog state, so one instance carries all
 * the selections the filter request sends.
 */
public class DailyWorkUpdate_Fragment extends Fragment {
    /**
     * Row that lists the groups stored on the device and opens ViewTask_Fragment for the one
     * chosen.
     */
    LinearLayout lifilter;
    /**
     * Static label that opens the filter dialog; the view tab and Reset make it visible, and the
     * other tabs hide it.
     */
    static TextView filter;
    LinearLayout btn_addevent,btn_vieevent,btn_archive;
    /**
     * Row that lists the local groups and opens ArchiveTask_Fragment for the one chosen.
     */
    LinearLayout archivefilter;
    /**
     * Static tab labels; the handlers colour the selected one red (#d22e2e) and the others teal
     * (#0ea5c4).
     */
    static TextView addtext,viewtext,archtext;
    ArrayList<GroupModel> grpmodel = null;
    ArrayList<GroupModel> view_group_array = new ArrayList<GroupModel>();
    ArrayList<GroupModel> view_archivegroup_array = new ArrayList<GroupModel>();
    /**
     * Default group names, written to the local group table by callmethodforaddgrop when that
     * table returns an empty list.
     */
    String[] grparray = {"General", "Personal", "Work", "Family","Wish List"};
    /**
     * groupid is sent as the "groupid" argument to the view fragments, and an empty value is what
     * the view tab and Reset send.
     */
    String groupid = "", arch = "N";
    /**
     * Static, so they are shared across instances: the first four are reloaded from AppUtils in
     * onCreateView, while response and parserResp are overwritten by whichever filter task ran
     * last.
     */
    static String userid,usertype,response,clientid,parserResp;
    String workgp_label,loc_label,cust_label;
    /**
     * Selected picker ids sent by GetviewFilter; an empty string means nothing was picked, and
     * each opening of the dialog clears all of them except filterstatid.
     */
    String filteruserid="",filterworkgroup="",filterassetid="",filterbranchid="",filterstatid="",filtertaskid="";
    /**
     * Endpoint that upcomingevents posts to.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    /**
     * Written in doInBackground and read in onPostExecute, so the result handler can tell "device
     * offline" apart from a server or parse failure.
     */
    private Boolean neterror=false;
    Event_Model model_event, model_event2;
    /**
     * This single static reference is reused for the filter dialog and the daily work error
     * dialog. Each new dialog replaces the one the field pointed to before.
     */
    public static Dialog dialog;
    /**
     * Static handles on the button and message of the most recently built error dialog; each new
     * error dialog rebinds them.
     */
    static Button ok;
    ProgressDialog pDialog;
    static TextView errormsg;
    /**
     * Buttons of the filter dialog, rebound each time that dialog is built.
     */
    static Button cancel,submit,reset;
    String archivegroupid="";
    /**
     * Each task's onPostExecute stores a fresh, unexecuted instance here, because an AsyncTask
     * instance can run only once.
     */
    GetviewFilter obj2;
    Getfilter obj1;
    /**
     * Views inside the filter dialog, looked up again every time the dialog is rebuilt, so they
     * refer to the current dialog only.
     */
    TextView txt_fromdate,txt_todate,user,workgroupt,txtwrkgp,asset,branch,txtbranch;
    /**
     * mdate/mmonth/myearof and mdate1/mmonth1/myearof1 hold the from and to dates picked, with the
     * month already converted to 1-based.
     */
    int mDay,mMonth,mYear,nextDay,mdate,mmonth ,myearof,mdate1,mmonth1 ,myearof1;
    int  mhouur,mminutr,upcomingdlen = 0;
    ArrayList<Event_Model> event_model_Array = new ArrayList<Event_Model>();
    /**
     * From and to dates as yyyyMMdd integers; each dialog opening resets them to 0, so an unpicked
     * date compares as 0 in buttonClicked.
     */
    int balancetodate,balancefromdate;
    /**
     * filterfromdate and filtertodate are copied from the dialog's date labels at submit, in
     * d/M/yyyy form without zero padding.
     */
    String filtertodate,filterfromdate,todate,nextdate;
    /**
     * Parallel arrays filled by Getfilter, where index i of a name array belongs to index i of its
     * id array; the pickers rely on this to map a tapped name to an id.
     */
    String[] taskname_arry,userid_arry,username_arry,workgroupid_arry,workgroupname_arry,statid_arry,status_arry,taskid_arry,assetid_arry,assetname_arry,branchid_arry,branchname_arry ;
    TextView edt_task;
    /**
     * Number of users in the last filter response; the user arrays are replaced only when it is
     * above zero.
     */
    static int usrsflen;
    String  customer_id;
    /**
     * Result columns from GetviewFilter, all indexed by the same row and passed on together to
     * Viewdailyfilter.
     */
    String[] assetname,taskname,workgroup,workstatus,finished_date,transation_date,project_description,target_time,target_end_time,imagepath;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailyupdateaddview,  container,false);
        AppUtils app = new AppUtils(getActivity());
        userid= app.getLoginuserid();
        usertype= app.getUserType();
        clientid = app.getClientid();
        workgp_label = app.getWorkgroup_label();
        cust_label = app.getCustomer_label();
        loc_label= app.getLocation_label();

        initViews(view);
        initLiseners();

        // The filter control belongs to the view tab, so it starts hidden while the add tab is
        // highlighted.
        filter.setVisibility(View.GONE);

        archivefilter.setVisibility(View.GONE);
        groupid = "";
        addtext.setTextColor(Color.parseColor("#d22e2e"));
        return view;
    }

    /**
     * Seeds the five default group names only when the local table returns a non-null empty list;
     * a null list or one that already holds groups is left untouched.
     */
    private void callmethodforaddgrop() {
        grpmodel = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());

        if (grpmodel != null && grpmodel.size() == 0) {
            for (int i = 0; i < grparray.length; i++) {
                DatabaseHelperFor_AddGroup.addgroup(getActivity(), grparray[i], "");
            }
        }
    }

    /**
     * Wires the group pickers, the three tabs and the filter dialog; it must run after initViews
     * because it dereferences those views.
     */
    private void initLiseners() {
        lifilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads from the database on every tap, so groups added elsewhere appear; a null
                // or empty result makes the tap do nothing.
                view_group_array = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                if (view_group_array != null && view_group_array.size() > 0){
                    calldialogforviewgroup(view_group_array);
                }
            }
        });

        archivefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the same local group table as the view picker; only the destination
                // fragment differs.
                view_group_array = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                if (view_group_array != null && view_group_array.size() > 0){
                    calldialogforarchieveviewgroup(view_group_array);
                }
            }
        });

        btn_addevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addtext.setTextColor(Color.parseColor("#d22e2e"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                filter.setVisibility(View.GONE);
                archivefilter.setVisibility(View.GONE);
                 // Seeds the default groups before showing the add screen, so a first run has
                 // groups to choose from.
                 callmethodforaddgrop();
                DailyWorkAdd_Fragment fragment2 = new DailyWorkAdd_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment2, "DailyWorkAdd_Fragment", getActivity());
            }
        });

        btn_vieevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                // Only the view tab shows the filter label, since the filter request returns
                // daily-work rows for that tab.
                filter.setVisibility(View.VISIBLE);
                archivefilter.setVisibility(View.GONE);
                // Clears any group chosen through the group picker, so the view tab opens with an
                // empty groupid.
                groupid = "";
                Fragment fragment3 = new ViewDailyWork_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupid", groupid);
                fragment3.setArguments(bundle);
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment3,"ViewDailyWork_Fragment", getActivity());
            }
        });

        btn_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 archtext.setTextColor(Color.parseColor("#d22e2e"));
                 addtext.setTextColor(Color.parseColor("#0ea5c4"));
                 viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                filter.setVisibility(View.GONE);
                archivefilter.setVisibility(View.GONE);
                // Same reset as the view tab, but for the archive group id.
                archivegroupid = "";
                Fragment fragment5 = new ArchiveTask_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupid",archivegroupid);
                fragment5.setArguments(bundle);
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment5,"ArchiveTask_Fragment", getActivity());
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The online check happens before the dialog is built; when offline, a
                // single-button error dialog is shown and the method returns early.
                if  (Utilities.getInstance(getActivity()).isNetAvailable()){
                    obj1 = new Getfilter();
                    obj1.execute("");
                }else{
                    // This local final Dialog shadows the static field, so the offline message
                    // leaves the static dialog reference unchanged.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView)dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }

                // The filter dialog is built only when online. Its list pickers stay
                // inert until Getfilter has filled their arrays, because each one checks its array
                // before opening.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dailyupdatefiltermainfragment);
                // Clears earlier picks and both date integers, so a reopened dialog starts
                // unfiltered even though the previous dialog's labels showed values.
                filteruserid = filterworkgroup = filterassetid = filterbranchid = filtertaskid = ""; balancetodate = balancefromdate = 0;
                dialog.setCancelable(false);
                cancel = (Button) dialog.findViewById(R.id.cancel);
                submit=(Button) dialog.findViewById(R.id.submit);
                reset=(Button) dialog.findViewById(R.id.reset);
                txt_fromdate =(TextView) dialog.findViewById(R.id.txt_fromdate);
                txt_todate = (TextView) dialog.findViewById(R.id.txt_todate);
                user = (TextView) dialog.findViewById(R.id.user);
                workgroupt = (TextView) dialog.findViewById(R.id.workgroup);
                asset = (TextView) dialog.findViewById(R.id.asset);
                branch = (TextView) dialog.findViewById(R.id.branch);
                edt_task = (TextView) dialog.findViewById(R.id.edt_task);
                txtwrkgp = (TextView) dialog.findViewById(R.id.txtworkgp);
                txtbranch = (TextView) dialog.findViewById(R.id.txtbranch);
                txtwrkgp.setText(workgp_label);
                txtbranch.setText(loc_label);

                edt_task.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The guard tests the id array for null and the name array for length;
                        // both are assigned in the same Getfilter pass, and until it finishes the
                        // tap is ignored.
                        if (taskid_arry != null && taskname_arry.length > 0) {
                            callfunctionfortask();
                        }
                    }
                });
                user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user arrays are set only when usrsflen is above zero, so with no
                        // users in the first response this picker stays inert.
                        if (userid_arry != null && username_arry.length > 0) {
                            callfunctionforassignuser();
                        }
                    }
                });
                workgroupt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (workgroupid_arry != null && workgroupid_arry.length > 0) {
                            callfunctionforwrkgrp();
                        }
                    }
                });
                asset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (assetid_arry != null && assetid_arry.length > 0) {
                            callfunctionforasset();
                        }
                    }
                });
                branch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (branchid_arry != null && branchid_arry.length > 0) {
                            callfunctionforbranch();
                        }
                    }
                });
                txt_fromdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each picker opens on today's date rather than on the date chosen before.
                        final Calendar myCalendar = Calendar.getInstance();
                        int year = myCalendar.get(Calendar.YEAR);
                        int month = myCalendar.get(Calendar.MONTH);
                        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        // date is the from-date listener; the to-date field below uses date1.
                        DatePickerDialog datePickerDialogs = new DatePickerDialog(getActivity(), date, year, month, day);
                        datePickerDialogs.show();
                    }
                });
                txt_todate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Calendar myCalendar = Calendar.getInstance();
                        int year = myCalendar.get(Calendar.YEAR);
                        int month = myCalendar.get(Calendar.MONTH);
                        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialogs = new DatePickerDialog(getActivity(), date1, year, month, day);
                        datePickerDialogs.show();
                    }
                });
                // Submit depends on the date listeners having set balancefromdate and
                // balancetodate during this dialog session.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the date check runs. If the range is rejected,
                        // the user has to reopen the filter.
                        dialog.cancel();
                        buttonClicked();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                // Reset closes the dialog and reloads the unfiltered view exactly as the view tab
                // does; the filter fields themselves are cleared only when the dialog is next
                // opened.
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        viewtext.setTextColor(Color.parseColor("#d22e2e"));
                        addtext.setTextColor(Color.parseColor("#0ea5c4"));

                        archtext.setTextColor(Color.parseColor("#0ea5c4"));
                        filter.setVisibility(View.VISIBLE);
                        archivefilter.setVisibility(View.GONE);
                        groupid = "";
                        Fragment fragment3 = new ViewDailyWork_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("groupid", groupid);
                        fragment3.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment3,"ViewDailyWork_Fragment", getActivity());
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * To-date listener: DatePicker gives a 0-based month, so it adds 1 for the label; day 5 of
     * month index 2 shows as 5/3/ followed by the year, and that text is converted back into
     * balancetodate.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYears, int day) {
            txt_todate.setText(day + "/" + (monthOfYears + 1) + "/" + year);
            balancetodate = callfunctionfordatetoint(txt_todate.getText().toString().trim());
            mdate1=day;
            mmonth1=monthOfYears+1;
            myearof1=year;
        }
    };
    /**
     * From-date listener, with the same 0-based month handling as date1, storing balancefromdate.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYears, int day) {
            txt_fromdate.setText(day + "/" + (monthOfYears + 1) + "/" + year);
            balancefromdate = callfunctionfordatetoint(txt_fromdate.getText().toString().trim());
            mdate=day;
            mmonth=monthOfYears+1;
            myearof=year;
        }
    };
    /**
     * Shows the task names; the tapped index picks the id at the same position in taskid_arry and
     * stores it as filtertaskid.
     */
    private void callfunctionfortask() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Task");
        builder.setItems(taskname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String state = taskname_arry[item];
                filtertaskid = taskid_arry[item];
                edt_task.setText(state);

            }
        });
        builder.show();
    }
    /**
     * Accepts the range when the to-date integer is at least the from-date one, so equal days
     * pass; if neither date was picked, both are 0 and the request goes out with empty date
     * strings.
     */
    private void buttonClicked()
    {
        // When only the from-date was picked, balancetodate is still 0, so the check fails and the
        // toast is shown.
        if (balancetodate>= balancefromdate) {

            filterfromdate=txt_fromdate.getText().toString().trim();
            filtertodate=txt_todate.getText().toString().trim();
            dialog.dismiss();
            obj2 = new GetviewFilter();
            obj2.execute("");

        }else {
            Toast.makeText(getActivity(),"less than from date",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Loads the option lists for the filter pickers: the request and parse run off the UI thread,
     * and the Parser getters are read back on the UI thread.
     */
    private class Getfilter extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            // Assigns the shared pDialog field, which GetviewFilter also uses, so the result
            // branches dismiss whichever progress dialog was created last.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Cleared first so that a "1" from an earlier run cannot be mistaken for success; it
            // stays null when offline, on an empty response or after an exception.
            parserResp = null;
            try {

                // A second connectivity check in the background sets neterror, which decides which
                // failure branch onPostExecute takes.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    {
                        response = WebServices.getfilterfieldsdata(clientid,userid);
                        System.out.println("responsee ofe login===" + response);
                        // The parser runs only on a non-empty response. Otherwise parserResp
                        // stays null for this run.
                        if(response!=null && response.length()>0){
                            parserResp= Parser.parseresponsegetfilterfields(response);
                        }

                    }
                }
                else {
                    neterror = true;
                }
            }catch (Exception e) {
                e.printStackTrace();

            }
            return parserResp;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String of_result) {

            // Tests the static parserResp instead of the argument; both carry the same value
            // because doInBackground returns that field.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                // These getters return what Parser stored during parseresponsegetfilterfields, so
                // they are valid only after a successful parse in this run.
                workgroupid_arry = Parser.getWorkgroupfid();
                workgroupname_arry = Parser.getWorkgroupfname();
                assetid_arry = Parser.getAssetfid();
                assetname_arry = Parser.getAssetfname();
                taskname_arry = Parser.getTasfname();
                taskid_arry = Parser.getTasfid();
                branchid_arry = Parser.getBranchfid();
                branchname_arry = Parser.getBranchfname();
                statid_arry = Parser.getStatfid();
                status_arry = Parser.getStatusf();

                usrsflen = Parser.getUserslen();

                // With no users, userid_arry and username_arry keep their previous values, which
                // may be null.
                if (usrsflen > 0) {
                    userid_arry = Parser.getUserfid();
                    username_arry = Parser.getUserfname();
                }

            }else if(neterror){
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }

            else{
                pDialog.dismiss();
                String result = Parser.getWrkgperror();
                // Local dialog, so the filter dialog held in the static field is not replaced by
                // this error dialog.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView)dialog.findViewById(R.id.errormsg);
                errormsg.setText(result);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
            obj1 = new Getfilter();

        }
    }
    /**
     * Sends the chosen filter values and, on success with rows, shows them in Viewdailyfilter; its
     * error path reuses the static dialog field.
     */
    private class GetviewFilter extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            parserResp = null;
            try {

                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    {
                        // Unpicked filters are sent as empty strings, along with the d/M/yyyy date
                        // texts copied in buttonClicked.
                        response = WebServices.getdailyfilterview(clientid,userid,filterfromdate,filtertodate,filteruserid,filterworkgroup,filterassetid,filterbranchid,filtertaskid);
                        System.out.println("responsee ofe login===" + response);
                        if(response!=null && response.length()>0){
                            parserResp= Parser.parseresponsedailyworktask(response);
                        }

                    }
                }
                else {
                    neterror = true;
                }
            }catch (Exception e) {
                e.printStackTrace();

            }
            return parserResp;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String of_result) {

            // As in Getfilter, success is read from the static field, which matches the returned
            // value.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();

                // With zero rows, only the progress dialog closes and the current child fragment
                // stays on screen.
                upcomingdlen=Parser.getUpcomingdlen();
                if (upcomingdlen > 0) {
                    // All ten arrays come from the same parseresponsedailyworktask call, so row i
                    // of each belongs to the same entry.
                    transation_date = Parser.getUptransation_date();
                    project_description = Parser.getUpproject_description();
                    target_time = Parser.getUptarget_time();
                    target_end_time = Parser.getUptarget_end_time();
                    workstatus = Parser.getUpworkstatus();
                    finished_date = Parser.getUpfinished_date();
                    taskname = Parser.getUptaskname();
                    workgroup = Parser.getUpworkgroup();
                    assetname = Parser.getUpassetname();
                    imagepath = Parser.getImagepath();
                    callmethodforupcomelist(transation_date,project_description,target_time,target_end_time,workstatus,
                            finished_date,taskname,workgroup,assetname,imagepath);
                }


            }else if(neterror){
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }

            else{
                pDialog.dismiss();
                String result = Parser.getdailytaskderror();
                // Unlike Getfilter, this assigns the static field, so the error dialog replaces
                // the reference to the filter dialog.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView)dialog.findViewById(R.id.errormsg);
                errormsg.setText(result);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
            obj2 = new GetviewFilter();

        }
    }
    /**
     * Branch picker titled with the customer's location label; the tapped index selects the
     * matching id in branchid_arry.
     */
    private void callfunctionforbranch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  "+loc_label);
        builder.setItems(branchname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String state = branchname_arry[item];
                filterbranchid = branchid_arry[item];
                branch.setText(state);

            }
        });
        builder.show();
    }
    /**
     * Asset picker; the tapped index maps into assetid_arry to set filterassetid.
     */
    private void callfunctionforasset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  Asset");
        builder.setItems(assetname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String state = assetname_arry[item];
                filterassetid = assetid_arry[item];
                asset.setText(state);

            }
        });
        builder.show();
    }
    /**
     * Work-group picker titled with the customer's work-group label; the tapped index sets
     * filterworkgroup.
     */
    private void callfunctionforwrkgrp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select "+workgp_label);
        builder.setItems(workgroupname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String state = workgroupname_arry[item];
                filterworkgroup = workgroupid_arry[item];
                workgroupt.setText(state);

            }
        });
        builder.show();
    }

    /**
     * User picker; the tapped index maps into userid_arry to set filteruserid.
     */
    private void callfunctionforassignuser() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select User");
        builder.setItems(username_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                String state = username_arry[item];
                filteruserid = userid_arry[item];
                user.setText(state);

            }
        });
        builder.show();
    }
    // Turns a dd/MM/yyyy date into a comparable yyyyMMdd number
    private int callfunctionfordatetoint(String date) {
        // Parses the unpadded label text (5/3/Y reads as day 5, month 3), then reformats it as
        // zero-padded yyyy/MM/dd (Y/03/05), splits on "/" and joins the parts into the integer
        // Y0305.
        Date d = null;
        try {
            d = new SimpleDateFormat("dd/MM/yyyy").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timeStamp = new SimpleDateFormat("yyyy/MM/dd").format(d);
        Log.d("newdate", timeStamp);
        String[] pieces = timeStamp.split("/");
        // Zero padding keeps the digits aligned, so a later date always gives a larger integer;
        // for example the 10th of month 12 (Y1210) is larger than the 5th of month 3 (Y0305).
        String datenum = pieces[0] + pieces[1] + pieces[2];
        return Integer.parseInt(datenum);
    }

    /**
     * Builds the name list in database order, so the tapped index maps back to the same
     * GroupModel, and opens ArchiveTask_Fragment with its group id; it colours the view label red
     * and leaves the other labels unchanged.
     */
    private void calldialogforarchieveviewgroup(final ArrayList<GroupModel> view_group_array) {
        String[] groupname = new String[view_group_array.size()];
        for(int i = 0; i < view_group_array.size(); i++){
            groupname[i] = view_group_array.get(i).getGroupname();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Group");
        builder.setItems(groupname, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The group id is turned into a String because the archive fragment reads it as a
                // "groupid" string argument.
                archivegroupid = String.valueOf(view_group_array.get(item).getGroupid());
                Fragment fragment5 = new ArchiveTask_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupid",archivegroupid);
                fragment5.setArguments(bundle);
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment5,"ArchiveTask_Fragment", getActivity());
                viewtext.setTextColor(Color.parseColor("#d22e2e"));
            }
        });
        builder.show();
    }

    /**
     * Same index-to-group mapping as the archive picker, but it opens ViewTask_Fragment with the
     * chosen group id.
     */
    private void calldialogforviewgroup(final ArrayList<GroupModel> view_group_array) {
        String[] groupname = new String[view_group_array.size()];
        for(int i = 0; i < view_group_array.size(); i++){
            groupname[i] = view_group_array.get(i).getGroupname();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Group");
        builder.setItems(groupname, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                groupid = String.valueOf(view_group_array.get(item).getGroupid());
                Fragment fragment4 = new ViewTask_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupid",groupid);
                fragment4.setArguments(bundle);
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment4,"ViewTask_Fragment", getActivity());
                viewtext.setTextColor(Color.parseColor("#d22e2e"));
            }
        });
        builder.show();
    }

    /**
     * Binds the tab-bar views; onCreateView calls it before initLiseners, which needs them set.
     */
    private void initViews(View view) {

        lifilter = (LinearLayout) view.findViewById(R.id.linear_filter);
        filter = (TextView) view.findViewById(R.id.filter);
        btn_addevent = (LinearLayout) view.findViewById(R.id.btn_addevent);
        btn_vieevent = (LinearLayout) view.findViewById(R.id.btn_viewevents);
        btn_archive = (LinearLayout)view.findViewById(R.id.btn_archive);

        archivefilter = (LinearLayout) view.findViewById(R.id.linear_archivefilter);
        addtext = (TextView) view. findViewById(R.id.txtadd);
        viewtext = (TextView) view.findViewById(R.id.txtview);
        archtext = (TextView) view.findViewById(R.id.txtarchive);

    }

    /**
     * Posts the user, customer and two dates to GETEVENT_URL through RegisterUserClass, then turns
     * the JSON reply into an Event_Model and shows ViewEvent_Fragment.
     */
    private void upcomingevents( final String userid, final String customerid,final String eventdate, final String nexteventdate){
        class RegisterUser extends AsyncTask<String, Void, String> {


            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog is created with cancelable true, so the user can dismiss it
                // while the request is running.
                loading = ProgressDialog.show(getActivity(), "Please Wait", null, true, true);
            }


            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();


                Log.d("sugar", s);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);

                    Log.d("errorjesna", s);

                    // Only errorresponse equal to 1 is treated as an event found; any other number
                    // takes the placeholder branch.
                    int errorr = Integer.parseInt(jsonObject.getString("errorresponse"));

                    if (errorr == 1) {

                        String eventid = jsonObject.getString("events_id");
                        String eventname = jsonObject.getString("events_name");
                        String eventdate = jsonObject.getString("events_date");
                        String eventtime = jsonObject.getString("events_time");
                        String eventnotes = jsonObject.getString("events_notes");
                        String startdateandtime = jsonObject.getString("start_datetime");
                        String enddateandtime = jsonObject.getString("end_datetime");
                        String startlocation = jsonObject.getString("start_location");
                        String endlocation = jsonObject.getString("end_location");
                        String customername = jsonObject.getString("name");
                        String customerplace = jsonObject.getString("place");
                        String customermobile = jsonObject.getString("mobile");

                        model_event = new Event_Model(eventid, eventname, eventdate, eventtime,eventnotes,startdateandtime,enddateandtime,
                                startlocation,endlocation,customername,customerplace,customermobile);
                        // Inserted at the front of a field list that is never cleared here, so the
                        // fragment receives this event followed by those from earlier calls.
                        event_model_Array.add(0, model_event);
                        Fragment fragment8 = new ViewEvent_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("eventarray",event_model_Array);
                        fragment8.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment8,"ViewEvent_Fragment",
                                getActivity());

                    } else {

                        // When no event is found, a placeholder whose notes read "No events" is
                        // added and shown through the same fragment, so the screen still changes.
                        model_event = new Event_Model("null", "null", "null", "", "No events","null","null","null",
                                "null","null","null","null");
                        event_model_Array.add(0, model_event);
                        Fragment fragment8 = new ViewEvent_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("eventarray",event_model_Array);
                        fragment8.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment8,"ViewEvent_Fragment", getActivity());

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(String... params) {
                // The keys follow the argument order of the execute call below: userid,
                // customerid, event date, then next date.
                HashMap<String, String> data = new HashMap<>();
                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_date", params[2]);
                data.put("event_nextdate", params[3]);
                String result = ruc.sendPostRequest(GETEVENT_URL, data);

                return result;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(userid, customerid,eventdate,nexteventdate);
    }

    /**
     * Packs the ten result columns under fixed string keys, which Viewdailyfilter must read with
     * the same names, and swaps it in as the child fragment.
     */
    private void callmethodforupcomelist(String[] transation_date, String[] project_description, String[] target_time, String[] target_end_time, String[] workstatus, String[] finished_date, String[] taskname, String[] workgroup, String[] assetname, String[] imagepath) {
        Fragment fragment5 = new Viewdailyfilter();
        Bundle bundle3 = new Bundle();
        bundle3.putStringArray("transation_date", transation_date);
        bundle3.putStringArray("project_description", project_description);
        bundle3.putStringArray("target_time", target_time);
        bundle3.putStringArray("target_end_time", target_end_time);
        bundle3.putStringArray("workstatus", workstatus);
        bundle3.putStringArray("finished_date", finished_date);
        bundle3.putStringArray("taskname", taskname);
        bundle3.putStringArray("workgroup", workgroup);
        bundle3.putStringArray("assetname", assetname);
        bundle3.putStringArray("imagepath", imagepath);
        fragment5.setArguments(bundle3);
        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment5, "Viewdailyfilter", getActivity());
    }
}
