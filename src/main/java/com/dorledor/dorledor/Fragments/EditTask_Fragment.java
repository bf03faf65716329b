/*
 * Loads one task from the fragment arguments, lets the user choose a new status, optionally an
 * assignee, enter remarks and mark the task finished, then sends these to the server. onCreateView
 * reads the arguments and login values, binds and fills the views, and runs GetWorkgroup when a
 * network is available. GetWorkgroup's parsed result fills the status and user arrays that the two
 * picker taps depend on. The save button validates the form, copies the finish checkbox into
 * userconfirm and runs EditTask, which on a parser result of "1" shows the server message and then
 * moves to ViewTask_Fragment. Both tasks share pDialog, neterror and the static parserResp and
 * response fields, and the static dialog views are released in onDestroy.
 */
package com.dorledor.dorledor.Fragments;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import java.util.Objects;

/**
 * State lives in instance fields, with a few static ones, so the listeners, the dialog callbacks
 * and the two AsyncTask inner classes can read and write the same values without passing them
 * around.
 */
public class EditTask_Fragment extends Fragment {

    TextView wlabel,taskgroup, asset, txtpriority, taskreqdatetime;
    Button btn_editask;
    LinearLayout edtgroup, li_assignto;
    /**
     * Set by whichever background task ran last and read in its onPostExecute to choose the "No
     * Internet Connectivity" toast branch over the error dialog branch.
     */
    private Boolean neterror = false;
    ImageView img_add;
    ConnectionDetector cd;
    SimpleDateFormat df;
    /**
     * These arrays are filled only after a successful GetWorkgroup run. Each id array is parallel
     * to its description array, so index i of one must describe index i of the other.
     */
    String[] wrkid_arry, wrkdesc_arry, priorityid_arry, proritydesc_arry, assetdesc_arry, assetid_arry, userpendingarry;
    String[] statusdesc_arry, statusid_arry, userarryid, usernamearry;
    /**
     * Count of users reported by the parser; the three user arrays are copied only when it is
     * above zero.
     */
    static int userlen;
    String workgp_label, cust_label, loc_label;
    CheckBox chktaskfinish;
    CheckBox chk_entrysms, chk_entryemail, chk_assignsms, chk_assignemail, chk_rejectsms, chk_rejectemail, chk_finishsms, chk_finishemail;
    RadioButton rb_notification;
    /**
     * Static, so the value is shared by EditTask and GetWorkgroup and by every instance of this
     * fragment.
     */
    static String parserResp, response;
    EditText edt_eventname, edt_notes;
    TextView txt_eventdate, txt_eventtime, txt_requesteddatetime, txt_tasktitle, txt_eventdesc, txt_remarks, txt_status, txtassignto, txtstatus, custlabel, taskp;
    ArrayList<GroupModel> grpmodel = null;
    ArrayList<GroupModel> view_group_array = new ArrayList<>();
    InputMethodManager imm;
    long value, when;
    Context mContext;
    String taskdesc = "", entrysms = "", assignsms = "", rejectsms = "", finishsms = "", entryemail = "", assignemail = "", rejectemail = "", finishemail = "";

