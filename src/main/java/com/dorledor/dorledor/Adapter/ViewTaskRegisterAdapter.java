/*
 * Displays a register of tasks as list rows, where each task is spread across many parallel String
 * arrays indexed by row position. getView binds a row by reformatting its date strings and
 * choosing which sections to show from the exact status text. The row's click handlers open a
 * read-only details dialog, open EditTask_Fragment, or start archiving. Archiving stores the row's
 * position and task id in fields, then runs GetTask, which calls the archive web service. On a "1"
 * reply, GetTask copies the task into the local archive table, deletes it from the task table and
 * reloads ViewTaskRegister.
 */
package com.dorledor.dorledor.Adapter;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Database.DatabaseHelperFor_AddTask;
import com.dorledor.dorledor.Database.DatabaseHelperFor_Archivetask;
import com.dorledor.dorledor.Fragments.EditTask_Fragment;
import com.dorledor.dorledor.Fragments.ViewTaskRegister;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.TaskModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Each row's data is read as arrayName[position] from many arrays, so every array passed to the
 * constructor must hold at least as many entries as totaskidarr. Otherwise binding or a click
 * throws ArrayIndexOutOfBoundsException.
 */
public class ViewTaskRegisterAdapter extends BaseAdapter {
    ArrayList<Event_Model> eventModel_array = new ArrayList<>();
    Context context;
    AppUtils utils;
    /**
     * Static, so it is shared by every adapter instance. The archive click sets it from AppUtils,
     * and GetTask sends it to the web service.
     */
    static String clientid;
    String cust_label;
    String loc_label;
    String workgp_label;
    LinearLayout li_assignto;
    LinearLayout li_esttime, li_contime;
    /**
     * Holds the row position chosen by the last archive click. GetTask.onPostExecute uses it to
     * pick that row's entries when building the archive record. It is distinct from the String
     * local named val in getView.
     */
    int val;
    String userid;
    /**
     * Static and shared across instances. GetTask clears parserResp before each request, and
     * onPostExecute branches on it.
     */
    static String response, parserResp;
    /**
     * These button and message fields are shared by every dialog this class builds. Each dialog
     * looks them up again before attaching listeners, so they always point at the most recently
     * built dialog.
     */
    static Button cancel, ok;
    static TextView errormsg;
    /**
     * Written in GetTask.doInBackground and read in onPostExecute to tell an offline run apart
     * from a server-side failure.
     */
    private Boolean neterror = false;
    /**
     * Reassigned with a new GetTask before each archive request and again at the end of
     * onPostExecute, because an AsyncTask instance can be executed only once.
     */
    GetTask obj1;
    /**
     * Created and shown in GetTask.onPreExecute, and dismissed in every branch of onPostExecute.
     */
    ProgressDialog pDialog;
    /**
     * Parallel arrays: index i of each one describes the same task, and totaskidarr sets the row
     * count.
     */
    String[] totaskidarr, totask_groupidarr, totask_tasktitlearr, totask_assetidarr, totask_preferdatearr, totask_prefertimearr, totask_workstatusidarr,
            totask_priorityidarr, totask_commentsarr, totask_entrysendsmsarr, totask_entrysendemailarr, totask_assignsendsmsarr, totask_assignsendemailarr,
            totask_rejectsendsmsarr, totask_rejectsendemailarr, totask_finishsendsmsarr, totask_finishsendemailarr, totask_assign_toarr,
            totask_assign_fromarr, totask_workstatusarr, totask_workgroupnamearr, totask_statusdescarr, totask_prioritydescarr,
            totask_assetnamearr, totask_assigntonamearr, totask_datetimearr, totask_enterdbyuseridarr, totask_createdbyusernamearr, totask_assigntaskdate,
            totask_cancelleddate, totask_rejecteddate, totask_finisheddate,totask_consumedtime,totask_estimatedtime;
    /**
     * Up to three shared users per task; they are shown only in the details dialog.
     */
    String[] uptask_shareduser1, uptask_shareduser2, uptask_shareduser3;
    /**
     * Public and static, and holds whichever dialog was built last. The anonymous listeners call
     * dismiss on this field rather than on the dialog they were made for, so they close the latest
     * one.
     */
    public static Dialog dialog;
    /**
     * Views of the details dialog, looked up again on every row tap so they refer to the dialog
     * currently shown.
     */
    TextView assignedto, taskdatetime, tasktitle, workgp, asset, status, prefdate, preftime, priority, taskdesc, user1, user2, user3,estimatedtime,
             consumedtime;
    Button back;
    /**
     * Set by the archive click. GetTask sends it to the server and then passes it to deleteadapter
     * for the local delete.
     */
    String taskid = "";
    TextView workgplabel;

