/*
 * Runs the daily work register screen: it reads the logged-in user's ids and labels from AppUtils,
 * then swaps child fragments in response to taps on the view tab, the group pickers and the filter
 * form. When the device is online, the filter button starts Getfilter, which loads the option
 * lists into parallel id and name arrays, and in the same click builds the filter form, whose
 * pickers write the chosen ids into the filter fields. Submitting compares the two picked dates
 * and starts GetviewFilter, which sends every filter value and passes the parsed result arrays to
 * Viewdailyfilter. Both tasks share the static response and parserResp fields, the neterror flag
 * and pDialog, and they read their results from Parser's static getters after parsing.
 */
package com.dorledor.dorledor.Fragments;

import android.annotation.SuppressLint;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the screen state in instance fields, plus several static fields (user ids, responses, some
 * views and buttons, and the dialog). The static fields are shared by every instance of this
 * fragment.
 */
public class DailyWorkRegister extends Fragment{

    /**
     * The event endpoint is built from Utilities.mainurl. Only the POST inside upcomingevents uses
     * it.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    LinearLayout btn_vieevent,btn_addevent,btn_archive,lifilter,archivefilter;
    ArrayList<GroupModel> grpmodel=null;
    String groupid="";
    /**
     * userid, usertype and clientid are filled in onCreateView. response and parserResp are
     * overwritten by whichever background task ran last.
     */
    static String userid,usertype,clientid,response,parserResp;
    ArrayList<GroupModel> view_group_array= new ArrayList<GroupModel>();
    ArrayList<GroupModel> view_archivegroup_array= new ArrayList<GroupModel>();
    static TextView viewtext,addtext,archtext;
    /**
     * These are the default group names that callmethodforaddgrop inserts when the local group
     * table comes back empty.
     */
    String[] grparray={"General","Personal","Work","Family","Wish List"};
    /**
     * This single static field is reused for the offline message, the filter form and the error
     * dialog of GetviewFilter, so each assignment replaces the previous reference. A listener that
     * calls dialog.cancel() closes whichever dialog was assigned last.
     */
    public static Dialog dialog;
    String arch="N";
    static TextView filter,errormsg;
    /**
     * The chosen ids are set to empty strings each time the filter form is built. The picker
     * dialogs fill them, and GetviewFilter sends them to the server.
     */
    String filteruserid="",filterworkgroup="",filterassetid="",filterbranchid="",filterstatid="",filtertaskid="";
    Getfilter obj1;
    GetviewFilter obj2;
    ProgressDialog pDialog;
    /**
     * Written in doInBackground and read in onPostExecute, where it selects the "No Internet
     * Connectivity" branch over the server error dialog.
     */
    private Boolean neterror = false;
    int upcomingdlen=0;
    /**
     * balancefromdate and balancetodate hold yyyyMMdd ints from callfunctionfordatetoint and are
     * compared in buttonClicked. The m-prefixed fields keep the day, month (1-based) and year last
     * picked for each end of the range.
     */
    int balancefromdate,balancetodate,mdate,mmonth,myearof,mdate1,mmonth1,myearof1;
    String filterfromdate,filtertodate,archivegroupid="" ;
    /**
     * This is the user count reported by Parser after a filter load. The user arrays are replaced
     * only when it is positive.
     */
    static int usrsflen;
    /**
     * Each name array runs parallel to its id array: the picker shows name[i] and stores id[i].
     * The two arrays must therefore have the same order and length.
     */
    String[] userid_arry,username_arry,workgroupid_arry,workgroupname_arry,assetid_arry,assetname_arry,branchid_arry,branchname_arry,statid_arry,status_arry,taskid_arry,taskname_arry;
    TextView txt_fromdate,txt_todate,user,workgroupt,asset,branch,edt_task,txtbranch,txtwrkgp;
    static Button ok,cancel,submit,reset;
    String cust_label,workgp_label,loc_label,customer_id,nextdate,todate,useid;

    int mhouur,mminutr,mYear,mMonth,mDay,nextDay;
    /**
     * Filled from Parser in GetviewFilter when at least one record came back, then handed to
     * Viewdailyfilter.
     */
    String[] transation_date,project_description,target_time,target_end_time,workstatus,finished_date,taskname,workgroup,assetname;