    String wrkgrpid = "", priority, assetgrpid = "1",
            priorityid = "2", groupid = "1", groupnmae = "General", uservalue_id, customerval_id, taskid = "", taskname = "", tasdesc = "", workgpname = "", assetname = "", datetime = "", preferdate = "", prefertime = "", priorityname = "", assignusername = "", secondremarks = "", taskdatetime = "", status = "",
            usersid, customerid, eventname, eventnotes, eventdate, eventtime, notifictit, notificmsg, statusname, uniqueid, assigntoname, defaultdate;
    String userid, aset, tgroup, title, evtdate, evttime;
    String entrysendsms = "N", assignsendsms = "N", rejectsendsms = "N", finishsendsms = "N", entrysendemail = "N", assignsendemail = "N", rejectsendemail = "N", finishsendemail = "N";
    int mdate, mmonth, myearof, year, month, day, hour, minute, mhouur, mminutr, newhour;
    static String usertype;
    /**
     * Static views of the single-button message dialog; onDestroy nulls them.
     */
    static TextView errormsg;
    static Button ok, cancel;
    ProgressDialog pDialog;
    Calendar calendar;
    String format;
    String rjtemail, rjtsms, asgemail, asgsms, fnemail, fnsms, enemail, ensms;
    /**
     * An empty statusid means no status has been picked yet, which buttonClicked rejects. An empty
     * assintoid is sent as is when no assignee was chosen, for example for "User" accounts whose
     * assign row is hidden.
     */
    String enterdbyid = "", assintoid = "", statusid = "", userconfirm = "N", reason = "";
    static String clientid;
    String stats;
    String taskflag;
    /**
     * Static so onDestroy can dismiss whichever message dialog was shown last, whether it came
     * from the offline check or from a GetWorkgroup error.
     */
    public static Dialog dialog;
    public static final String MY_PREFS_NAME = "0";
    /**
     * An AsyncTask instance can execute only once, so each task's onPostExecute replaces its field
     * with a fresh instance.
     */
    EditTask_Fragment.GetWorkgroup getWorkgroupTask;
    EditTask_Fragment.EditTask editTaskTask;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edittask_fragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);


        // getArguments() must be non-null. Keys that are absent give null. The eight notification
        // flag keys must be present because initializedata calls equals on each of them.
        taskid = getArguments().getString("taskid");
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


        // Login values come from AppUtils. usertype must be non-null because it is compared with
        // equals just below.
        AppUtils utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();
        usertype = utils.getUserType();
        workgp_label = utils.getWorkgroup_label();
        cust_label = utils.getCustomer_label();
        loc_label = utils.getLocation_label();
        initViews(view);

        // Users of type "User" cannot reassign, so the row is hidden and assintoid stays "" for
        // the save request.
        if (usertype.equals("User")) {
            li_assignto.setVisibility(View.GONE);
        }

        // Must run after initViews, because it writes into the views that initViews binds.
        initializedata(taskid, taskname, tasdesc, workgpname, assetname, preferdate, prefertime, priorityname, assignusername, status, entrysms, entryemail, assignsms, assignemail, rejectsms, rejectemail, finishsms, finishemail, assigntoname, taskdatetime);
        // The lookup lists are fetched only when online. Offline, the arrays stay null, so tapping
        // status or assignee does nothing until the screen is reopened.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getwrkgpwebservice();
        } else {
            // Kept in the static field so onDestroy can dismiss it if the fragment goes away while
            // it is showing.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = dialog.findViewById(R.id.ok);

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

        // Listeners are attached whether or not the fetch started. The status and assign handlers
        // check their arrays first.
        initLiseners();
        return view;


    }

    /**
     * Copies the argument strings into the views. Each checkbox is checked only when its flag is
     * exactly "Y"; any other value leaves it in its layout state. All eight are then disabled, so
     * they only display the stored settings and are never read back on save.
     */
    private void initializedata(String taskid, String taskname, String taskdesc, String workgpname, String assetname, String preferdate, String prefertime, String priorityname, String assignusername, String status, String entrysms, String entryemail, String assignsms, String assignemail, String rejectsms, String rejectemail, String finishsms, String finishemail, String aassignname, String taskdatetime)
    {
        txt_eventdate.setText(preferdate);
        txt_eventtime.setText(prefertime);
        txt_tasktitle.setText(taskname);
         asset.setText(assetname);
        txtpriority.setText(priorityname);
        txt_eventdesc.setText(taskdesc);
         taskgroup.setText(workgpname);
        txt_status.setText(status);
        txtassignto.setText(aassignname);
        txt_requesteddatetime.setText(taskdatetime);
        // The group label comes from the login settings in AppUtils, not from the arguments.
        wlabel.setText(workgp_label);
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

        chk_entrysms.setEnabled(false);
        chk_entryemail.setEnabled(false);
        chk_assignsms.setEnabled(false);
        chk_assignemail.setEnabled(false);
        chk_rejectsms.setEnabled(false);
        chk_rejectemail.setEnabled(false);
        chk_finishsms.setEnabled(false);
        chk_finishemail.setEnabled(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        errormsg = null;
        ok = null;
        cancel = null;
    }

    private void getwrkgpwebservice() {
        // A new GetWorkgroup is created here, and its onPostExecute creates another, so each start
        // gets an instance that has never run.
        getWorkgroupTask = new EditTask_Fragment.GetWorkgroup();
        getWorkgroupTask.execute("");
    }


    private void initViews(View view) {

        wlabel = (TextView) view.findViewById(R.id.txt_wlabel);
        // taskreqdatetime and txt_requesteddatetime both bind the same view id.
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


    }

    /**
     * Builds a filter that drops an inserted chunk when it is placed at position 0 and contains
     * any whitespace. For example, typing " " into an empty field returns "" and nothing is
     * inserted. Returning null keeps the input unchanged, so spaces later in the text are allowed.
     */
    public InputFilter ignoreFirstWhiteSpace() {
        return new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    private void initLiseners() {
        txt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrays are null until GetWorkgroup succeeds, and the list dialog needs at
                // least one entry, so a tap before then is ignored.
                if ((statusid_arry != null) && (statusid_arry.length > 0)) {
                    callfunctionforstatus();
                }
            }
        });


        txtassignto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both user arrays are assigned together in GetWorkgroup's success branch, so a
                // non-null id array means the name array is set too.
                if ((userarryid != null) && (usernamearry.length > 0)) {
                    callfunctionforassignuser();
                }
            }
        });
        btn_editask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClicked();
            }
        });
    }

    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            txt_eventdate.setText(dayOfMonth + "-" + (monthOfYear + 1)
                    + "-" + year);

            mdate = dayOfMonth;
            mmonth = monthOfYear + 1;
            myearof = year;

        }
    };

    /**
     * Shows the status descriptions as a list. The tapped index picks both the text and the id, so
     * with which = 2 the view shows statusdesc_arry[2] and statusid becomes statusid_arry[2],
     * which is the value EditTask sends.
     */
    private void callfunctionforstatus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select ");
        builder.setItems(statusdesc_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = statusdesc_arry[which];
                statusid = statusid_arry[which];

                txt_status.setText(strName);
            }
        });
        builder.show();
    }

    private void callfunctionforpriority() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select ");
        builder.setItems(proritydesc_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = proritydesc_arry[which];
                priorityid = priorityid_arry[which];

                txtpriority.setText(strName);
            }
        });
        builder.show();
    }

    /**
     * The tapped index selects the name to display and, from the parallel id array, the assintoid
     * sent on save. Unlike the status, the assignee may be left unpicked.
     */
    private void callfunctionforassignuser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select ");
        builder.setItems(usernamearry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = usernamearry[which];
                assintoid = userarryid[which];

                txtassignto.setText(strName);
            }
        });
        builder.show();
    }

    private void callfunctionforasset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select ");
        builder.setItems(assetdesc_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = assetdesc_arry[which];
                assetgrpid = assetid_arry[which];

                asset.setText(strName);
            }
        });
        builder.show();
    }

    private void callfunctionforwrkgrp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select ");
        builder.setItems(wrkdesc_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String strName = wrkdesc_arry[which];
                wrkgrpid = wrkid_arry[which];

                taskgroup.setText(strName);
            }
        });
        builder.show();
    }

    /**
     * Both checks run on their own, so when the status and the remarks are both missing, two alert
     * dialogs open. Remarks are not trimmed, so a text made only of spaces passes. Saving starts
     * only when neither check failed.
     */
    private void buttonClicked() {
        boolean dataavail = true;
        reason = txt_remarks.getText().toString();

        if (statusid.equals("")) {
            dataavail = false;

            txt_status.requestFocus();
            callalertdialog("Please select status ");
        }
        if (reason.equals("")) {

            dataavail = false;

            txt_remarks.requestFocus();
            callalertdialog("Please enter  remarks");
        }
        if (dataavail) {
            callmethodforsavedata();
        }

    }

    /**
     * Repeats the connectivity check at save time, because the network may have dropped since the
     * screen was opened.
     */
    private void callmethodforsavedata()
    {

        // userconfirm starts as "N" and follows the checkbox on every save.
        if (chktaskfinish.isChecked()) {
            userconfirm = "Y";
        } else {
            userconfirm = "N";
        }

        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            callwebserviceforaddtoserver();
        } else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = dialog.findViewById(R.id.ok);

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
    }

    /**
     * Each save creates a new task instance, because an AsyncTask can execute only once.
     */
    private void callwebserviceforaddtoserver() {
        editTaskTask = new EditTask();
        editTaskTask.execute("");
    }

    private void callalertdialog(String message) {
        // Uses the androidx AlertDialog builder for validation messages; the task results use the
        // platform builder.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        di.cancel();
                        return;
                    }
                });
        androidx.appcompat.app.AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Sends the edit in the background. The progress dialog opened in onPreExecute is dismissed in
     * every onPostExecute branch.
     */
    @SuppressLint("StaticFieldLeak")
    private class EditTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // pDialog is a shared field, so starting this while GetWorkgroup is still showing its
            // dialog replaces the reference GetWorkgroup will later dismiss.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            try {

                parserResp = null;
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Sends the login client and user ids together with the task id, the chosen
                    // assignee and status, the Y/N finish flag and the remarks.
                    response = WebServices.edittaskcancel(clientid, taskid, userid, assintoid, userconfirm, statusid, reason);

                    System.out.println("edittaskcancel&&&&&&&" + response);

                    // parserResp is static and shared with GetWorkgroup; when the response is null
                    // or empty this call stores nothing, so it stays null from the reset above.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseeditresponse(response);

                    }

                } else {
                    // No network request is made here, so parserResp stays null and onPostExecute
                    // takes the neterror branch.
                    neterror = true;
                }
            } catch (Exception e) {
                // If an exception occurs, neterror keeps the value set before the call, and
                // parserResp stays null unless the parser had already assigned it.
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
            // Reads the static field, not result. Putting the constant first makes a null value
            // fall through to the other branches instead of throwing.
            if ("1".equals(parserResp)) {

                pDialog.dismiss();
                // Its return value is not used. Only the error text read next is shown.
                Parser.getTaskeditstatus();
                String terror = Parser.getTaskediterror();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(terror)
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                di.cancel();
                                Fragment fragment = null;
                                fragment = new ViewTask_Fragment();
                                // Navigation happens only after the user taps Ok on the server
                                // message.
                                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewTask_Fragment", getActivity());


                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();

            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity",
                        Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                String terror = Parser.getTaskediterror();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(terror)
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int id) {
                                di.cancel();


                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();


            }
            // Prepares an unused instance for the next save.
            editTaskTask = new EditTask();

        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetWorkgroup extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Same shared progress dialog as EditTask. Each task creates its own before showing
            // it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            try {

                parserResp = null;
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // The response is parsed into the work group, status, asset, priority and user
                    // lists that the getters in onPostExecute read.
                    response = WebServices.workgroupstatus(clientid, usertype, userid);

                    System.out.println("edittaskfr********" + response);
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
            // On success, copies every lookup list from Parser into the fragment, so the pickers
            // use the latest server data.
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
                userlen = Parser.getUserslen();


                // With userlen 0 the user arrays keep their previous values, which are null on a
                // first run, and the assign tap then does nothing.
                if (userlen > 0)
                {
                    userarryid = Parser.getUsersid();
                    usernamearry = Parser.getUsersname();
                    userpendingarry = Parser.getUserpending();


                }


            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity",
                        Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                // The server error is shown in the static single-button dialog so onDestroy can
                // dismiss it.
                pDialog.dismiss();
                String werror = Parser.getWrkgperror();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = dialog.findViewById(R.id.ok);

                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(werror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
            // A fresh instance replaces the one that just finished, since an executed AsyncTask
            // cannot be started again.
            getWorkgroupTask = new EditTask_Fragment.GetWorkgroup();
        }
    }
}
