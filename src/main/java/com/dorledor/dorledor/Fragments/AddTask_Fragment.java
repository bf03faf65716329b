/*
 * Builds a form for creating a task, loads its pick lists from a web service, and posts the filled
 * form back. onCreateView reads the signed-in user's session values, binds the views, and shows or
 * hides the customer and assign-to sections by user type. When a network is available it starts
 * GetWorkgroup; either way it then fills the default date and time and wires the click handlers.
 * GetWorkgroup fills the group, asset, priority, status and user arrays from Parser, and when task
 * sharing is on it chains Getuser for the email list. Picker dialogs copy the chosen row's id into
 * fields such as wrkgrpid, assetgrpid, priorityid, assintoid and custid, and buttonClicked
 * validates the form before Addtask sends it through WebServices.addtask. The four background
 * tasks share the static parserResp, the neterror flag and pDialog, and every message dialog
 * rebinds the static dialog widgets.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.ConnectionDetector;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AddTask_Fragment extends Fragment {
    /**
     * Result code from the last Parser call in any of the four background tasks. Each
     * onPostExecute tests this static field rather than its own result argument, so whichever task
     * wrote last decides the branch.
     */
    static String parserResp;
    public static final String MY_PREFS_NAME = "0";
    /**
     * Notification flags go to the server as "Y" or "N" strings. They all start as "N".
     */
    String stats,share_status,entrysendsms="N",assignsendsms="N",rejectsendsms="N",finishsendsms="N",entrysendemail="N",assignsendemail="N",
            rejectsendemail="N",finishsendemail="N",finishcustsms="N",finishscustemail="N",taskdesc="";
    /**
     * Static session values plus the raw text of the last web service reply; each background task
     * overwrites response before parsing it.
     */
    static String clientid,response,usertype,cust_st;
    String userid,taskflag,device_os,branchid,loc_label,workgp_label,asset_label,cust_label;
    LinearLayout edtgroup,li_assignto,li_custref,li_custsms;
    SimpleDateFormat df;
    /**
     * Shared by every message dialog in this class, and each new one replaces it. The OK listeners
     * read the field when clicked, so they close whichever dialog was built last.
     */
    public static Dialog dialog;
    /**
     * Buttons and message text of the current dialog, looked up again by findViewById every time a
     * dialog is built.
     */
    static Button cancel,ok;
    static TextView errormsg;
    TextView taskp;
    /**
     * User count reported by Parser after the group fetch; the user id, name and pending arrays
     * are read only when it is above zero.
     */
    static int userlen;
    EditText edt_eventname,edt_eventdesc,edt_notes,edt_tasktitle;
    TextView custref,asset,taskreqdatetime,edt_eventdate,edt_eventtime,
    txtuser1,txtuser2,txtuser3,txtasset,txtpriority,wlabel,custlabel;
    ImageView mike,exit,img_add;
    Button btn_saveevent;
    String[] assetid_arry,custid_arry;
    Calendar calendar;
    private Boolean neterror = false;
    CheckBox chk_entrysms,chk_entryemail,chk_assignsms,chk_assignemail,chk_rejectsms,chk_rejectemail,chk_finishsms,chk_finishemail,chk_custsms,chk_custemail;
    InputMethodManager imm;
    Context mContext;
    int hour;
    int minute;
    int myearof;
    int mmonth;
    int mdate;
    int month;
    int year;
    int day;
    /**
     * Ids sent to the server. wrkgrpid starts empty, so a group must be picked, while assetgrpid
     * and priorityid start at "1" and "2" and pass validation without a pick. assintoid stays
     * empty unless someone is chosen in the assign-to picker.
     */
    String assintoid="",wrkgrpid="",assetgrpid="1",priorityid="2",tgroup,customerid,custid,groupid="1",
            groupnmae="General",customerval_id,uservalue_id;
    int newhour, mminutr, mhouur;
    String[] userarryid,workgp_status,wrkid_arry,assetdesc_arry,priorityid_arry,proritydesc_arry,wrkdesc_arry, statusid_arry, statusdesc_arry;
    String user1,user2,user3,user1id,user2id,user3id,selected_username,selected_userid;
    String[] userpendingarry,usernamearry,custname,email;
    String uniqueid;
    long value, when;
    ArrayList<GroupModel> grpmodel = null, view_group_array = new ArrayList<GroupModel>();
    /**
     * Request code that onActivityResult matches to pick up speech results.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Row count from Parser, written by both GetCustomername and Getuser after their fetches.
     */
    int upcominglen = 0;
    String txtSpeechInput,defaultdate,usersid,format;
    TextView txtassignto;
    RadioButton rb_notification;
    ProgressDialog pDialog;
    LinearLayout share_layout;
    String taskid;
    ConnectionDetector cd;
    EventsMain_Fragment ob;
  /**
   * Task handles. Each onPostExecute replaces its handle with a new instance, because an AsyncTask
   * object can execute only once.
   */
  static  GetWorkgroup ob1;
    GetCustomername ob2;
    Addtask obj2;
    Getuser obj1;
    String estimatedtime,notifictit,notificmsg,eventname, eventdate,eventnotes, eventtime, title, evtdate, evttime,
            priority,asgsms,asgemail,ensms,enemail,rjtsms,rjtemail,fnsms,fnemail,aset;

    /**
     * Estimate entered as separate hour and minute fields; buttonClicked merges them into one
     * minute count.
     */
    EditText txt_hh, txt_mm;

    // Shows the picked date as day/month/year and remembers it
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months run from 0 to 11, so 0 for January becomes 1. Day 7 with month
            // index 10 shows as 7/11 followed by the year.
            int selectedMonth = monthOfYear + 1;
            edt_eventdate.setText(dayOfMonth + "/" + selectedMonth + "/" + year);
            // These keep the pick as numbers, but the save path reads the date back as text from
            // edt_eventdate.
            mdate = dayOfMonth;
            mmonth = selectedMonth;
            myearof = year;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.addevent_fragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());

       // AppUtils supplies the saved session. These values feed every web call, and the labels
       // feed the captions set in initializedata.
       AppUtils session = new AppUtils(getActivity());
        userid = session.getLoginuserid();
        clientid = session.getClientid();
        usertype = session.getUserType();
        branchid=session.getBranchid();
        workgp_label=session.getWorkgroup_label();
        asset_label=session.getAsset_label();
        cust_label=session.getCustomer_label();
        loc_label=session.getLocation_label();
        share_status=session.getShare_task();
        cust_st=session.getShow_cust_status();
        // Sent to the server with the task as the device type.
        device_os = "Android";

        initViews(rootview);
        // The customer rows appear only when the customer flag is "Y" and the user is an Admin or
        // a Super User. && binds tighter than ||, so each side of the || is one complete
        // flag-and-type pair.
        if(cust_st.equals("Y") && (usertype.equals("Admin")) || cust_st.equals("Y") && (usertype.equals("Super User"))){
            li_custref.setVisibility(View.VISIBLE);
            li_custsms.setVisibility(View.VISIBLE);
        }
        // Hides the assign-to row for "User" accounts, so assintoid keeps its empty start value
        // for them.
        if(usertype.equals("User")){
            li_assignto.setVisibility(View.GONE);
        }
        // Only the online path loads the pick lists. Offline, the arrays stay null, and every
        // picker click guard in initLiseners then does nothing.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            // Colors EventsMain_Fragment's static addtext label red (#d22e2e).
            EventsMain_Fragment.addtext.setTextColor(Color.parseColor("#d22e2e"));
            getwrkgpwebservice();
        } else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            // Not cancelable, so only the OK button closes it.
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
        }
        // Runs on both the online and offline paths, so the form shows its defaults even without
        // loaded data. Both calls need initViews to have bound the views first.
        initializedata();
        initLiseners();
        return rootview;
    }

    private void getwrkgpwebservice() {
        // Begins the load chain: GetWorkgroup opens the progress dialog, and when sharing is on,
        // Getuser closes it.
        ob1 = new GetWorkgroup();
        ob1.execute("");
    }

    void callwebserviceforuser(){
        // Getuser opens no progress dialog of its own; it relies on the one GetWorkgroup left
        // open.
        obj1 = new Getuser();
        obj1.execute();
    }

    private void initializedata() {
        Calendar c = Calendar.getInstance();
        // Two spaces surround the quoted "at", and the time is 12-hour with AM/PM. This text is
        // only displayed as the request time.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy  'at'  h:mm a");
        String formattedDate = df.format(c.getTime());

        SimpleDateFormat datef = new SimpleDateFormat("dd/MM/yyyy");
        String formatedate = datef.format(c.getTime());

        // 12-hour text such as 2:07 PM. The time picker later replaces it with 24-hour HH:mm text,
        // so the saved evttime can be in either form depending on whether a time was picked.
        SimpleDateFormat timef = new SimpleDateFormat("h:mm a");
        String formattedtime = timef.format(c.getTime());
        edt_eventdate.setText(formatedate);
        taskreqdatetime.setText(formattedDate);
        edt_eventtime.setText(formattedtime);
        // Captions come from the session labels, so the names shown for group, asset and customer
        // follow each client's settings.
        custref.setText("Select "+cust_label);
        txtasset.setText(asset_label);
        wlabel.setText(workgp_label);
        taskgroup.setText("Select "+workgp_label);
        custlabel.setText(cust_label);
        asset.setText("Select "+asset_label);
    }


   TextView taskgroup;

    /**
     * Looks up every view by id. Must run before initializedata and initLiseners, which use these
     * references.
     */
    private void initViews(View rootview) {
        share_layout=(LinearLayout)rootview.findViewById(R.id.share_layout);
        txtasset=(TextView)rootview.findViewById(R.id.txtasset);
        mike=(ImageView)rootview.findViewById(R.id.img_mike);
        wlabel=(TextView)rootview.findViewById(R.id.txt_wlabel);
        custlabel=(TextView)rootview.findViewById(R.id.txt_custlabel);
        taskreqdatetime=(TextView)rootview.findViewById(R.id.txt_requesteddatetime);
        edt_eventdate=(TextView)rootview.findViewById(R.id.edt_eventdate);
        custref=rootview.findViewById(R.id.ref);
        chk_custsms=(CheckBox)rootview.findViewById(R.id.chk_custsms);
        chk_custemail=(CheckBox)rootview.findViewById(R.id.chk_custemail);
        edt_eventtime=(TextView)rootview.findViewById(R.id.edt_eventtime);
        taskgroup=(TextView)rootview.findViewById(R.id.taskgroup);
        txtassignto=(TextView)rootview.findViewById(R.id.txtassignto);
        // edt_notes and edt_eventdesc are both bound to R.id.edt_eventdesc, so the two names refer
        // to the same view.
        edt_notes=(EditText)rootview.findViewById(R.id.edt_eventdesc);
        btn_saveevent=(Button)rootview.findViewById(R.id.btn_saveevent);
        img_add=(ImageView)rootview.findViewById(R.id.img_add);
        li_custsms=(LinearLayout) rootview.findViewById(R.id.li_customersms);
        edtgroup=(LinearLayout)rootview.findViewById(R.id.btn_tgroup);
        rb_notification=(RadioButton)rootview.findViewById(R.id.radio_notification);
        li_assignto=(LinearLayout)rootview.findViewById(R.id.layoutassign);
        li_custref=(LinearLayout)rootview.findViewById(R.id.li_customerref);
        chk_entrysms=(CheckBox)rootview.findViewById(R.id.chk_entrysms);
        chk_entryemail=(CheckBox)rootview.findViewById(R.id.chk_entryemail);
        chk_assignsms=(CheckBox)rootview.findViewById(R.id.chk_assignsms);
        chk_assignemail=(CheckBox) rootview.findViewById(R.id.chk_assignemail);
        chk_rejectsms=(CheckBox)rootview.findViewById(R.id.chk_rejectsms);
        chk_rejectemail=(CheckBox) rootview.findViewById(R.id.chk_rejectemail);
        chk_finishsms=(CheckBox)rootview.findViewById(R.id.chk_finishsms);
        chk_finishemail=(CheckBox)rootview.findViewById(R.id.chk_finishemail);
        txtuser1=(TextView) rootview.findViewById(R.id.txtuser1);
        txtuser2=(TextView) rootview.findViewById(R.id.txtuser2);
        txtuser3=(TextView) rootview.findViewById(R.id.txtuser3);
        edt_tasktitle=(EditText)rootview.findViewById(R.id.edt_tasktitle);
        asset=(TextView)rootview.findViewById(R.id.asset);
        txtpriority=(TextView)rootview.findViewById(R.id.txtpriority);
        edt_eventdesc=(EditText)rootview.findViewById(R.id.edt_eventdesc);

        txt_hh = rootview.findViewById(R.id.txt_hh);
        txt_mm = rootview.findViewById(R.id.txt_mm);
    }

    /**
     * Each picker tap first checks that its array has arrived from a fetch. Taps before loading,
     * or after a failed fetch, do nothing.
     */
    private void initLiseners() {


        txtpriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Priority ids and descriptions come from the GetWorkgroup reply.
                if (priorityid_arry != null && priorityid_arry.length > 0)
                    callfunctionforpriority();
            }
        });
        custref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer list is fetched again on every tap, and the picker opens from
                // GetCustomername.onPostExecute rather than here.
                callwebserviceforcustname();
            }
        });
        txtassignto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the assign picker once GetWorkgroup has loaded the user arrays.
                if (userarryid != null && usernamearry.length > 0)
                    callfunctionforassignuser();
            }
        });
        txtuser2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three copy pickers share the email array that Getuser loads, so they stay
                // inert when sharing is off.
                if (email != null && email.length > 0)
                    callfunctionforuser2();
            }
        });
        txtuser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (email != null && email.length > 0)
                    callfunctionforuser1();
            }
        });
        txtuser3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (email != null && email.length > 0)
                    callfunctionforuser3();
            }
        });
        asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens once the asset arrays from the group fetch are present.
                if (assetid_arry != null && assetid_arry.length > 0)
                    callfunctionforasset();
            }
        });
        taskgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens once the group arrays are present; picking a group is what makes wrkgrpid
                // non-empty.
                if (wrkid_arry != null && wrkid_arry.length > 0)
                    callfunctionforwrkgrp();
            }
        });
        edt_eventdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar on today.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), date, mYear, mMonth, mDay);
                DatePicker dp = mDatePicker.getDatePicker();
                // The minimum is one second before now, so today stays selectable and earlier days
                // are blocked.
                dp.setMinDate(System.currentTimeMillis() - 1000);

                mDatePicker.show();
            }
        });
        edt_eventtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // Opens at the current hour and minute, in 24-hour mode because of the final true
                // argument.
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Pads both parts to two digits, so hour 9 and minute 5 become
                                // 09:05.
                                String textStart = String.format("%02d:%02d", hourOfDay, minute);
                                edt_eventtime.setText(textStart);
                            }
                        }, hour, minute, true);
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        });
        mike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });
        btn_saveevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked();
            }
        });

    }

    /**
     * Showing speech input dialog
     * */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for recognition in the device's default locale, passed as a language tag.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        // Devices without a speech recognizer throw ActivityNotFoundException, and the toast is
        // shown instead.
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Receiving speech input
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a null intent leaves the description unchanged.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry in the results list is the recognizer's top match.
                    txtSpeechInput = result.get(0).toString();

                    String eventdesc= edt_eventdesc.getText().toString();

                    // The match is appended with no separator, so saying "fix" after the text
                    // "pump" gives "pumpfix".
                    edt_eventdesc.setText(eventdesc+txtSpeechInput);
                }
                break;
            }

        }
    }


    void callwebserviceforcustname() {
        ob2 = new GetCustomername();
        ob2.execute("");
    }

    /*******************************************************************
     * Call priority Alert Dialog
     ***********************************************************************/
    private void callfunctionforpriority() {

        // Lists the descriptions and maps the tapped index to the id at the same index. The two
        // arrays from Parser must therefore match in length and order.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select priority");
        builder.setItems(proritydesc_arry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String selectedPriority = proritydesc_arry[which];
                        priorityid=priorityid_arry[which];
                        txtpriority.setText(selectedPriority);

                    }

                });
        builder.show();
    }

    /*******************************************************************
     * Call assign-to user Alert Dialog
     ***********************************************************************/
    private void callfunctionforassignuser() {

        // Shows user names but stores the id at the same index in assintoid.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select ");
        builder.setItems(usernamearry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String selectedUser = usernamearry[which];
                        assintoid=userarryid[which];
                        txtassignto.setText(selectedUser);

                    }

                });
        builder.show();
    }

    /****************************************************************
     * Call user Alert Dialog
     ***********************************************************************/
    private void callfunctionforuser1() {

        // Stores the chosen email text itself. buttonClicked later reads it back from txtuser1 as
        // user1id.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select ");
        builder.setItems(email,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String user1 = email[which];
                        txtuser1.setText(user1);

                    }

                });
        builder.show();
    }


    /*******************************************************************
     * Call user Alert Dialog
     ***********************************************************************/
    private void callfunctionforuser2() {


        // Same as the first copy picker, but fills txtuser2, which is sent as user2id.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select ");
        builder.setItems(email,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String user2 = email[which];
                        txtuser2.setText(user2);

                    }

                });
        builder.show();

    }

    /*******************************************************************
     * Call user Alert Dialog
     ***********************************************************************/
    private void callfunctionforuser3() {

        // Same as the first copy picker, but fills txtuser3, which is sent as user3id.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select ");
        builder.setItems(email,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String user3 = email[which];
                        txtuser3.setText(user3);

                    }

                });
        builder.show();
    }

    /*******************************************************************
     * Call asset Alert Dialog
     ***********************************************************************/
    private void callfunctionforasset() {

        // The title uses the client's asset label. The tapped row's id replaces the default
        // assetgrpid of "1".
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select "+asset_label);
        builder.setItems(assetdesc_arry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String selectedAsset = assetdesc_arry[which];
                        assetgrpid = assetid_arry[which];
                        asset.setText(selectedAsset);

                    }

                });
        builder.show();
    }
    /*******************************************************************
     * Call group Alert Dialog
     ***********************************************************************/
    private void callfunctionforwrkgrp() {

        // Setting wrkgrpid here is the only way to pass the group check in buttonClicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select "+workgp_label);
        builder.setItems(wrkdesc_arry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String selectedGroup = wrkdesc_arry[which];
                        wrkgrpid=wrkid_arry[which];
                        taskgroup.setText(selectedGroup);

                    }

                });
        builder.show();
    }

    /*******************************************************************
     * Call customer Alert Dialog
     ***********************************************************************/
    private void callfunctionforcust() {

        // The name is shown, and the id at the same index goes into custid. custid has no default
        // and is set only here.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select "+cust_label);
        builder.setItems(custname,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        String selectedCustomer = custname[which];
                        custid=custid_arry[which];

                        custref.setText(selectedCustomer);

                    }

                });
        builder.show();
    }

    private void buttonClicked() {

        // A blank hour or minute field counts as 0.
        String hh = txt_hh.getText().toString();
        String mm = txt_mm.getText().toString();

        if (hh.equals("")) {
            hh = "0";
        }
        if (mm.equals("")) {
            mm = "0";
        }
        // Example: 1 hour and 30 minutes gives 60 + 30 = 90, sent as the string "90". Text that is
        // not a whole number makes parseInt throw NumberFormatException.
        int hoursTomins = Integer.parseInt(hh) * 60;
        int estimatedMins = hoursTomins + Integer.parseInt(mm);

        estimatedtime=String.valueOf(estimatedMins);

        // Copies the form into fields that Addtask reads later on its background thread.
        evtdate = edt_eventdate.getText().toString().trim();
        defaultdate = taskreqdatetime.getText().toString().trim();
        title=edt_tasktitle.getText().toString().trim();
        tgroup=taskgroup.getText().toString().trim();
        aset=asset.getText().toString().trim();
        evttime = edt_eventtime.getText().toString().trim();
        taskdesc=edt_eventdesc.getText().toString().trim();
        user1id=txtuser1.getText().toString().trim();
        user2id=txtuser2.getText().toString().trim();
        user3id=txtuser3.getText().toString().trim();
        priority=txtpriority.getText().toString();
        // These read the boxes' label text. The checked state that actually reaches the server is
        // read later in callmethodforsavedata.
        ensms=chk_entrysms.getText().toString().trim();
        enemail=chk_entryemail.getText().toString().trim();
        asgsms=chk_assignsms.getText().toString().trim();
        asgemail=chk_assignemail.getText().toString().trim();
        rjtsms=chk_rejectsms.getText().toString().trim();
        rjtemail=chk_rejectemail.getText().toString().trim();
        fnsms=chk_finishsms.getText().toString().trim();
        fnemail=chk_finishemail.getText().toString();
        // Becomes true only when every check passes, and only then is the save started.
        boolean cancel = false;
        // Checks run in this order and only the first failure is reported, with focus moved to its
        // field.
        if ((title.equals(""))) {
            edt_tasktitle.requestFocus();
            callalertdialog("Please enter title");
        } else if (wrkgrpid.equals("")) {
            taskgroup.requestFocus();
            callalertdialog("Please select group");
        } else if (assetgrpid.equals("")) {
            asset.requestFocus();
            callalertdialog("Please select asset");
        }else if (priorityid.equals("")) {
            txtpriority.requestFocus();
            callalertdialog("Please select priority");
        } else if (taskdesc.equals("")) {
            edt_eventdesc.requestFocus();
            callalertdialog("Please enter  task description");
        }
        else {
            cancel = true;
        }
        if (cancel==true)
            callmethodforsavedata();
    }

    /**
     * Each flag is set back to "N" first and then to "Y" if its box is checked, so a value set on
     * an earlier save attempt in the same fragment does not carry over.
     */
    private void callmethodforsavedata() {
        entrysendsms="N";entrysendemail="N";assignsendsms="N";assignsendemail="N";rejectsendsms="N";
        rejectsendemail="N";finishsendsms="N";finishsendemail="N";finishcustsms="N";finishscustemail="N";

        if(chk_entrysms.isChecked()== true){
            entrysendsms="Y";
        }
        if(chk_entryemail.isChecked()== true){
            entrysendemail="Y";
        }
        if(chk_assignsms.isChecked()== true){
            assignsendsms="Y";
        }
        if(chk_assignemail.isChecked()== true){
            assignsendemail="Y";
        }
        if(chk_rejectsms.isChecked()== true){
            rejectsendsms="Y";
        }
        if(chk_rejectemail.isChecked()== true){
            rejectsendemail="Y";
        }
        if(chk_finishsms.isChecked()== true){
            finishsendsms="Y";
        }
        if(chk_finishemail.isChecked()== true){
            finishsendemail="Y";
        }
        if(chk_custsms.isChecked()== true){
            finishcustsms="Y";
        }
        if(chk_custemail.isChecked()== true){
            finishscustemail="Y";
        }
        // Runs only after the flags are set, because Addtask reads them as fields.
        callwebserviceforaddtoserver();
    }

    private void callwebserviceforaddtoserver() {
        // A fresh Addtask for each save, since one AsyncTask object cannot execute twice.
        obj2 = new Addtask();
        obj2.execute("");
    }

    /*******************************************************************
     * Show validation message dialog
     ***********************************************************************/
    private void callalertdialog(String titl) {

        // Uses the two-button layout, but both OK and cancel simply close the dialog.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        // Not cancelable, so one of the two buttons must be tapped.
        dialog.setCancelable(false);

        ok = (Button) dialog.findViewById(R.id.ok);
        cancel = (Button) dialog.findViewById(R.id.cancel);

        errormsg = (TextView) dialog.findViewById(R.id.errormsg);

        errormsg.setText(titl);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        dialog.show();

    }


    /**
     * Builds an InputFilter that rejects input inserted at position 0 if that input holds any
     * whitespace. Returning "" drops the whole insertion, while null keeps it. A space typed into
     * an empty field is dropped, and pasting "a b" at the start is dropped as a whole because the
     * loop scans every inserted character. A space typed after the first character passes.
     */
    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {

            @Override

            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {

                    if (Character.isWhitespace(source.charAt(i))) {

                        if (dstart == 0)

                            return "";


                    }

                }

                return null;

            }

        };

    }

    /**
     * Sends the validated form. It is started only by callwebserviceforaddtoserver, after
     * buttonClicked's checks pass.
     */
    private class Addtask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog, closed in every branch of onPostExecute.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Cleared first, so a value left by an earlier task cannot be read as success.
                parserResp = null;
                // Connectivity is checked again on the worker thread, and neterror tells
                // onPostExecute which failure message to show.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    System.out.println(clientid);
                    System.out.println(""+title);
                    System.out.println(""+assintoid);
                    System.out.println(""+userid);
                    System.out.println(""+taskdesc);
                    // Passes the form copy and the Y/N flags. The argument order must match
                    // WebServices.addtask's parameter list.
                    response = WebServices.addtask(clientid, userid, title, wrkgrpid,assetgrpid,evttime,evtdate,priorityid,
                            taskdesc,entrysendsms,entrysendemail,assignsendsms,assignsendemail,rejectsendsms,
                            rejectsendemail,finishsendsms,finishsendemail,assintoid,branchid,finishcustsms,finishscustemail,custid,device_os,
                            user1id,user2id,user3id, estimatedtime);
                    System.out.println("responsee ofe login===" + response);

                    // An empty or null reply leaves parserResp null, which sends onPostExecute to
                    // the error branch.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseaddtaskresponse(response);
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
            // parserResp is a static field shared with the other three tasks. doInBackground
            // clears it first and assigns it only when a non-empty response arrives. "1" is the
            // success value all four tasks test for.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();

                // The success dialog shows the text returned by Parser.getTaskadderror, the same
                // getter the failure branch uses.
                Parser.getTaskaddstatus();
                String msg = Parser.getTaskadderror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(msg);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // OK moves to ViewTask_Fragment through
                        // Utilities.changeChildEventFragment.
                        ViewTask_Fragment viewTaskFragment = new ViewTask_Fragment();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(viewTaskFragment, "ViewTask_Fragment", getActivity());

                    }

                });

                dialog.show();

            } else if (neterror == true) {

                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            } else {

                pDialog.dismiss();

                // Reached when the reply is empty, unparsed, not "1", or an exception left
                // parserResp null while the network was up. The parser's error text is shown.
                String terrormsg = Parser.getTaskadderror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(terrormsg);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog.cancel();

                    }
                });
                dialog.show();

            }
            // Ready for the next save, since an AsyncTask object runs only once.
            obj2 = new Addtask();
        }

    }


    /**
     * Loads groups, assets, priorities, statuses and users in a single call, keyed by client, user
     * type and user id.
     */
    public class GetWorkgroup extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Cleared first so a stale "1" from another task cannot pass as success.
                parserResp = null;
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // The reply depends on usertype as well as client and user, so the lists can
                    // differ by role.
                    response = WebServices.workgroup(clientid,usertype,userid);
                    System.out.println("responsee ofe login===" + response);

                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseworkgroupresponse(response);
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

                // All the lists are copied from Parser only on success. On failure they stay null,
                // which keeps the picker taps inert.
                wrkid_arry = Parser.getWrkgpid();
                wrkdesc_arry = Parser.getWrkgpdesc();
                workgp_status = Parser.getWrkgpstat();
                statusid_arry = Parser.getStatusid();
                statusdesc_arry = Parser.getStatusdesc();
                assetid_arry = Parser.getAssetid();
                assetdesc_arry = Parser.getAssetdesc();
                priorityid_arry = Parser.getPriorityid();
                proritydesc_arry = Parser.getPrioritydesc();
                userlen = Parser.getUserslen();
                // The user arrays are replaced only when the count is positive; a zero count
                // leaves them unset and the assign picker closed.
                if (userlen > 0) {
                    userarryid = Parser.getUsersid();
                    usernamearry = Parser.getUsersname();
                    userpendingarry = Parser.getUserpending();

                }

                // With sharing on, the progress dialog stays open and Getuser dismisses it. With
                // sharing off, it closes here.
                if(share_status.equals("Y")){
                    share_layout.setVisibility(View.VISIBLE);
                    callwebserviceforuser();
                }else{
                    pDialog.dismiss();
                }

            } else if (neterror == true) {

                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            } else {

                pDialog.dismiss();

                // The failure dialog shows the parser's group error text.
                String serror = Parser.getWrkgperror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(serror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                dialog.show();

            }
            // Ready for another run, since an AsyncTask object executes only once.
            ob1 = new GetWorkgroup();
        }

    }


    /**
     * Fetches the customer list for the customer picker each time the customer field is tapped.
     */
    public class GetCustomername extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Reset so the success test below reflects only this fetch.
                parserResp = null;
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.customerview(clientid);
                    System.out.println("view customer***************" + response);

                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parsecustomerresponse(response);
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

                // upcominglen is the row count. The name and id arrays are replaced only when it
                // is above zero, so an empty reply keeps any earlier list.
                upcominglen = Parser.getUpcominglen();
                System.out.println("view client***************" + parserResp + upcominglen);
                if (upcominglen > 0) {
                    custname = Parser.getCust_name();
                    custid_arry=Parser.getCustomer_id();

                }

            } else if (neterror == true) {

                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            } else {

                pDialog.dismiss();

                // The failure dialog shows the parser's customer error text.
                String uerror = Parser.getViewcusterror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(uerror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                dialog.show();

            }
            // Runs after every outcome, error branches included, so the picker opens over whatever
            // custname holds at that point.
            callfunctionforcust();
            ob2 = new GetCustomername();
        }

    }

    /**
     * Fetches the user email list for the three copy pickers. GetWorkgroup starts it only when
     * task sharing is on.
     */
    public class Getuser extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // No progress dialog is created here; the one opened by GetWorkgroup is still showing
            // and is closed in onPostExecute.
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Reset so that GetWorkgroup's earlier "1" cannot count as this fetch's success.
                parserResp = null;
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.userview(clientid);
                    System.out.println("view user***************" + response);

                    if (response != null && response.length() > 0) {
                        parserResp = Parser
                                .parseresponseuserview(response);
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


                // Shares upcominglen with GetCustomername. Emails are replaced only when the count
                // is positive.
                upcominglen = Parser.getUpcominglen();
                System.out.println("view usert***************" + parserResp
                        + upcominglen);
                if (upcominglen > 0) {
                    email = Parser.getUemail();
                }

            } else if (neterror == true) {

                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            } else {

                pDialog.dismiss();

                // The failure dialog shows the parser's user error text.
                String uerror = Parser.getUerror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(uerror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                dialog.show();

            }
            // Ready for another run, since an AsyncTask object executes only once.
            obj1 = new Getuser();
        }

    }
}