    /**
     * Stores the array references as given without copying them. Changes to the caller's arrays
     * therefore show up on the next bind.
     */
    public ViewTaskRegisterAdapter(Context context, String[] totaskidarr, String[] totask_groupidarr, String[] totask_tasktitlearr, String[] totask_assetidarr,
                                   String[] totask_preferdatearr, String[] totask_prefertimearr, String[] totask_workstatusidarr, String[] totask_priorityidarr,
                                   String[] totask_commentsarr, String[] totask_entrysendsmsarr, String[] totask_entrysendemailarr, String[] totask_assignsendsmsarr,
                                   String[] totask_assignsendemailarr, String[] totask_rejectsendsmsarr, String[] totask_rejectsendemailarr,
                                   String[] totask_finishsendsmsarr, String[] totask_finishsendemailarr, String[] totask_assign_toarr, String[] totask_assign_fromarr,
                                   String[] totask_workstatusarr, String[] totask_workgroupnamearr, String[] totask_statusdescarr, String[] totask_prioritydescarr,
                                   String[] totask_assetnamearr, String[] totask_assigntonamearr, String[] totask_datetimearr, String[] totask_enterdbyuseridarr,
                                   String[] totask_createdbyusernamearr, String[] totask_assigntaskdate, String[] totask_cancelleddate,
                                   String[] totask_rejecteddate, String[] totask_finisheddate,String[] totask_estimatedtime,String[] totask_consumedtime,
                                   String[] uptask_shareduser1,String[] uptask_shareduser2,String[] uptask_shareduser3) {
        this.context = context;
        this.totaskidarr = totaskidarr;
        this.totask_groupidarr = totask_groupidarr;
        this.totask_tasktitlearr = totask_tasktitlearr;
        this.totask_assetidarr = totask_assetidarr;
        this.totask_preferdatearr = totask_preferdatearr;
        this.totask_prefertimearr = totask_prefertimearr;
        this.totask_workstatusidarr = totask_workstatusidarr;
        this.totask_priorityidarr = totask_priorityidarr;
        this.totask_commentsarr = totask_commentsarr;
        this.totask_entrysendsmsarr = totask_entrysendsmsarr;
        this.totask_entrysendemailarr = totask_entrysendemailarr;
        this.totask_assignsendsmsarr = totask_assignsendsmsarr;
        this.totask_assignsendemailarr = totask_assignsendemailarr;
        this.totask_rejectsendsmsarr = totask_rejectsendsmsarr;
        this.totask_rejectsendemailarr = totask_rejectsendemailarr;
        this.totask_finishsendsmsarr = totask_finishsendsmsarr;
        this.totask_finishsendemailarr = totask_finishsendemailarr;
        this.totask_assign_toarr = totask_assign_toarr;
        this.totask_assign_fromarr = totask_assign_fromarr;
        this.totask_workstatusarr = totask_workstatusarr;
        this.totask_workgroupnamearr = totask_workgroupnamearr;
        this.totask_statusdescarr = totask_statusdescarr;
        this.totask_prioritydescarr = totask_prioritydescarr;
        this.totask_assetnamearr = totask_assetnamearr;
        this.totask_assigntonamearr = totask_assigntonamearr;
        this.totask_datetimearr = totask_datetimearr;
        this.totask_enterdbyuseridarr = totask_enterdbyuseridarr;
        this.totask_createdbyusernamearr = totask_createdbyusernamearr;
        this.totask_assigntaskdate = totask_assigntaskdate;
        this.totask_cancelleddate = totask_cancelleddate;
        this.totask_rejecteddate = totask_rejecteddate;
        this.totask_finisheddate = totask_finisheddate;
        this.totask_consumedtime = totask_consumedtime;
        this.totask_estimatedtime = totask_estimatedtime;
        this.uptask_shareduser1 = uptask_shareduser1;
        this.uptask_shareduser2 = uptask_shareduser2;
        this.uptask_shareduser3 = uptask_shareduser3;

    }