    /**
     * upcomingevents inserts each new Event_Model at index 0 and never clears this list, so
     * repeated calls put the newest entry first ahead of the earlier ones.
     */
    ArrayList<Event_Model> event_model_Array=new ArrayList<Event_Model>();
    Event_Model model_event;
    Event_Model model_event2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View layout = inflater.inflate(R.layout.dailyworkupdateregister, container, false);
        // Everything read here comes from the stored login: the user and client ids go into the
        // server requests, and the three labels become titles in the filter form and its pickers.
        AppUtils ob1=new AppUtils(getActivity());
        userid=ob1.getLoginuserid();
        usertype=ob1.getUserType();
        clientid=ob1.getClientid();
        workgp_label=ob1.getWorkgroup_label();
        cust_label=ob1.getCustomer_label();
        loc_label=ob1.getLocation_label();

        // initViews has to run first, because initLiseners attaches click listeners to the views
        // it looks up.
        initViews(layout);
        initLiseners();
        // Both filter controls stay hidden until the view tab is tapped. That tap shows the filter
        // and keeps the archive filter hidden.
        filter.setVisibility(View.GONE);
        archivefilter.setVisibility(View.GONE);
        groupid="";

        return layout;
    }

    /**
     * Seeds the offline group table with the five default names, but only when the lookup returns
     * an empty list. A null result skips seeding.
     */
    private void callmethodforaddgrop(){
        grpmodel=DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
        if(grpmodel!=null) {
            if(grpmodel.size()==0){
                for(int i=0;i<grparray.length;i++){
                    DatabaseHelperFor_AddGroup.addgroup(getActivity(),grparray[i],"");
                }
            }
        }
    }

    private void initLiseners() {
        // The groups are reloaded from the local database on every tap, so groups added since the
        // last tap appear. Nothing opens when the list is null or empty.
        lifilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                view_group_array= DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                if(view_group_array !=null) {
                    if (view_group_array.size() > 0) {
                        calldialogforviewgroup(view_group_array);
                    }
                }
            }
        });

        // This offers the same local group list as the view filter, but the chosen group opens the
        // archive view instead of the task view.
        archivefilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                view_group_array= DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                if(view_group_array !=null) {
                    if (view_group_array.size() > 0) {
                        calldialogforarchieveviewgroup(view_group_array);
                    }
                }
            }
        });

        // Marks the view tab red, shows the server filter and hides the archive filter. It then
        // opens the general list with an empty groupid, which also clears any group chosen
        // earlier.
        btn_vieevent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewtext.setTextColor(Color.parseColor("#d22e2e"));
                filter.setVisibility(View.VISIBLE);
                archivefilter.setVisibility(View.GONE);
                groupid="";

                Fragment fragment = new ViewDailyWorkRegister_Fragment();
                Bundle arg = new Bundle();
                arg.putString("groupid", groupid);
                fragment.setArguments(arg);

                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewDailyWork_Fragment",getActivity());

            }
        });
        // Online, this tap loads the option lists and opens the filter form. Offline, it shows
        // only a message dialog.
        filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The offline case returns early, so neither the option load nor the form is
                // started without a connection.
                if(Utilities.getInstance(getActivity()).isNetAvailable()){
                    // The task runs asynchronously, and the form below is built at once without
                    // waiting for it. Its non-cancelable loading dialog is shown while the lists
                    // load.
                    obj1=new Getfilter();
                    obj1.execute("");
                }
                else {
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);

                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");

                    // The listener keeps its own local reference, so OK dismisses this message
                    // even if the static dialog field is reassigned in the meantime.
                    final Dialog netdialog = dialog;
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            netdialog.dismiss();

                        }
                    });
                    dialog.show();
                    return;
                }

                // The filter dialog is built on every online tap. Its pickers stay inert while
                // their option arrays are still null or empty.
                filteruserid="";filterworkgroup="";filterassetid="";filterbranchid="";filterstatid="";filtertaskid="";
                // With both dates at zero, a form submitted without picking any date passes the
                // range check in buttonClicked, since 0 >= 0.
                balancefromdate=0;balancetodate=0;
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dailyupdatefiltermainfragment);
                // The form is not cancelable, so it closes only through cancel, submit or reset.
                dialog.setCancelable(false);

                cancel = (Button) dialog.findViewById(R.id.cancel);
                submit = (Button) dialog.findViewById(R.id.submit);
                reset = (Button) dialog.findViewById(R.id.reset);
                txt_fromdate=(TextView) dialog.findViewById(R.id.txt_fromdate);
                txt_todate=(TextView) dialog.findViewById(R.id.txt_todate);
                user=(TextView) dialog.findViewById(R.id.user);
                workgroupt=(TextView) dialog.findViewById(R.id.workgroup);
                asset=(TextView) dialog.findViewById(R.id.asset);
                branch=(TextView) dialog.findViewById(R.id.branch);
                edt_task=(TextView) dialog.findViewById(R.id.edt_task);
                txtwrkgp=(TextView) dialog.findViewById(R.id.txtworkgp);
                txtbranch=(TextView) dialog.findViewById(R.id.txtbranch);

                // The work group and branch captions use the client-specific labels read in
                // onCreateView.
                txtwrkgp.setText(workgp_label);
                txtbranch.setText(loc_label);

                // Each picker opens only after its option arrays have been loaded by Getfilter, in
                // this click or an earlier one.
                edt_task.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(taskid_arry!=null) {
                            if (taskname_arry.length > 0) {
                                callfunctionfortask();
                            }
                        }

                    }
                });

                // The user arrays are set only when Parser reported at least one user. Otherwise
                // this picker keeps whatever arrays an earlier load left, possibly none.
                user.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(userid_arry!=null) {
                            if (username_arry.length > 0) {
                                callfunctionforassignuser();
                            }
                        }
                    }
                });
                workgroupt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(workgroupid_arry!=null) {
                            if (workgroupid_arry.length > 0) {
                                callfunctionforwrkgrp();
                            }
                        }
                    }
                });

                asset.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(assetid_arry!=null) {
                            if (assetid_arry.length > 0) {
                                callfunctionforasset();
                            }
                        }
                    }
                });

                branch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(branchid_arry!=null) {
                            if (branchid_arry.length > 0) {
                                callfunctionforbranch();
                            }
                        }
                    }
                });

                txt_fromdate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The picker opens on today's date. The chosen value goes to the date
                        // listener, which fills the from-date text and its int.
                        Calendar mcurrentDate = Calendar.getInstance();
                        int mYear = mcurrentDate.get(Calendar.YEAR);
                        int mMonth = mcurrentDate.get(Calendar.MONTH);
                        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


                        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), date, mYear, mMonth, mDay);
                        mDatePicker.show();
                    }
                });


                txt_todate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Calendar mcurrentDate = Calendar.getInstance();
                        int mYear = mcurrentDate.get(Calendar.YEAR);
                        int mMonth = mcurrentDate.get(Calendar.MONTH);
                        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


                        // The to-date uses the separate date1 listener so the two ends of the
                        // range update different fields.
                        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), date1, mYear, mMonth, mDay);
                        mDatePicker.show();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The form closes before validation. On a reversed range the user sees the
                        // toast and has to reopen the form, which clears the earlier choices.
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

                reset.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // This resets only the shown list and tab colours. The chosen filter ids
                        // and dates are cleared when the form is next built.
                        dialog.cancel();
                        viewtext.setTextColor(Color.parseColor("#d22e2e"));
                        addtext.setTextColor(Color.parseColor("#0ea5c4"));
                        archtext.setTextColor(Color.parseColor("#0ea5c4"));
                        filter.setVisibility(View.VISIBLE);
                        archivefilter.setVisibility(View.GONE);
                        groupid="";

                        Fragment fragment = new ViewDailyWorkRegister_Fragment();
                        Bundle arg = new Bundle();
                        arg.putString("groupid", groupid);
                        fragment.setArguments(arg);

                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewDailyWork_Fragment",getActivity());

                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Shows the task names in a list and stores the task id at the same index as the tapped name.
     */
    private void callfunctionfortask() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Task");
        builder.setItems(taskname_arry,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selectedtask=taskname_arry[i];
                filtertaskid=taskid_arry[i];

                edt_task.setText(selectedtask);

            }
        });
        builder.show();
    }

    /**
     * Writes the to-date as d/M/yyyy without zero padding and converts that text to an int for
     * comparison. monthOfYear is 0-based, hence the +1.
     */
    final DatePickerDialog.OnDateSetListener date1 =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            txt_todate.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
            balancetodate=callfunctionfordatetoint(txt_todate.getText().toString().trim());
            mdate1=dayOfMonth;
            mmonth1=(monthOfYear+1);
            myearof1=year;
        }};

    /**
     * The from-date counterpart of date1: it fills txt_fromdate and balancefromdate.
     */
    final DatePickerDialog.OnDateSetListener date =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            txt_fromdate.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
            balancefromdate=callfunctionfordatetoint(txt_fromdate.getText().toString().trim());
            mdate=dayOfMonth;
            mmonth=(monthOfYear+1);
            myearof=year;
        }};
    /**
     * Accepts equal dates and two unpicked dates. If only the from-date was picked, the to-date
     * int is still 0, so the check fails and only the toast appears.
     */
    private void buttonClicked() {
        if(balancetodate>=balancefromdate){
            // The dates go to the server as the text shown in the form, in d/M/yyyy form, not as
            // the yyyyMMdd ints.
            filterfromdate=txt_fromdate.getText().toString().trim();
            filtertodate=txt_todate.getText().toString().trim();
            dialog.dismiss();
            // A fresh task is created for every submit because an AsyncTask instance can be
            // executed only once.
            obj2=new GetviewFilter();
            obj2.execute("");
        }
        else{
            Toast.makeText(getActivity(),"less than from date",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * The title uses the client's location label. The tapped index selects the matching branch id.
     */
    private void callfunctionforbranch() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  " + loc_label);
        builder.setItems(branchname_arry,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selectedocc=branchname_arry[i];
                filterbranchid=branchid_arry[i];

                branch.setText(selectedocc);

            }
        });
        builder.show();
    }

    /**
     * The tapped index selects the asset id at the same position in assetid_arry.
     */
    private void callfunctionforasset() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  Asset");        builder.setItems(assetname_arry,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selected=assetname_arry[i];
                filterassetid=assetid_arry[i];

                asset.setText(selected);

            }
        });
        builder.show();

    }


    /**
     * The title uses the client's work group label. The chosen id becomes filterworkgroup.
     */
    private void callfunctionforwrkgrp() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Select "+workgp_label);
        builder.setItems(workgroupname_arry,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selectedgroup=workgroupname_arry[i];
                filterworkgroup=workgroupid_arry[i];

                workgroupt.setText(selectedgroup);

            }
        });
        builder.show();

    }

    /**
     * The tapped index selects the user id at the same position as the shown name.
     */
    private void callfunctionforassignuser() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Select User");
        builder.setItems(username_arry,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selectedassignuser=username_arry[i];
                filteruserid=userid_arry[i];

                user.setText(selectedassignuser);

            }
        });
        builder.show();
    }


    // Converts a dd/MM/yyyy date into an int of the form yyyyMMdd for comparison
    private int callfunctionfordatetoint(String selectedDate){
        // The input always comes from the pickers' d/M/yyyy text. Parsing with dd/MM/yyyy still
        // reads single-digit fields, because each slash ends a field.
        Date date1 = null;
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date1 =df.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Formatting back with yyyy/MM/dd zero-pads the month and day. Day 5 of month 3 therefore
        // gives the pieces "03" and "05" after the four-digit year.
        @SuppressLint("SimpleDateFormat") DateFormat dateFormatm = new SimpleDateFormat("yyyy/MM/dd");
        String d2 = dateFormatm.format(date1);
        Log.d("newdate",d2);
        String[] list = d2.split("/");

        // Joining year, month and day gives an eight-digit number whose numeric order matches
        // calendar order. That is why buttonClicked can compare these values with >=.
        return Integer.parseInt( list[0]+list[1]+list[2]);
    }
    /**
     * Builds the picker labels from the group names in list order, so the tapped index maps back
     * to the same GroupModel and its id.
     */
    private void calldialogforarchieveviewgroup(ArrayList<GroupModel> view_group_array2) {
        String[] eventslistarray = new String[view_group_array2.size()];
        for (int i = 0; i < view_group_array2.size(); i++) {
            eventslistarray[i]=view_group_array2.get(i).getGroupname();
        }

        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Group");
        final ArrayList<GroupModel> finalView_group_array2 = view_group_array2;
        builder.setItems(eventslistarray,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The id goes into archivegroupid and the ArchiveTask_Fragment arguments. The
                // groupid used by the view tab is left as it was.
                archivegroupid=String.valueOf(finalView_group_array2.get(i).getGroupid());

                Fragment fragment = new ArchiveTask_Fragment();
                Bundle arg = new Bundle();
                arg.putString("groupid", archivegroupid);
                fragment.setArguments(arg);

                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ArchiveTask_Fragment",getActivity());

                viewtext.setTextColor(Color.parseColor("#d22e2e"));

            }
        });
        builder.show();
    }

    /**
     * Same list-building as the archive picker, but the chosen id is stored in groupid and opens
     * ViewTask_Fragment.
     */
    private void calldialogforviewgroup(ArrayList<GroupModel> view_group_array2) {
        String[] eventslistarray = new String[view_group_array2.size()];
        for (int i = 0; i < view_group_array2.size(); i++) {
            eventslistarray[i]=view_group_array2.get(i).getGroupname();
        }

        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Group");
        final ArrayList<GroupModel> finalView_group_array2 = view_group_array2;
        builder.setItems(eventslistarray,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                groupid=String.valueOf(finalView_group_array2.get(i).getGroupid());

                Fragment fragment = new ViewTask_Fragment();
                Bundle arg = new Bundle();
                arg.putString("groupid", groupid);
                fragment.setArguments(arg);

                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewTask_Fragment",getActivity());

                viewtext.setTextColor(Color.parseColor("#d22e2e"));

            }
        });
        builder.show();
    }

    /**
     * Looks up only the views of the main layout. Views inside dialogs are looked up each time
     * their dialog is built.
     */
    private void initViews(View layout) {
        lifilter=layout.findViewById(R.id.linear_filter);
        filter=layout.findViewById(R.id.filter);
        btn_vieevent=layout.findViewById(R.id.btn_viewevents);
        archivefilter=layout.findViewById(R.id.linear_archivefilter);
        viewtext=layout.findViewById(R.id.txtview);
        addtext=layout.findViewById(R.id.txtadd);
        archtext=layout.findViewById(R.id.txtarchive);

    }

    /**
     * Posts the user id, customer id and two dates to the event endpoint. In every JSON outcome it
     * shows ViewEvent_Fragment with the accumulated event list.
     */
    private void upcomingevents(String userid,String customerid,String upcomedate,String nextdate){
        class RegisterUser extends AsyncTask<String, Void, String> {

            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog is indeterminate and cancelable. It is dismissed first thing
                // in onPostExecute.
                loading = ProgressDialog.show(getActivity(), "Please Wait", null, true, true);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("sugar",s);
                try {
                    JSONObject json = new JSONObject(s);
                    Log.d("errorcheck",s);
                    // errorresponse arrives as a string. A value of 1 means a single event is
                    // present at the top level of the JSON.
                    int werror=Integer.parseInt(json.getString("errorresponse"));
                    if(werror==1){
                        String events_id=json.getString("events_id");
                        String events_name=json.getString("events_name");
                        String events_date=json.getString("events_date");
                        String events_time=json.getString("events_time");
                        String events_notes=json.getString("events_notes");
                        String start_datetime=json.getString("start_datetime");
                        String end_datetime=json.getString("end_datetime");
                        String start_location=json.getString("start_location");
                        String end_location=json.getString("end_location");
                        String name=json.getString("name");
                        String place=json.getString("place");
                        String mobile=json.getString("mobile");

                        // All twelve event fields are read from the top level of the JSON, so one
                        // response yields at most one Event_Model.
                        model_event=new Event_Model(events_id,events_name,events_date,events_time,events_notes,start_datetime,end_datetime,start_location,
                                end_location,name,place,mobile);
                        event_model_Array.add(0,model_event);

                        Fragment fragment = new ViewEvent_Fragment();
                        Bundle arg = new Bundle();
                        arg.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(arg);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewEvent_Fragment",getActivity());
                    }
                    else{
                        // When there is no event, this placeholder carries "No events" in the
                        // notes position so the event view still has an entry to show.
                        model_event=new Event_Model("null","null","null","","No events","null","null","null","null","null","null","null");
                        event_model_Array.add(0,model_event);

                        Fragment fragment = new ViewEvent_Fragment();
                        Bundle arg = new Bundle();
                        arg.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(arg);

                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewEvent_Fragment",getActivity());
                    }

                } catch (JSONException e) {
                    // A JSON error is only printed. The loading dialog is already gone and the
                    // current child fragment stays.
                    e.printStackTrace();
                }
            }
            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<String,String>();

                // The keys are filled in the order of the execute arguments: userid, customerid,
                // upcomedate, nextdate.
                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_date", params[2]);
                data.put("event_nextdate", params[3]);
                String result = ruc.sendPostRequest(GETEVENT_URL,data);

                return  result;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(userid,customerid,upcomedate,nextdate);
    }


    /**
     * Packs the nine result arrays, plus the image paths taken straight from Parser, into the
     * Viewdailyfilter arguments under the same names, then swaps that fragment in.
     */
    private void callmethodforupcomelist( String[] transation_date, String[] project_description, String[] target_time, String[] target_end_time,
                                             String[] workstatus, String[] finished_date, String[] taskname, String[] workgroup, String[] assetname)    {


        Fragment fragment = new Viewdailyfilter();
        Bundle arg = new Bundle();
        arg.putStringArray("transation_date", transation_date);
        arg.putStringArray("project_description", project_description);
        arg.putStringArray("target_time", target_time);
        arg.putStringArray("target_end_time", target_end_time);
        arg.putStringArray("workstatus", workstatus);
        arg.putStringArray("finished_date", finished_date);
        arg.putStringArray("taskname", taskname);
        arg.putStringArray("workgroup", workgroup);
        arg.putStringArray("assetname", assetname);
        arg.putStringArray("imagepath", Parser.getImagepath());

        fragment.setArguments(arg);
        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "Viewdailyfilter",getActivity());

    }

    // Loads the option lists for the filter dialog
    private class Getfilter extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // pDialog is shared with GetviewFilter. Each onPreExecute replaces it, and
            // onPostExecute dismisses it on every branch.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            parserResp=null;
            try{
                // The connection is checked again on the worker thread. A lost connection sets
                // neterror, and parserResp stays null.
                if(NetworkInformation.isNetworkAvailable(getActivity())){

                    neterror = false;

                    // Requests the filter field lists for this client and user.
                    response = WebServices.getfilterfieldsdata(clientid,userid);
                    System.out.println("responsee ofe login==="+response);

                    // parserResp is cleared before the request, so a null or empty response
                    // leaves it null.
                    if(response!=null && response.length()>0){
                        parserResp=Parser.parseresponsegetfilterfields(response);
                    }
                }
                else{
                    neterror = true;
                }
            }
            catch(Exception e){
                // An exception is only printed. parserResp stays null, and onPostExecute shows the
                // server error dialog unless neterror was set.
                e.printStackTrace();
            }

            return parserResp;
        }

        protected void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);


        }
        protected void onPostExecute(String paramResp) {

            // "1" means the parse succeeded. The static field is read here, which holds the same
            // value doInBackground returned.
            if("1".equals(parserResp))
            {
                pDialog.dismiss();

                // Copies Parser's static arrays into the fields the pickers read. Each load
                // replaces the lists from any earlier load.
                workgroupid_arry=Parser.getWorkgroupfid();
                workgroupname_arry=Parser.getWorkgroupfname();
                assetid_arry=Parser.getAssetfid();
                assetname_arry=Parser.getAssetfname();
                taskname_arry=Parser.getTasfname();
                taskid_arry=Parser.getTasfid();
                branchid_arry=Parser.getBranchfid();
                branchname_arry=Parser.getBranchfname();
                statid_arry=Parser.getStatfid();
                status_arry=Parser.getStatusf();
                usrsflen=Parser.getUserslen();
                // The user arrays are replaced only when the user count is positive. With zero
                // users, the arrays from an earlier load (or null) remain.
                if(usrsflen>0){
                    userid_arry=Parser.getUserfid();
                    username_arry=Parser.getUserfname();
                }
            }
            else if(neterror){

                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG)
                        .show();
                pDialog.dismiss();
            }
            else{
                pDialog.dismiss();
                // The message comes from Parser's work group error getter, and errdialog is local
                // so its OK button closes exactly this dialog.
                String error=Parser.getWrkgperror();;
                final Dialog errdialog = new Dialog(getActivity());
                errdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                errdialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                errdialog.setContentView(R.layout.singledialog);
                errdialog.setCancelable(false);

                ok = (Button) errdialog.findViewById(R.id.ok);
                errormsg = (TextView) errdialog.findViewById(R.id.errormsg);
                errormsg.setText(error);

                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        errdialog.cancel();

                    }
                });

                errdialog.show();
            }

            // Leaves obj1 holding a new task that has not been started. The filter button also
            // creates its own new task before executing one.
            obj1=new Getfilter();
        }

    }



    /**
     * Sends the chosen filters and date range to the server, then opens Viewdailyfilter with the
     * parsed records, or shows an error.
     */
    private class GetviewFilter extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // Replaces the shared pDialog just as Getfilter does.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            parserResp=null;
            try{
                if(NetworkInformation.isNetworkAvailable(getActivity())){

                    neterror = false;

                    // Sends the dates as d/M/yyyy text together with the user, work group, asset,
                    // branch and task ids. Any of the ids can be an empty string.
                    response = WebServices.getdailyfilterview(clientid,userid,filterfromdate,filtertodate,filteruserid,filterworkgroup,filterassetid,filterbranchid,filtertaskid);
                    System.out.println("responsee ofe login==="+response);

                    // parserResp is cleared before the request, so an empty response leaves it
                    // null.
                    if(response!=null && response.length()>0){
                        parserResp=Parser.parseresponsedailyworktask(response);
                    }
                }
                else{
                    neterror = true;
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }

            return parserResp;
        }

        protected void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);


        }
        protected void onPostExecute(String paramResp) {

            // On success the result arrays are read only when the record count is positive. With
            // zero records, just the progress dialog is closed and the current list stays on
            // screen.
            if("1".equals(parserResp))
            {
                pDialog.dismiss();

                upcomingdlen=Parser.getUpcomingdlen();

                if(upcomingdlen>0){

                    transation_date=Parser.getUptransation_date();
                    project_description=Parser.getUpproject_description();
                    target_time=Parser.getUptarget_time();
                    target_end_time=Parser.getUptarget_end_time();
                    workstatus=Parser.getUpworkstatus();
                    finished_date=Parser.getUpfinished_date();
                    taskname=Parser.getUptaskname();
                    workgroup=Parser.getUpworkgroup();
                    assetname=Parser.getUpassetname();

                    // The arrays are passed on as Parser returned them. Viewdailyfilter receives
                    // them unchanged as bundle arguments.
                    callmethodforupcomelist(transation_date,project_description,target_time,target_end_time,workstatus,finished_date, taskname,workgroup,assetname);

                }

            }
            else if(neterror){

                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG)
                        .show();
                pDialog.dismiss();
            }
            else{
                // The error text comes from Parser's daily task error getter. This branch reuses
                // the static dialog field, and its OK button cancels whatever that field holds
                // when tapped.
                pDialog.dismiss();
                String error=Parser.getdailytaskderror();;
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);

                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(error);

                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.cancel();

                    }
                });

                dialog.show();
            }

            // Leaves obj2 holding a new task that has not been started. buttonClicked also creates
            // a fresh task before each run.
            obj2=new GetviewFilter();
        }

    }

}
