/*
 * Shows a scheduled task received through the fragment arguments, lets the user change its status,
 * priority, assignee, estimated time and remarks, and sends the edit to a web service.
 * onCreateView reads the arguments and the login values from AppUtils, binds the views, fills them
 * in initializedata, and then starts GetWorkgroup, which copies lookup lists from Parser into
 * arrays. The status, priority and user pickers read those arrays, so they do nothing until that
 * load succeeds. Saving runs buttonClicked, then callmethodforsavedata, then EditTask, whose reply
 * shows a dialog; on success, OK moves to ViewTaskSchedule_Fragment. The dialog fields are static
 * and shared across instances, and onDestroy dismisses and clears them.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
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
import java.util.regex.Pattern;

public class EditScheduleTask_Fragment extends Fragment {
    TextView wrkgp, asset, taskreqdatetime, txt_eventdate, txt_eventtime, txt_requesteddatetime, txt_tasktitle, txtpriority, txt_eventdesc, taskgroup, txtassignto, txt_estimatedtime, txt_status;
    TextView txt_asset, txt_remarks, txt_hour, txt_minute;
    TextView taskp, txtstatus;
    EditText edt_eventname, edt_notes;
    /**
     * Holds the single-button dialog created most recently; each dialog helper overwrites it, so
     * only the latest one can be dismissed by onDestroy.
     */
    public static Dialog dialog;
    public static final String MY_PREFS_NAME = "0";
    CheckBox chktaskfinish;
    ProgressDialog pDialog;
    ImageView img_add;
    String asset_label, wrkgp_label;
    LinearLayout li_estimatedtime, li_assignto;
    Button btn_editask;
    CheckBox chk_entrysms, chk_entryemail, chk_assignsms, chk_assignemail, chk_rejectsms, chk_rejectemail, chk_finishsms, chk_finishemail;
    String usersid, uservalue_id, uniqueid, customerid, customerval_id;
    String stats;
    AppUtils utils;
    GetWorkgroup obj1;
    EditTask obj2;
    String[] userarryid, usernamearry, wrkid_arry, wrkdesc_arry, statusid_arry, statusdesc_arry, assetid_arry, assetdesc_arry,
            priorityid_arry, proritydesc_arry, userpendingarry;
    /**
     * Filled from the fragment arguments in onCreateView; being static, they are shared by every
     * instance of this fragment, so the latest onCreateView decides their values, including the
     * status read later by the status click listener.
     */
    static String clientid, assigntoname, taskname = "", tasdesc = "", workgpname = "", entrysms = "", entryemail = "",
            assignsms = "", assignemail = "", rejectsms = "", rejectemail = "", finishsms = "", finishemail = "", taskid = "", assignusername = "",
            status = "", wrksid = "", enterdbyid = "", usertype, taskdatetime = "", estime = "", preferdate = "", assetname = "", priorityname = "",
            prefertime = "", datetime = "", secondremarks = "";
    String userid, statusname, aset;
    String title, notifictit, notificmsg;
    static int userlen;
    Calendar calendar;
    String priority, eventname, eventnotes, evtdate, evttime, format, hh, mm, estimatedtime;
    /**
     * Defaults for the values sent with the edit. statusid stays empty until a status is picked or
     * the task arrives as Assigned, assintoid stays empty until a user is picked, and priorityid
     * is sent as "2" unless the priority picker replaces it.
     */
    String tgroup, taskdesc = "", wrkgrpid = "", assetgrpid = "1", priorityid = "2", groupid = "1", groupnmae = "General", taskflag, assintoid = "", statusid = "", userconfirm = "N";
    String entrysendsms = "N", assignsendsms = "N", rejectsendsms = "N", finishsendsms = "N", entrysendemail = "N",
            assignsendemail = "N", rejectsendemail = "N", finishsendemail = "N", enemail, ensms, asgsms, asgemail, rjtsms, rjtemail, fnsms, fnemail;
    RadioButton rb_notification;
    InputMethodManager imm;
    ConnectionDetector cd;
    /**
     * These static fields are shared by GetWorkgroup and EditTask and by every instance of this
     * fragment. Each task clears parserResp first, so a run that parses nothing leaves it null.
     */
    static String response, parserResp;
    SimpleDateFormat df;
    /**
     * esth and estm hold the hours and minutes split from the incoming estimate; time holds the
     * total minutes rebuilt from the edited fields when saving.
     */
    int hour, minute, year, month, day, time = 0, estitime = 0, esth = 0, estm = 0, newhour, mmonth, mminutr, myearof, mdate, mhouur;
    static TextView errormsg;
    static Button ok, cancel;
    LinearLayout edtgroup;
    String reason = "", eventdate, eventtime;
    ArrayList<GroupModel> grpmodel = null;
    ArrayList<GroupModel> view_group_array = new ArrayList<>();
    /**
     * Written by each task's doInBackground and read in its onPostExecute to choose between the
     * connectivity toast and the server error dialog.
     */
    private Boolean neterror = false;
    long when, value;
    Context mContext;
    String defaultdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editscheduletaskfragment, container, false);
        // Hides the bottom bar while this screen is shown.
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);

        utils = new AppUtils(getActivity());
        wrkgp_label = utils.getWorkgroup_label();
        asset_label = utils.getAsset_label();

        // getArguments() must return a Bundle holding these keys; status and estimatedtime must
        // not be null, because later code calls equals and split on them.
        taskid = getArguments().getString("taskid");
        wrksid = getArguments().getString("statusid");

        taskname = getArguments().getString("tasktitile");

        tasdesc = getArguments().getString("taskdesc");

        workgpname = getArguments().getString("wrkgrpname");

        assetname = getArguments().getString("assetname");

        preferdate = getArguments().getString("preferdate");

        prefertime = getArguments().getString("prefertime");

        priorityname = getArguments().getString("priorityname");

        assignusername = getArguments().getString("assigntoid");

        status = getArguments().getString("statusdesc");

        entrysms = getArguments().getString("entrysms");

        entryemail = getArguments().getString("entryemail");

        assignsms = getArguments().getString("assignsms");

        assignemail = getArguments().getString("assignemail");

        rejectsms = getArguments().getString("rejectsms");

        rejectemail = getArguments().getString("rejectemail");

        finishsms = getArguments().getString("finishsms");

        finishemail = getArguments().getString("finishemail");

        assigntoname = getArguments().getString("assigntoname");


        taskdatetime = getArguments().getString("taskdatetime");

        enterdbyid = getArguments().getString("enteredby");

        estime = getArguments().getString("estimatedtime");

        // This local AppUtils shadows the field of the same name; it supplies the user id, client
        // id and user type that both web service calls send.
        AppUtils utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();

        clientid = utils.getClientid();

        usertype = utils.getUserType();

        // initViews must run first, because initializedata writes into the views that initViews
        // looks up.
        initViews(view);
        initializedata(taskid, wrksid, taskname, tasdesc, workgpname, assetname, preferdate, prefertime, priorityname, assignusername, status, entrysms, entryemail, assignsms, assignemail, rejectsms, rejectemail, finishsms, finishemail, assigntoname, taskdatetime, estime);

        // The lookup lists load only when the network is available; otherwise the arrays stay null
        // and taps on priority, status and assignee do nothing.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getwrkgpwebservice();
        } else {
            getnetnot();
        }
        initLiseners();

        // Only an Assigned task shows the assignee row; initializedata shows the estimated time
        // row for the same case.
        if (status.equals("Assigned")) {
            li_assignto.setVisibility(View.VISIBLE);
        } else {
            li_assignto.setVisibility(View.GONE);
        }
        return view;
    }





    /**
     * Shows a non-cancelable, one-button connectivity message, reusing the static dialog, ok and
     * errormsg fields and replacing whatever they held.
     */
    private void getnetnot() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
    }


    /**
     * Copies the argument values into the views. For an Assigned task, the incoming status id
     * becomes statusid, so saving passes validation without a new status pick, and the status view
     * loses its drawable.
     */
    private void initializedata(String taskid, String wrksid, String taskname, String tasdesc, String workgpname, String assetname, String preferdate, String prefertime, String priorityname, String assignusername, String status, String entrysms, String entryemail, String assignsms, String assignemail, String rejectsms, String rejectemail, String finishsms, String finishemail, String assigntoname, String taskdatetime, String estimatedtime) {
        if (status.equals("Assigned")) {
            statusid = wrksid;
            li_estimatedtime.setVisibility(View.VISIBLE);
            txt_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }

        System.out.println(estimatedtime);

        // estimated time is given in minutes, only the whole part is used
        String val[] = estimatedtime.split(Pattern.quote("."));
        // Example: "135.0" gives "135", so esth is 2 and estm is 15. An empty or non-numeric whole
        // part makes parseInt throw.
        String part1 = val[0];
        int estimeen = Integer.parseInt(part1);

        estitime = estimeen;
        esth = estimeen / 60;
        estm = estimeen % 60;
        System.out.println(esth);
        System.out.println(estm);

        // The parameter is reused to hold only the minute text for the minute view.
        estimatedtime = String.valueOf(estm);

        txt_minute.setText(estimatedtime);
        txt_hour.setText(String.valueOf(esth));

        txt_eventdate.setText(preferdate);
        txt_eventtime.setText(prefertime);
        txt_tasktitle.setText(taskname);
        txt_asset.setText(asset_label);
        asset.setText(assetname);
        txtpriority.setText(priorityname);
        txt_eventdesc.setText(tasdesc);
        taskgroup.setText(workgpname);
        txt_status.setText(status);
        txtassignto.setText(assigntoname);
        wrkgp.setText(wrkgp_label);
        txt_requesteddatetime.setText(taskdatetime);
        // Only an exact "Y" checks a box; any other value, including an empty string, leaves it
        // unchecked.
        if (entrysms.equals("Y")) {
            chk_entrysms.setChecked(true);
        }
        if (entryemail.equals("Y")) {
            chk_entryemail.setChecked(true);
        }
        if (assignsms.equals("Y")) {
            chk_assignsms.setChecked(true);
        }
        if (assignemail.equals("Y")) {
            chk_assignemail.setChecked(true);
        }
        if (rejectsms.equals("Y")) {
            chk_rejectsms.setChecked(true);
        }
        if (rejectemail.equals("Y")) {
            chk_rejectemail.setChecked(true);
        }
        if (finishsms.equals("Y")) {
            chk_finishsms.setChecked(true);
        }
        if (finishemail.equals("Y")) {
            chk_finishemail.setChecked(true);
        }
        // The notification flags are display-only; none of them is part of the edit request.
        chk_entrysms.setEnabled(false);
        chk_entryemail.setEnabled(false);
        chk_assignsms.setEnabled(false);
        chk_assignemail.setEnabled(false);
        chk_rejectsms.setEnabled(false);
        chk_rejectemail.setEnabled(false);
        chk_finishsms.setEnabled(false);
        chk_finishemail.setEnabled(false);
    }


    private void getwrkgpwebservice() {

        // A new GetWorkgroup is created each time, because an AsyncTask instance can execute only
        // once.
        obj1 = new GetWorkgroup();
        obj1.execute("");

    }

    /**
     * Loads the workgroup, status, asset, priority and user lists. Parser keeps the parsed arrays,
     * and onPostExecute copies them into the fragment when the parse code is "1".
     */
    private class GetWorkgroup extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The non-cancelable progress dialog blocks input until onPostExecute dismisses it;
            // every branch there calls dismiss.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared first, so that an offline run, an empty reply or an exception leaves null,
            // which onPostExecute treats as failure.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // A blocking network call with the client id, user type and login user id; it
                    // runs here, off the main thread.
                    response = WebServices.workgroupend(clientid, usertype, userid);
                    Log.d("editscheduletaskf", response);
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
            // The constant-first equals is null-safe; null or any code other than "1" takes the
            // error path.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                wrkid_arry = Parser.getWrkgpid();
                wrkdesc_arry = Parser.getWrkgpdesc();
                statusid_arry = Parser.getStatusid();
                statusdesc_arry = Parser.getStatusdesc();
                assetid_arry = Parser.getAssetid();
                assetdesc_arry = Parser.getAssetdesc();
                priorityid_arry = Parser.getPriorityid();
                proritydesc_arry = Parser.getPrioritydesc();
                // The user arrays are replaced only when Parser reports at least one user;
                // otherwise the earlier values, null at first, remain.
                userlen = Parser.getUserslen();
                if (userlen > 0) {
                    userarryid = Parser.getUsersid();
                    usernamearry = Parser.getUsersname();
                    userpendingarry = Parser.getUserpending();

                }


            } else {
                // neterror means the device was offline when the task ran; any other failure shows
                // the error text from Parser in a dialog.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    String error = Parser.getWrkgperror();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText(error);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }

            }
            // Replaces the finished task with an unstarted one, since a finished AsyncTask cannot
            // execute again.
            obj1 = new GetWorkgroup();

        }
    }

    private void initViews(View view) {
        txt_asset = (TextView) view.findViewById(R.id.txtassest);
        wrkgp = (TextView) view.findViewById(R.id.txttaskgrp);
        // taskreqdatetime and txt_requesteddatetime look up the same id, so both refer to one
        // view.
        taskreqdatetime = (TextView) view.findViewById(R.id.txt_requesteddatetime);
        chktaskfinish = (CheckBox) view.findViewById(R.id.chk_taskfinish);
        txt_eventdate = (TextView) view.findViewById(R.id.txt_eventdate);
        txt_eventtime = (TextView) view.findViewById(R.id.txt_eventtime);
        txt_requesteddatetime = (TextView) view.findViewById(R.id.txt_requesteddatetime);
        txt_tasktitle = (TextView) view.findViewById(R.id.txt_tasktitle);
        asset = (TextView) view.findViewById(R.id.txt_asset);
        txtpriority = (TextView) view.findViewById(R.id.txtpriority);
        txt_eventdesc = (TextView) view.findViewById(R.id.txt_eventdesc);
        txt_remarks = (TextView) view.findViewById(R.id.txt_remarks);
        taskgroup = (TextView) view.findViewById(R.id.txt_taskgroup);
        txtassignto = (TextView) view.findViewById(R.id.txtassignto);
        txt_estimatedtime = (TextView) view.findViewById(R.id.txt_estimatedtime);
        txt_hour = (TextView) view.findViewById(R.id.txt_hh);
        txt_minute = (TextView) view.findViewById(R.id.txt_mm);
        li_estimatedtime = (LinearLayout) view.findViewById(R.id.li_estimatedtime);
        txt_status = (TextView) view.findViewById(R.id.txt_status);
        btn_editask = (Button) view.findViewById(R.id.btn_saveevent);
        li_assignto = (LinearLayout) view.findViewById(R.id.layoutassign);
        chk_entrysms = (CheckBox) view.findViewById(R.id.chk_entrysms);
        chk_entryemail = (CheckBox) view.findViewById(R.id.chk_entryemail);
        chk_assignsms = (CheckBox) view.findViewById(R.id.chk_assignsms);
        chk_assignemail = (CheckBox) view.findViewById(R.id.chk_assignemail);
        chk_rejectsms = (CheckBox) view.findViewById(R.id.chk_rejectsms);
        chk_rejectemail = (CheckBox) view.findViewById(R.id.chk_rejectemail);
        chk_finishsms = (CheckBox) view.findViewById(R.id.chk_finishsms);
        chk_finishemail = (CheckBox) view.findViewById(R.id.chk_finishemail);

        // Attaches the leading-whitespace filter to the remarks; an empty remarks field is still
        // caught later by buttonClicked.
        txt_remarks.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});


    }

    /**
     * Rejects inserted text that begins with whitespace when it goes in at position 0, so remarks
     * never start with a space. Pasting "a b" at the start passes. Returning null keeps the input
     * unchanged.
     */
    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // i equals start only on the first pass, so only the first inserted character is
                // tested. Returning "" drops the whole insertion, so typing " x" at offset 0
                // inserts nothing.
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0 && i == start) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Each picker opens only when its arrays from GetWorkgroup are present; the save button always
     * runs validation.
     */
    private void initLiseners() {

        txtpriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priorityid_arry != null && priorityid_arry.length > 0) {
                    callfunctionforpriority();
                }
            }
        });

        txt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A task that arrived as Assigned keeps its status; the tap is ignored.
                if (status.equals("Assigned")) {

                } else {
                    if (statusid_arry != null && statusid_arry.length > 0) {
                        callfunctionforstatus();
                    }


                }
            }
        });

        txtassignto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userarryid != null && usernamearry.length > 0) {
                    callfunctionforassignuser();
                }
            }
        });

        btn_editask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked();
            }
        });

    }

    /**
     * Status ids and descriptions are parallel arrays, so one index gives both. Picking Assigned
     * shows the assignee and estimate rows; any other pick hides them, while assintoid and the
     * hour and minute texts keep their values and are still used at save.
     */
    private void callfunctionforstatus() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Select Status");
        alertDialogBuilder.setItems(statusdesc_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String val = statusdesc_arry[arg1];
                statusid = statusid_arry[arg1];
                txt_status.setText(val);
                if (val.equals("Assigned")) {
                    li_assignto.setVisibility(View.VISIBLE);
                    li_estimatedtime.setVisibility(View.VISIBLE);
                } else {
                    li_assignto.setVisibility(View.GONE);
                    li_estimatedtime.setVisibility(View.GONE);
                }
            }
        });
        alertDialogBuilder.show();

    }


    private void callfunctionforpriority() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Select Priority");
        // Picks from parallel priority arrays; the chosen id replaces the default priorityid that
        // the edit request sends.
        alertDialogBuilder.setItems(proritydesc_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String val = proritydesc_arry[arg1];
                priorityid = priorityid_arry[arg1];
                txtpriority.setText(val);
            }
        });
        alertDialogBuilder.show();

    }

    private void callfunctionforassignuser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Select User");
        // The shown name comes from usernamearry; only the id at the same index in userarryid is
        // stored in assintoid and sent.
        alertDialogBuilder.setItems(usernamearry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String assigntooname = usernamearry[arg1];
                assintoid = userarryid[arg1];
                txtassignto.setText(assigntooname);
            }
        });
        alertDialogBuilder.show();
    }

    private void callfunctionforasset() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Select  Asset");
        // Stores the chosen asset id in assetgrpid; that field is not part of the edit request.
        alertDialogBuilder.setItems(assetdesc_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String val = assetdesc_arry[arg1];
                assetgrpid = assetid_arry[arg1];
                asset.setText(val);
            }
        });
        alertDialogBuilder.show();

    }

    private void callfunctionforwrkgrp() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Select  Work Group");
        // Stores the chosen workgroup id in wrkgrpid; that field is not part of the edit request.
        alertDialogBuilder.setItems(wrkdesc_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String val = wrkdesc_arry[arg1];
                wrkgrpid = wrkid_arry[arg1];
                taskgroup.setText(val);
            }
        });
        alertDialogBuilder.show();

    }

    /**
     * Checks the rules in order and shows only the first failing message. Only when all of them
     * pass does it convert the estimate to minutes and save.
     */
    private void buttonClicked() {

        reason = txt_remarks.getText().toString();
        String simplestatus = txt_status.getText().toString();
        String assignto = txtassignto.getText().toString();
        hh = txt_hour.getText().toString();
        mm = txt_minute.getText().toString();

        // statusid is empty only when the task did not arrive as Assigned and no status has been
        // picked yet.
        if (statusid.equals("")) {
            txt_remarks.requestFocus();
            callalertredialog("Please select  status");
        } else if (reason.equals("")) {
            txt_remarks.requestFocus();
            callalertredialog("Please enter  remarks");
        } else if (simplestatus.equals("Assigned") && assintoid.equals("")) {
            txt_remarks.requestFocus();
            callalertdialog("Please select  assigned user");
        } else if (simplestatus.equals("Assigned") && hh.equals("")) {
            txt_remarks.requestFocus();
            callalertdialog("Please enter estimated time in hours");
        } else if (simplestatus.equals("Assigned") && mm.equals("")) {
            txt_remarks.requestFocus();
            callalertdialog("Please enter estimated time in minutes");
        } else if (!TextUtils.isDigitsOnly(hh)) {
            txt_remarks.requestFocus();
            callalertdialog("Please enter digits only.");
        } else if (!TextUtils.isDigitsOnly(mm)) {
            txt_remarks.requestFocus();
            callalertdialog("Please enter digits only.");
        } else if (Integer.parseInt(mm) >= 60) {
            txt_remarks.requestFocus();
            callalertdialog("Please enter minute less than 60");
        } else {
            // Example: hours "2" and minutes "15" give 2 × 60 + 15 = 135, sent as the string
            // "135".
            int hrs = Integer.parseInt(hh);
            time = hrs * 60;
            time = time + Integer.parseInt(mm);
            estimatedtime = String.valueOf(time);

            System.out.println("......estimated time....." + estimatedtime);
            callmethodforsavedata();
        }
    }


    private void callmethodforsavedata() {
        // userconfirm follows the finish box at each save.
        if (chktaskfinish.isChecked()) {
            userconfirm = "Y";
        } else {
            userconfirm = "N";
        }
        // Connectivity is checked again before the upload starts; offline, it shows the same
        // message as getnetnot, and OK cancels the dialog.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            callwebserviceforaddtoserver();
        } else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = (Button) dialog.findViewById(R.id.ok);
            errormsg = (TextView) dialog.findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    private void callwebserviceforaddtoserver() {
        // A new EditTask is created on each save, since each AsyncTask instance runs only once.
        obj2 = new EditTask();
        obj2.execute("");
    }

    /**
     * Sends the edit in the background and parses the reply; onPostExecute reads the outcome from
     * the shared parserResp, not from its result argument.
     */
    private class EditTask extends AsyncTask<String, Void, String> {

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
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Sends the assignee id, status id, remarks, priority id, finish flag and
                    // estimate in minutes; values never changed on screen keep their defaults or
                    // those set in initializedata.
                    response = WebServices.edittaskschedule(clientid, taskid, userid, assintoid, userconfirm, statusid, reason, priorityid, estimatedtime);

                    Log.d("Response......", response);
                    System.out.println("responsee ofe login===" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseeditresponse(response);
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
            // On "1", the Parser message is shown with flag "1", so OK leaves this screen; on a
            // server failure, it is shown with "0" and the user stays to change the input.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                Parser.getTaskeditstatus();
                String error = Parser.getTaskediterror();
                calldialogforsuccess(error, "1");


                System.out.println("Error::" + error);

            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    String error = Parser.getTaskediterror();
                    calldialogforsuccess(error, "0");


                }

            }
            // Prepares an unstarted task again, as in GetWorkgroup.
            obj2 = new EditTask();

        }
    }

    /**
     * Shows a message in a non-cancelable dialog whose OK button cancels it; used for the
     * assignee, estimate and digit checks.
     */
    private void callalertdialog(String message) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(message);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Same layout and behaviour as callalertdialog; used for the missing status and missing
     * remarks checks.
     */
    private void callalertredialog(String message) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(message);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * The status parameter shadows the static status field. After OK dismisses the dialog, only
     * "1" replaces this screen with ViewTaskSchedule_Fragment through changeChildEventFragment.
     */
    private void calldialogforsuccess(String message, final String status) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(message);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (status.equals("1")) {
                    System.out.println("****ViewTaskSchedule_Fragment**");
                    ViewTaskSchedule_Fragment fragment = new ViewTaskSchedule_Fragment();
                    Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewTaskSchedule_Fragment", getActivity());
                }
            }
        });
        dialog.show();
    }

    /**
     * Dismisses the most recent dialog and nulls the static dialog and view fields, so they no
     * longer point at views of this fragment's activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        ok = null;
        cancel = null;
        errormsg = null;
    }

    /**
     * monthOfYear is zero-based, hence the +1. Example: day 5 and monthOfYear 2 give "5-3-"
     * followed by the year, with no zero padding; the same parts are kept in mdate, mmonth and
     * myearof.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
            txt_eventdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            mdate=dayOfMonth;
            mmonth=monthOfYear+1;
            myearof=year;

        }
    };



}