    @Override
    public int getCount() {
        // The row count comes from the task id array alone.
        return totaskidarr.length;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Binds one row. A recycled view brings back the holder saved in its tag, so every visibility
     * that depends on status needs setting on each bind to avoid leftovers from the previous row.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewTaskRegisterAdapter.ViewHolder holder = null;
        Date assigned_date = null, datetime = null, statusdate = null;
        // A null v means no view can be recycled. The layout is inflated, its children are looked
        // up once into a ViewHolder, and the holder is stored as the view's tag.
        if (v == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = layoutInflater.inflate(R.layout.xxxxxxxxxxxxxxxxx, null);
            holder = new ViewTaskRegisterAdapter.ViewHolder();
            holder.li_layout = v.findViewById(R.id.linear_layout);
            holder.assignedto_li = v.findViewById(R.id.linear_assignedto);
            holder.txt_upcomevt_name = (TextView) v.findViewById(R.id.upcom_evtname);
            holder.upcom_date = (TextView) v.findViewById(R.id.upcom_date);
            holder.upcom_desc = (TextView) v.findViewById(R.id.upcom_desc);
            holder.upcom_createdby = (TextView) v.findViewById(R.id.upcom_createdby);
            holder.upcom_assignedto = (TextView) v.findViewById(R.id.upcom_assignedto);
            holder.upcom_status = (TextView) v.findViewById(R.id.upcom_status);
            holder.ass_date = (TextView) v.findViewById(R.id.txtdate);
            holder.assignedon = (TextView) v.findViewById(R.id.ass_dateon);
            holder.li_status = v.findViewById(R.id.li_status);
            holder.linear_date = v.findViewById(R.id.linear_date);
            holder.li_wrkgp = v.findViewById(R.id.li_wrkgp);
            holder.upcom_workgroup = (TextView) v.findViewById(R.id.upcom_workgroup);
            holder.linear_statusdate = v.findViewById(R.id.li_status_date);
            holder.statusdateon = (TextView) v.findViewById(R.id.status_dateon);
            holder.statusdate = (TextView) v.findViewById(R.id.statusdate);
            holder.txt_upcomevt_datetime = (TextView) v.findViewById(R.id.upcom_evttime);
            holder.txt_editevent = (ImageView) v.findViewById(R.id.btn_edtevent);
            holder.img_cancel = (ImageView) v.findViewById(R.id.txt_cancel);



            holder.li_layout = (LinearLayout) v.findViewById(R.id.linear_layout);
            holder.imgview = (ImageView) v.findViewById(R.id.docimage);
            // Saving the holder here lets the else branch skip the findViewById calls when a view
            // is reused.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The assignment timestamp is parsed with the same pattern as the other server dates.
        String assignedtime = totask_assigntaskdate[position];
        try {
            // The pattern expects year-month-day with a 24-hour "HH" field. The output at the next
            // step only reorders the date to day-month-year and keeps the time text as parsed.
            assigned_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(assignedtime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse leaves assigned_date null, and the row then shows an empty assigned date
        // instead of failing.
        String outputasigneddatetime = assigned_date == null ? "" : new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(assigned_date);
        holder.ass_date.setText(outputasigneddatetime);
        // The created date-time is reformatted from year-month-day order to day-month-year order,
        // keeping the time text.
        String taskdatetimestr = totask_datetimearr[position];
        try {
            datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(taskdatetimestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputdatetime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(datetime);
        holder.upcom_date.setText(outputdatetime);
        holder.txt_upcomevt_name.setText(totask_tasktitlearr[position]);
        holder.li_wrkgp.setVisibility(View.VISIBLE);
        holder.upcom_workgroup.setText(totask_workgroupnamearr[position]);
        holder.upcom_status.setText(totask_statusdescarr[position]);
        holder.upcom_desc.setText(totask_commentsarr[position]);
        holder.upcom_createdby.setText(totask_createdbyusernamearr[position]);
        // The status description drives every visibility choice below. The comparisons use equals,
        // so they are exact and case-sensitive.
        String val = totask_statusdescarr[position];
        // The status-date row is hidden first, so a recycled view that showed a Finished,
        // Cancelled or Rejected date does not keep it. Only those three branches make it visible
        // again.
        holder.linear_statusdate.setVisibility(View.GONE);
        // An "Assigned" row shows who the task is assigned to and when, and hides li_status. Any
        // other status hides the assigned-to row here, though the Finished branch below turns it
        // back on.
        if (val.equals("Assigned")) {
            holder.assignedto_li.setVisibility(View.VISIBLE);
            holder.linear_date.setVisibility(View.VISIBLE);
            holder.assignedon.setVisibility(View.VISIBLE);
            holder.ass_date.setVisibility(View.VISIBLE);
            holder.li_status.setVisibility(View.GONE);
            holder.upcom_assignedto.setText(totask_assigntonamearr[position]);
        } else {
            holder.assignedto_li.setVisibility(View.GONE);
        }

        // Only "Not Assigned" tasks show the edit icon, which matches the check the edit click
        // handler makes before opening the editor.
        if (val.equals("Not Assigned")) {
            holder.txt_editevent.setVisibility(View.VISIBLE);
        } else {
            holder.txt_editevent.setVisibility(View.GONE);
        }

        // A "Finished" row shows the finish date in the status-date slot, together with the
        // assignee and the assignment date.
        if (val.equals("Finished")) {
            String statusfinished = totask_finisheddate[position];
            try {
                statusdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(statusfinished);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String outputstatusdate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(statusdate);
            holder.statusdate.setText(outputstatusdate);
            holder.assignedto_li.setVisibility(View.VISIBLE);
            holder.linear_statusdate.setVisibility(View.VISIBLE);
            holder.statusdateon.setVisibility(View.VISIBLE);
            holder.statusdate.setVisibility(View.VISIBLE);
            holder.linear_date.setVisibility(View.VISIBLE);
            holder.assignedon.setVisibility(View.VISIBLE);
            holder.ass_date.setVisibility(View.VISIBLE);
            holder.upcom_assignedto.setText(totask_assigntonamearr[position]);
            holder.upcom_assignedto.setText(totask_assigntonamearr[position]);

        }

        // A "Cancelled" row shows its cancellation date in the status-date slot, but does not
        // change the assigned-to rows.
        if (val.equals("Cancelled")) {
            String statuscancelled = totask_cancelleddate[position];
            try {
                statusdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(statuscancelled);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String outputcancelleddate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(statusdate);
            holder.statusdate.setText(outputcancelleddate);
            holder.linear_statusdate.setVisibility(View.VISIBLE);
            holder.statusdateon.setVisibility(View.VISIBLE);
            holder.statusdate.setVisibility(View.VISIBLE);
        }

        // A "Rejected" row shows its rejection date the same way Cancelled does. Any other status
        // text shows only the base fields set above.
        if (val.equals("Rejected")) {
            String statusrejected = totask_rejecteddate[position];
            try {
                statusdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(statusrejected);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String outputrejecteddate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(statusdate);
            holder.statusdate.setText(outputrejecteddate);
            holder.linear_statusdate.setVisibility(View.VISIBLE);
            holder.statusdateon.setVisibility(View.VISIBLE);
            holder.statusdate.setVisibility(View.VISIBLE);
        }
        // AppUtils is created again on each bind. The work-group label read here is placed in the
        // details dialog when the row is tapped.
        utils = new AppUtils(context);
        workgp_label = utils.getWorkgroup_label();


        // A row tap opens the details dialog, but only after a connectivity check.
        holder.li_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final boolean nwstat = Utilities.getInstance(context).isNetAvailable();

                // When offline, a one-button message dialog is shown and the method returns, so
                // the details dialog is not built.
                if (!nwstat) {
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = dialog.findViewById(R.id.ok);
                    errormsg = dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
                    ok.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;

                }

                // A new details dialog is built on every tap, and the detail view fields are
                // rebound to it.
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.viewtaskdetails);
                assignedto = dialog.findViewById(R.id.txtassignto);
                taskdatetime = dialog.findViewById(R.id.txt_datetime);
                tasktitle = dialog.findViewById(R.id.txt_tasktitle);
                workgp = dialog.findViewById(R.id.txt_taskgroup);
                workgplabel = dialog.findViewById(R.id.txttaskgrp);
                asset = dialog.findViewById(R.id.txt_asset);
                status = dialog.findViewById(R.id.txt_status);
                prefdate = dialog.findViewById(R.id.txt_eventdate);
                preftime = dialog.findViewById(R.id.txt_eventtime);
                priority = dialog.findViewById(R.id.txtpriority);
                taskdesc = dialog.findViewById(R.id.txt_eventdesc);
                user1 = dialog.findViewById(R.id.txtuser1);
                user2 = dialog.findViewById(R.id.txtuser2);
                user3 = dialog.findViewById(R.id.txtuser3);
                back = dialog.findViewById(R.id.btn_backevent);
                estimatedtime = dialog.findViewById(R.id.txt_estimatedtime);
                consumedtime = dialog.findViewById(R.id.txt_consumedtime);
                li_esttime = dialog.findViewById(R.id.li_esttime);
                li_contime = dialog.findViewById(R.id.li_contime);
                li_assignto = dialog.findViewById(R.id.layoutassign);
                // The label comes from workgp_label, which getView last read from AppUtils.
                workgplabel.setText(workgp_label);

                // Times are given in minutes; the fractional part is dropped
                String estTime = totask_estimatedtime[position].split(Pattern.quote("."))[0];
                // Estimated time is a whole number of minutes split into hours and remainder. For
                // example, "150.5" becomes "150", which shows as 2 Hours 30 Minutes. An empty or
                // non-numeric value shows as 0 Hours 0 Minutes.
                int intValue = parseMinutes(estTime);
                String est_hour = ""+intValue/60;
                String est_minute = "" + intValue%60;

                // Consumed time follows the same rule as estimated time. For example, "45.0"
                // becomes 45, which shows as 0 Hours 45 Minutes.
                String estTime1 = totask_consumedtime[position].split(Pattern.quote("."))[0];
                int intValue1 = parseMinutes(estTime1);
                String hour = ""+intValue1/60;
                String minute = "" + intValue1%60;

                user1.setText(uptask_shareduser1[position]);
                user2.setText(uptask_shareduser2[position]);
                user3.setText(uptask_shareduser3[position]);
                // The dialog shows the raw server date-time string, unlike the list row, which
                // reformats it to day-month-year.
                taskdatetime.setText(totask_datetimearr[position]);
                assignedto.setText(totask_assigntonamearr[position]);
                tasktitle.setText(totask_tasktitlearr[position]);
                workgp.setText(totask_workgroupnamearr[position]);
                asset.setText(totask_assetnamearr[position]);
                status.setText(totask_statusdescarr[position]);
                prefdate.setText(totask_preferdatearr[position]);
                preftime.setText(totask_prefertimearr[position]);
                priority.setText(totask_prioritydescarr[position]);
                taskdesc.setText(totask_commentsarr[position]);
                estimatedtime.setText(est_hour +  " Hours "+ est_minute + " Minutes");
                System.out.println(totask_estimatedtime[position]);
                consumedtime.setText(hour + " Hours "+ minute + " Minutes");

                // Only an "Assigned" task makes the assign-to section visible here and removes the
                // compound drawables from its text. Nothing in this handler hides the section.
                if (totask_statusdescarr[position].equals("Assigned")) {
                    li_assignto.setVisibility(View.VISIBLE);
                    assignedto.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Estimated and consumed times are made visible only for "Finished" tasks,
                // although both are computed and set for every status.
                if (totask_statusdescarr[position].equals("Finished")) {
                    li_contime.setVisibility(View.VISIBLE);
                    li_esttime.setVisibility(View.VISIBLE);
                }

                // Making the dialog non-cancelable stops touches outside it from closing it. The
                // Back key is handled by the key listener set below.
                dialog.setCancelable(false);
                dialog.show();

                // The listener is attached after show(); the layout's views already exist at that
                // point, since setContentView created them.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Back dismisses the dialog; other keys go on to the dialog's default handling.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // To dismiss the dialog when the back-button is
                            // pressed.
                            arg0.dismiss();
                            return true;
                        }
                        return false;
                    }

                });

            }
        });


        // The holder is captured in a final local so the anonymous listener below can refer to it.
        final ViewTaskRegisterAdapter.ViewHolder finalHolder = holder;

        // The edit click checks the status again at click time. It opens the editor only for "Not
        // Assigned" and otherwise shows a toast.
        holder.txt_editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String eventid = finalHolder.str_eventid;
                int pos = position;
                String entrid = utils.getLoginuserid();
                String usertype = utils.getUserType();

                if (totask_statusdescarr[pos].equals("Not Assigned")) {
                    // The bundle carries the row's current values under fixed keys, so the names
                    // here must match what EditTask_Fragment reads from its arguments.
                    EditTask_Fragment fragment = new EditTask_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("taskid", totaskidarr[pos]);
                    bundle.putString("wrkgrpname", totask_workgroupnamearr[pos]);
                    bundle.putString("tasktitile", totask_tasktitlearr[pos]);
                    bundle.putString("taskdesc", totask_commentsarr[pos]);
                    bundle.putString("preferdate", totask_preferdatearr[pos]);
                    bundle.putString("prefertime", totask_prefertimearr[pos]);
                    bundle.putString("priorityname", totask_prioritydescarr[pos]);
                    bundle.putString("assigntoid", totask_assign_toarr[pos]);
                    bundle.putString("entrysms", totask_entrysendsmsarr[pos]);
                    bundle.putString("entryemail", totask_entrysendemailarr[pos]);
                    bundle.putString("assignsms", totask_assignsendsmsarr[pos]);
                    bundle.putString("assignemail", totask_assignsendemailarr[pos]);
                    bundle.putString("rejectsms", totask_rejectsendsmsarr[pos]);
                    bundle.putString("rejectemail", totask_rejectsendemailarr[pos]);
                    bundle.putString("finishsms", totask_finishsendsmsarr[pos]);
                    bundle.putString("finishemail", totask_finishsendemailarr[pos]);
                    bundle.putString("assigntoname", totask_assigntonamearr[pos]);
                    bundle.putString("taskdatetime", totask_datetimearr[pos]);
                    bundle.putString("assetname", totask_assetnamearr[pos]);
                    bundle.putString("statusdesc", totask_statusdescarr[pos]);
                    bundle.putString("enteredby", totask_enterdbyuseridarr[pos]);
                    fragment.setArguments(bundle);
                    // context is cast to FragmentActivity for the fragment change. A context of
                    // any other type throws ClassCastException.
                    Utilities.getInstance(context).changeChildEventFragment(fragment, "EditTask_Fragment", (FragmentActivity) context);

                }else {
                    Toast.makeText(context, " Task Cnnot be edit", Toast.LENGTH_LONG).show();
                }
            }

        });

        // Archive starts
        holder.img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // The row's position, task id, user id and client id are copied into fields before
                // any dialog opens, because GetTask reads them later from the fields. A second
                // archive tap before the request finishes overwrites them.
                int pos = position;
                utils = new AppUtils(context);
                userid = utils.getLoginuserid();
                clientid = utils.getClientid();
                String status = totask_statusdescarr[pos];
                taskid = totaskidarr[pos];
                ViewTaskRegisterAdapter.this.val = pos;

                // "Assigned" and "Not Assigned" tasks are refused with a toast. Any other status
                // text, such as Finished, Cancelled or Rejected, goes on to the confirmation
                // dialog.
                if(status.equals("Assigned") ||( status.equals("Not Assigned"))) {
                    Toast.makeText(context, "Only Finished task can be Archieved", Toast.LENGTH_SHORT).show();
                }else{

                    // The confirmation dialog replaces the static dialog, cancel and ok references
                    // with its own views.
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.exitapp_fragment);
                    dialog.setCancelable(false);
                    cancel = dialog.findViewById(R.id.cancel);
                    ok = dialog.findViewById(R.id.ok);
                    errormsg = dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Do you want to add to Archieve ?");
                    cancel.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    // Confirming closes the dialog, then checks connectivity once more before
                    // starting the request. The check happens at that point because the network
                    // may have dropped while the dialog was open.
                    ok.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View arg0) {
                            dialog.dismiss();
                            final boolean nwstat = Utilities.getInstance(context).isNetAvailable();
                            if (nwstat) {
                                // A fresh GetTask is created each time because an AsyncTask
                                // instance cannot be executed twice.
                                obj1 = new GetTask();
                                obj1.execute("");
                            } else {

                                // When offline, the static dialog is replaced with a one-button
                                // message dialog, and no request is sent.
                                dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.singledialog);
                                dialog.setCancelable(false);
                                ok = dialog.findViewById(R.id.ok);
                                errormsg = dialog.findViewById(R.id.errormsg);
                                errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
                                ok.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                    // The confirmation dialog is shown only for statuses that passed the check
                    // above.
                    dialog.show();

                }

            }
        });
        // Archive ends

        return v;
    }


    /**
     * Caches one row's views so a recycled row skips findViewById. Fields are left null when the
     * code above does not look them up.
     */
    static class ViewHolder {
        private ImageView imgview, txt_editevent, img_cancel;
        TextView txt_upcomevt_name, txt_upcomevt_group, txt_upcomevt_datetime, upcom_date, upcom_desc, upcom_status, ass_date, assigned_date,
                upcom_createdby, upcom_assignedto, upcom_workgroup, upcom_evtworkgroup, assignedon, statusdate, statusdateon;
        LinearLayout assignedto_li, li_layout, li_status, linear_date, li_wrkgp, linear_statusdate;
        private String datetime, str_eventid;

    }


    /**
     * This adds the task to the archive table first, then deletes it from the task table only if
     * the archive add succeeded. The archive result decides between the success alert and the
     * failure toast.
     */
    private void deleteadapter(String eventid, int val, TaskModel eventModel, String wrkid,String consumetime, String statusid,String statustext, String orgpref_time, String taskFinishTime) {
        // Archive and delete run in this order, so a failed archive insert leaves the task in the
        // task table. The Boolean result is unboxed in the if test.
        Boolean bln = DatabaseHelperFor_Archivetask.addtask(context, eventModel, wrkid, consumetime, statusid,statustext, orgpref_time, taskFinishTime);
        if (bln) {
            DatabaseHelperFor_AddTask.deletetask(context, eventid);
            alert();
        }
        else {
            Toast.makeText(context, "Failed to finish task", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the task by taskId without archiving it, then shows the same success alert or
     * failure toast as the other overload. The eventid, val, eventModel, wrkid, consumetime and
     * statusid parameters are not read.
     */
    private void deleteadapter(String eventid, int val, TaskModel eventModel, String wrkid,String consumetime, String statusid, String taskId) {
        boolean b = DatabaseHelperFor_AddTask.deletetask(context, taskId);
        if (b) {
            alert();
        }
        else {
            Toast.makeText(context, "Failed to finish task", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the success toast, then replaces the current child fragment with a fresh
     * ViewTaskRegister so the list is rebuilt without the task. context must be a
     * FragmentActivity or the cast throws ClassCastException.
     */
    private void alert() {
        Toast toast1 = Toast.makeText(context, "Task moved to completed List-Archive", Toast.LENGTH_SHORT);
        View v = toast1.getView();
        v.setBackgroundResource(R.drawable.toast_drawable);
        toast1.show();
        // An empty "groupid" argument is passed to the new register fragment.
        Fragment fragment = new ViewTaskRegister();
        Bundle bundle = new Bundle();
        bundle.putString("groupid", "");
        fragment.setArguments(bundle);
        Utilities.getInstance(context).changeChildEventFragment(fragment, "ViewTask_Fragment", (FragmentActivity) context);
    }

    /**
     * Trims the text and parses it as a decimal int, returning 0 when parsing throws
     * NumberFormatException. For example, " 90 " gives 90, while "" or "abc" gives 0.
     */
    private static int parseMinutes(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The numeric task id serves as the PendingIntent request code. An alarm matches only when the
     * request code and an equal intent aimed at MyBroadcastEventReceiver were used to set it. A
     * non-numeric taskId throws NumberFormatException from parseInt.
     */
    private void cancelAlarm(String taskId) {
        final int rand = Integer.parseInt(taskId);
        Intent intent1 = new Intent(context, MyBroadcastEventReceiver.class);
        PendingIntent pi3 = PendingIntent.getBroadcast(context, rand, intent1, 0);
        AlarmManager alarmManager3 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager3.cancel(pi3);

    }

    /**
     * Runs the archive request. onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs on a worker thread. All inputs come from the adapter's taskid, clientid
     * and val fields.
     */
    private class GetTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so it stays up until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... values) {

            // The result is reset first so a reply left from an earlier run cannot count as
            // success.
            parserResp = null;
            try {

                // Connectivity is checked once more on the worker thread. When the network is
                // down, neterror is set and no request is sent.
                if (NetworkInformation.isNetworkAvailable(context)) {
                    neterror = false;

                    // The archive call sends the client id and the task id recorded by the archive
                    // click.
                    response = WebServices.archievetaskviewforuser(clientid,taskid);

                    System.out.println("responsee ofe login===" + response);
                    // parserResp is static; it is cleared at the start of each run and is only
                    // reassigned when the response is non-empty.
                    if (response != null && response.length() > 0)
                        parserResp = Parser.archieveresponseresponse(response);
                } else {
                    neterror = true;
                }

            } catch (Exception e) {
                // Any exception leaves parserResp null, so the failure branch runs.
                e.printStackTrace();
            }

            // Returns null when offline, on an empty response or after an exception. Otherwise it
            // returns the parsed status.
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // This branch reads the static parserResp rather than result; both hold the same value
            // after doInBackground. On "1" the archived task is also kept in the local archive
            // table (the Archive tab of the daily-work screen) and the register is reloaded.
            if ("1".equals(parserResp)) {
                // The progress dialog is closed before the local archive and delete run on the UI
                // thread.
                pDialog.dismiss();
                // The archive record uses title, date-time and preferred time for TaskModel. It
                // then passes group id, consumed time, work status id, status text, preferred date
                // and finished date, all taken from row val.
                deleteadapter(taskid, val, new TaskModel(totask_tasktitlearr[val], totask_datetimearr[val], totask_prefertimearr[val]),
                        totask_groupidarr[val], totask_consumedtime[val], totask_workstatusidarr[val],
                        totask_statusdescarr[val], totask_preferdatearr[val], totask_finisheddate[val]);
            } else if (neterror) {
                Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                // The error message text comes from the Parser, taken from the server's archive
                // response.
                String message = Parser.getArchivestatuserror();
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);

                ok = dialog.findViewById(R.id.ok);
                errormsg = dialog.findViewById(R.id.errormsg);
                errormsg.setText(message);

                ok.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {

                        // cancel() closes the dialog and also notifies any cancel listener, which
                        // this dialog does not set.
                        dialog.cancel();
                    }
                });

                dialog.show();
            }

            // Leaves obj1 holding an unstarted task, while the archive click creates its own new
            // instance before executing.
            obj1 = new GetTask();

        }
    }
}
