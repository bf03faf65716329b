/*
 * Shows a list of tasks whose fields arrive as parallel String arrays, all indexed by the list
 * position. getView fills each row and shows or hides sections by the exact status text. Tapping a
 * row opens a read-only details dialog. The edit icon opens EditTask_Fragment with the row's
 * fields in a Bundle. The archive icon asks for confirmation and then runs GetTask, which calls
 * the archive web service. On a "1" reply, GetTask writes the archive table, deletes the local
 * task row and reloads ViewTask_Fragment. The archive click hands the chosen task to GetTask
 * through the taskid and val fields and the static clientid, and GetTask reports back through the
 * static parserResp and the neterror flag.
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
import com.dorledor.dorledor.Fragments.EventsMain_Fragment;
import com.dorledor.dorledor.Fragments.ViewTask_Fragment;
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
 * Every array passed in must be at least as long as totaskidarr, because getCount takes the row
 * count from that array and each other array is read at the same position.
 */
public class ViewTaskAdapter extends BaseAdapter {
    /**
     * These widgets belong to the details dialog. They are reassigned on each row click, so they
     * always point at the dialog opened most recently.
     */
    TextView assignedto, taskdatetime, tasktitle, workgp, asset, status, prefdate, preftime, priority, taskdesc, estimatedtime, user1, user2, user3, consumedtime, workgplabel, remark;
  ArrayList<Event_Model> eventModel_array = new ArrayList<Event_Model>();
    /**
     * The click handlers read this static field when they run, not a captured local. Each dismiss
     * therefore acts on whichever dialog was stored here last, across all adapter instances.
     */
    public static Dialog dialog;
    static Button ok;
    Button back;
    LinearLayout li_assignto, li_esttime, li_contime;
    String workgp_label;
    /**
     * doInBackground sets this and onPostExecute reads it, to tell an offline failure from a
     * server or parse failure.
     */
    private Boolean neterror = false;
    GetTask getTask;
    static TextView errormsg;
    /**
     * The archive click sets this to the chosen task's id. GetTask sends it to the server and
     * later passes it to deleteadapter as the key of the local row to delete.
     */
    String taskid = "";
    static Button cancel;
    ProgressDialog pDialog;
    Context context;
    AppUtils utils;
    /**
     * The archive click fills this from AppUtils just before GetTask is started. The web service
     * call reads it in doInBackground.
     */
    static String clientid;
    static String response;
    /**
     * A single static slot for the parsed archive reply. onPostExecute checks this field rather
     * than its own argument.
     */
    static String parserResp;
    /**
     * The arrays are parallel: index i in each one describes the same task. The constructor keeps
     * the caller's array references.
     */
    String[] totaskidarr,totask_groupidarr,totask_tasktitlearr,totask_assetidarr,totask_preferdatearr,totask_prefertimearr,totask_workstatusidarr,totask_priorityidarr,
            totask_commentsarr,totask_entrysendsmsarr,totask_entrysendemailarr,totask_assignsendsmsarr,totask_assignsendemailarr,totask_rejectsendsmsarr,totask_rejectsendemailarr,
            totask_finishsendsmsarr,totask_finishsendemailarr,totask_assign_toarr,totask_assign_fromarr,totask_workstatusarr,totask_workgroupnamearr,totask_statusdescarr,
            totask_prioritydescarr,totask_assetnamearr,totask_assigntonamearr,totask_datetimearr,totask_enterdbyuseridarr,totask_createdbyusernamearr,totask_assigntaskdate,totask_cancelleddate,
            totask_rejecteddate,totask_finisheddate,totask_consumedtime,totask_estimatedtime,uptask_shareduser1,uptask_shareduser2,uptask_shareduser3;
    String cust_label, loc_label;
    String userid;
    TextView filter;
    /**
     * Position of the task being archived. onPostExecute uses it to read that task's fields from
     * the arrays.
     */
    int val;

    /**
     * The parameters are assigned by name, so their order here only has to match the caller's
     * order. Estimated time comes before consumed time in this list.
     */
    public ViewTaskAdapter(Context context, String[] totaskidarr,String[] totask_groupidarr,String[] totask_tasktitlearr,String[] totask_assetidarr,String[] totask_preferdatearr,String[] totask_prefertimearr,String[] totask_workstatusidarr,
                           String[] totask_priorityidarr,String[] totask_commentsarr,String[] totask_entrysendsmsarr,String[] totask_entrysendemailarr,String[] totask_assignsendsmsarr,String[] totask_assignsendemailarr,String[] totask_rejectsendsmsarr,String[] totask_rejectsendemailarr,
                           String[] totask_finishsendsmsarr,String[] totask_finishsendemailarr,String[] totask_assign_toarr,String[] totask_assign_fromarr,String[] totask_workstatusarr,String[] totask_workgroupnamearr,String[] totask_statusdescarr,
                           String[] totask_prioritydescarr,String[] totask_assetnamearr,String[] totask_assigntonamearr,String[] totask_datetimearr,String[] totask_enterdbyuseridarr,String[] totask_createdbyusernamearr,String[] totask_assigntaskdate,String[] totask_cancelleddate,
                           String[] totask_rejecteddate,String[] totask_finisheddate,String[] totask_estimatedtime,String[] totask_consumedtime,String[] uptask_shareduser1,String[] uptask_shareduser2,String[] uptask_shareduser3) {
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
        // The id array alone sets the row count. A longer companion array is harmless, but a
        // shorter one fails when its row is bound.
        return totaskidarr.length;
    }

    @Override
    public Object getItem(int position) {
        // The adapter holds no item objects. Callers use the position and read the arrays
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its child views are looked up only when there is no recycled
        // view. Otherwise the cached ViewHolder from the view's tag is reused. Because of this
        // reuse, every visibility change below must be set for each row, not left at its layout
        // default.
        if (view == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.xxxxxxxxxxxxxxxxx, null);
            holder = new ViewHolder();
            holder.li_layout = (LinearLayout) view.findViewById(R.id.linear_layout);
            holder.assignedto_li = (LinearLayout) view.findViewById(R.id.linear_assignedto);
            holder.txt_upcomevt_name = (TextView) view.findViewById(R.id.upcom_evtname);
            holder.upcom_date = (TextView) view.findViewById(R.id.upcom_date);
            holder.upcom_desc = (TextView) view.findViewById(R.id.upcom_desc);
            holder.upcom_createdby = (TextView) view.findViewById(R.id.upcom_createdby);
            holder.upcom_assignedto = (TextView) view.findViewById(R.id.upcom_assignedto);
            holder.upcom_status = (TextView) view.findViewById(R.id.upcom_status);
            holder.ass_date = (TextView) view.findViewById(R.id.txtdate);
            holder.assignedon = (TextView) view.findViewById(R.id.ass_dateon);
            holder.li_status = (LinearLayout) view.findViewById(R.id.li_status);
            holder.linear_date = (LinearLayout) view.findViewById(R.id.linear_date);
            holder.li_wrkgp = (LinearLayout) view.findViewById(R.id.li_wrkgp);
            holder.upcom_workgroup = (TextView) view.findViewById(R.id.upcom_workgroup);
            holder.linear_statusdate = (LinearLayout) view.findViewById(R.id.li_status_date);
            holder.statusdateon = (TextView) view.findViewById(R.id.status_dateon);
            holder.statusdate = (TextView) view.findViewById(R.id.statusdate);
            holder.txtworkgrplabel = (TextView) view.findViewById(R.id.txtworkgrplabel);
            holder.txt_upcomevt_datetime = (TextView) view.findViewById(R.id.upcom_evttime);
            holder.txt_editevent = (ImageView) view.findViewById(R.id.btn_edtevent);
            holder.img_cancel = (ImageView) view.findViewById(R.id.txt_cancel);
            holder.li_layout = (LinearLayout) view.findViewById(R.id.linear_layout);
            holder.imgview = (ImageView) view.findViewById(R.id.docimage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This is the assigned date, parsed from the stored form and shown as day-month-year. For
        // example, "2021-03-05 14:07:00" becomes "05-03-2021 14:07:00".
        String datetime = totask_assigntaskdate[position];
        Date TaskDate = null;
        try {
            // The stored format uses HH, the 0 to 23 hour field, and the row shows the same fields
            // reordered from year-month-day to day-month-year. A row with no assigned date
            // shows none.
            TaskDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // If parsing failed, TaskDate is still null, so the row shows an empty string rather than
        // a date.
        String TDate = TaskDate == null ? "" : format.format(TaskDate);
        holder.ass_date.setText(TDate);

        // The task's own date-time is converted the same way, into the date line of the row.
        String datetime_upcom = totask_datetimearr[position];
        Date TaskDate_upcom = null;
        try {
            TaskDate_upcom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime_upcom);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        SimpleDateFormat format_upcom = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String TDate_upcom = TaskDate_upcom == null ? "" : format_upcom.format(TaskDate_upcom);
        holder.upcom_date.setText(TDate_upcom);


        // A fresh AppUtils is made on each bind. The edit click handler later uses this same field
        // to read the login user id and user type.
        utils = new AppUtils(context);

        holder.txt_upcomevt_name.setText(totask_tasktitlearr[position]);
        holder.li_wrkgp.setVisibility(View.VISIBLE);
        // The work-group caption is also kept in a field, and the details dialog reuses it for its
        // own label.
        workgp_label = utils.getWorkgroup_label();
        holder.txtworkgrplabel.setText(workgp_label);
        holder.upcom_workgroup.setText(totask_workgroupnamearr[position]);
        holder.upcom_status.setText(totask_statusdescarr[position]);
        holder.upcom_desc.setText(totask_commentsarr[position]);
        holder.upcom_createdby.setText(totask_createdbyusernamearr[position]);


        // From here on, the status text alone decides what the row shows. The checks use equals,
        // so they are exact and case-sensitive.
        String totask_statusdescarr1 = totask_statusdescarr[position];

        // An "Assigned" row shows the assigned-on date, hides li_status, and shows the assignee's
        // name.
        if (totask_statusdescarr1.equals("Assigned")) {

            holder.linear_date.setVisibility(View.VISIBLE);
            holder.assignedon.setVisibility(View.VISIBLE);
            holder.ass_date.setVisibility(View.VISIBLE);
            holder.li_status.setVisibility(View.GONE);
            holder.assignedto_li.setVisibility(View.VISIBLE);
            holder.upcom_assignedto.setText(totask_assigntonamearr[position]);


        } else {
            // Any status other than "Assigned" hides the assignee section here. The "Finished"
            // branch below turns it back on, so these two blocks must stay in this order.
            holder.assignedto_li.setVisibility(View.GONE);
        }


        // Only a "Not Assigned" task gets the edit icon. The edit click handler checks the same
        // status again before navigating.
        if (totask_statusdescarr1.equals("Not Assigned")) {

            holder.txt_editevent.setVisibility(View.VISIBLE);
        } else
            holder.txt_editevent.setVisibility(View.GONE);

        // A "Finished" row shows the finished date in the status-date section. It also shows the
        // assignee and the assigned-on date, as an "Assigned" row does.
        if (totask_statusdescarr1.equals("Finished")) {
            String datetime_status = totask_finisheddate[position];
            Date TaskDate_status = null;
            try {
                TaskDate_status = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime_status);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat format_status = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String TDate_status = format_status.format(TaskDate_status);
            holder.statusdate.setText(TDate_status);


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

       else if (totask_statusdescarr1.equals("Cancelled")) {
            String datetime_status = totask_cancelleddate[position];
            Date TaskDate_status = null;
            try {
                TaskDate_status = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime_status);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat format_status = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String TDate_status = format_status.format(TaskDate_status);
            holder.statusdate.setText(TDate_status);



            holder.linear_statusdate.setVisibility(View.VISIBLE);
            holder.statusdateon.setVisibility(View.VISIBLE);
            holder.statusdate.setVisibility(View.VISIBLE);


        }

        else if (totask_statusdescarr1.equals("Rejected")) {
            String datetime_status = totask_rejecteddate[position];

            Date TaskDate_status = null;
            try {
                TaskDate_status = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime_status);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat format_status = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String TDate_status = format_status.format(TaskDate_status);
            holder.statusdate.setText(TDate_status);



            holder.linear_statusdate.setVisibility(View.VISIBLE);
            holder.statusdateon.setVisibility(View.VISIBLE);
            holder.statusdate.setVisibility(View.VISIBLE);

        } else {
            holder.linear_statusdate.setVisibility(View.GONE);
        }

        // This reads a static view on EventsMain_Fragment, which is unset when the list is opened
        // from another hub before the task hub.
        if (EventsMain_Fragment.filter != null) EventsMain_Fragment.filter.setVisibility(View.VISIBLE);



        // A row tap only shows details from the arrays already in memory. It still needs a network
        // connection, and when offline it shows the message dialog and returns before building the
        // details.
        holder.li_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isNetAvailable = Utilities.getInstance(context).isNetAvailable();
                if (!isNetAvailable) {
                    dialog = new Dialog(context);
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
                    return;
                }

                // The details dialog is built from its layout, and the shared widget fields are
                // pointed at this dialog's views.
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.viewtaskdetails);
                assignedto = (TextView) dialog.findViewById(R.id.txtassignto);
                taskdatetime = (TextView) dialog.findViewById(R.id.txt_datetime);
                tasktitle = (TextView) dialog.findViewById(R.id.txt_tasktitle);
                workgp = (TextView) dialog.findViewById(R.id.txt_taskgroup);
                workgplabel = (TextView) dialog.findViewById(R.id.txttaskgrp);
                asset = (TextView) dialog.findViewById(R.id.txt_asset);
                status = (TextView) dialog.findViewById(R.id.txt_status);
                prefdate = (TextView) dialog.findViewById(R.id.txt_eventdate);
                preftime = (TextView) dialog.findViewById(R.id.txt_eventtime);
                priority = (TextView) dialog.findViewById(R.id.txtpriority);
                taskdesc = (TextView) dialog.findViewById(R.id.txt_eventdesc);
                user1 = (TextView) dialog.findViewById(R.id.txtuser1);
                user2 = (TextView) dialog.findViewById(R.id.txtuser2);
                user3 = (TextView) dialog.findViewById(R.id.txtuser3);
                back = (Button) dialog.findViewById(R.id.btn_backevent);
                estimatedtime = (TextView) dialog.findViewById(R.id.txt_estimatedtime);
                consumedtime = (TextView) dialog.findViewById(R.id.txt_consumedtime);
                li_esttime = (LinearLayout) dialog.findViewById(R.id.li_esttime);
                li_contime = (LinearLayout) dialog.findViewById(R.id.li_contime);
                li_assignto = (LinearLayout) dialog.findViewById(R.id.layoutassign);
                workgplabel.setText(workgp_label);
                // times are stored in minutes, possibly with a decimal part
                final String[] split = totask_estimatedtime[position].split(Pattern.quote("."));
                String str_est = split[0];

                // The integer part is turned into whole hours by dividing by 60 and into leftover
                // minutes by taking the remainder.
                int minute=Integer.parseInt(str_est);

                int hours = minute / 60;
                String hrs_est=String.valueOf(hours);
                int minutes=minute % 60;
                String min_est=String.valueOf(minutes);

                // The consumed time goes through the same split and conversion. For example, "61"
                // gives 1 hour and 1 minute.
                final String[] split1 = totask_consumedtime[position].split(Pattern.quote("."));
                String str_con = split1[0];

                int minute1=Integer.parseInt(str_con);
                int hours1 = minute1 / 60;
                String hrs_con=String.valueOf(hours1);
                int minutes1=minute1 % 60;
                String min_con=String.valueOf(minutes1);

                user1.setText(uptask_shareduser1[position]);
                user2.setText(uptask_shareduser2[position]);
                user3.setText(uptask_shareduser3[position]);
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
                // The text is built as "<hours> Hours <minutes> Minutes", for example "2 Hours 15
                // Minutes".
                estimatedtime.setText(hrs_est+" " +"Hours"+" "+min_est+" "+"Minutes");
                System.out.println(totask_estimatedtime[position]);
                consumedtime.setText(hrs_con+" " +"Hours"+" "+min_con+" "+"Minutes");


                // For an "Assigned" task, the assignee row is shown and any compound drawables on
                // the assignee text are removed.
                String assigned = "Assigned";

                String statusdesc = totask_statusdescarr[position];
                if (statusdesc.equals(assigned)) {
                    li_assignto.setVisibility(View.VISIBLE);
                    assignedto.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
                // Only a "Finished" task shows its estimated and consumed times. For any other
                // status, those rows keep their layout visibility.
                String finished = "Finished";

                String finish = totask_statusdescarr[position];
                if (finish.equals(finished)) {
                    li_contime.setVisibility(View.VISIBLE);
                    li_esttime.setVisibility(View.VISIBLE);
                }


                // The dialog cannot be cancelled by touch, so only the back button and the key
                // listener below close it.
                dialog.setCancelable(false);
                dialog.show();
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();


                    }
                });
                // Back dismisses the details dialog; other keys keep working.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            arg0.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

            }
        });

        // A final copy of the holder, so the anonymous click listener can use it.
        final ViewHolder holder1 = holder;
        holder.txt_editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String event_id = holder1.str_eventid;
                final int position1 = position;
                String str_userid = utils.getLoginuserid();
                String user_type = utils.getUserType();


                String assigned = "Not Assigned";
                String assignedto = totask_statusdescarr[position];
                // The status is checked again at click time. Only "Not Assigned" tasks open the
                // editor, and any other status only shows a toast.
                if (assignedto.equals(assigned)) {

                    Fragment fragment = new EditTask_Fragment();
                    Bundle bundle = new Bundle();

                    // Bundle keys are matched by exact string, so the receiving fragment must read
                    // these keys exactly as written here.
                    bundle.putString("taskid", totaskidarr[position1]);
                    bundle.putString("wrkgrpname", totask_workgroupnamearr[position1]);
                    bundle.putString("tasktitile", totask_tasktitlearr[position1]);
                    bundle.putString("taskdesc", totask_commentsarr[position1]);
                    bundle.putString("preferdate", totask_preferdatearr[position1]);
                    bundle.putString("prefertime", totask_prefertimearr[position1]);
                    bundle.putString("priorityname", totask_prioritydescarr[position1]);
                    bundle.putString("assigntoid", totask_assign_toarr[position1]);

                    bundle.putString("entrysms", totask_entrysendsmsarr[position1]);
                    bundle.putString("entryemail", totask_entrysendemailarr[position1]);
                    bundle.putString("assignsms", totask_assignsendsmsarr[position1]);
                    bundle.putString("assignemail", totask_assignsendemailarr[position1]);
                    bundle.putString("rejectsms", totask_rejectsendsmsarr[position1]);
                    bundle.putString("rejectemail", totask_rejectsendemailarr[position1]);
                    bundle.putString("finishsms", totask_finishsendsmsarr[position1]);
                    bundle.putString("finishemail", totask_finishsendemailarr[position1]);
                    bundle.putString("assigntoname", totask_assigntonamearr[position1]);

                    bundle.putString("taskdatetime", totask_datetimearr[position1]);
                    bundle.putString("assetname", totask_assetnamearr[position1]);

                    bundle.putString("statusdesc", totask_statusdescarr[position1]);
                    bundle.putString("enteredby", totask_enterdbyuseridarr[position1]);


                    fragment.setArguments(bundle);

                    // The cast requires this adapter's context to be a FragmentActivity. Any other
                    // context throws a ClassCastException when the edit icon is tapped.
                    Utilities.getInstance(context).changeChildEventFragment(fragment,
                            "EditTask_Fragment", (FragmentActivity) context);
                }
               else {
                    Toast.makeText(context," Task Cnnot be edit",Toast.LENGTH_LONG).show();
                }
            }
        });


        // The archive icon refuses "Assigned" and "Not Assigned" tasks. For any other status, it
        // asks for confirmation before starting the server call.
        holder.img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position2 = position;
                // The user id and client id are read again at click time. The static clientid is
                // what GetTask sends to the server.
                utils = new AppUtils(context);
                userid = utils.getLoginuserid();
                clientid = utils.getClientid();
                String assigned = "Assigned";
                String str_assign = totask_statusdescarr[position];
                String notassigned = "Not Assigned";
                String str_notassign = totask_statusdescarr[position];


                // These are stored before the dialog opens, because GetTask reads taskid and val
                // only later, when it runs.
                taskid = totaskidarr[position2];
                val = position2;
                // Both variables hold the same status value, compared against the two statuses
                // that are refused.
                if ((str_assign.equals(assigned))||(str_notassign.equals(notassigned)))
                {
                    Toast.makeText(context,"Only Finished task can be Archieved",Toast.LENGTH_SHORT).show();
                }
                else {
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.exitapp_fragment);
                    dialog.setCancelable(false);

                    cancel = (Button) dialog.findViewById(R.id.cancel);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Do you want to add to Archieve ?");

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    // Confirming closes the dialog, checks the network again, and then either
                    // starts the archive request or shows the offline message.
                    ok.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  dialog.dismiss();
                                                  Boolean isNetAvailable = Utilities.getInstance(context).isNetAvailable();

                                                          if (isNetAvailable) {
                                                  {
                                                              // A fresh GetTask is created for each confirmation,
                                                              // because an AsyncTask instance can run only once.
                                                              getTask = new ViewTaskAdapter.GetTask();
                                                              getTask.execute("");

                                                  }
                                              } else {
                                                  // Without a network, this single-button dialog
                                                  // replaces the confirmation in the shared dialog
                                                  // field.
                                                  dialog = new Dialog(context);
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
                                          }

                                          });
                    // The confirmation dialog is shown only after both of its buttons have
                    // listeners.
                    dialog.show();
                }
            }
        });
        return view;
    }


    /**
     * The task is written to the archive table first, and the local row for groupid is deleted
     * only if that write succeeded. The message depends only on the archive result.
     */
    private void deleteadapter(String groupid, int position, TaskModel addTaskModel, String title, String prefdate, String pref, String con, String str, String created) {
        // The archive write happens first. Only when it reports success is the local task row with
        // this groupid deleted and the list reloaded.
        Boolean isDatainserted = DatabaseHelperFor_Archivetask.addtask(context, addTaskModel, title, prefdate,
                pref, con, str, created);
        if (isDatainserted == true) {
            DatabaseHelperFor_AddTask.deletetask(context, groupid);

            alert();
        } else {
            Toast.makeText(context, "Failed to finish task", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This overload only deletes the local row with the given id, with no archive write. The same
     * toast text is used on failure.
     */
    private void deleteadapter(String groupid, int position, TaskModel addTaskModel, String title, String prefdate, String pref, String id) {
        Boolean isTaskdeleted = DatabaseHelperFor_AddTask.deletetask(context, id);
        if (isTaskdeleted == true) {

            alert();
        } else {
            Toast.makeText(context, "Failed to finish task", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the archived-task toast, then replaces the current child fragment with a new
     * ViewTask_Fragment whose "groupid" argument is an empty string.
     */
    private void alert() {
        Toast toast = Toast.makeText(context,
                "Task moved to completed List-Archive",
                Toast.LENGTH_SHORT);
        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
        toast.show();

        Fragment fragment = new ViewTask_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupid", "");
        fragment.setArguments(bundle);

        Utilities.getInstance(context).changeChildEventFragment(fragment,
                "ViewTask_Fragment", (FragmentActivity) context);

    }

    /**
     * To cancel, the PendingIntent is rebuilt with the same target receiver class and the task id
     * as its request code, so AlarmManager can match the scheduled alarm. The id must be a decimal
     * integer, or parseInt throws a NumberFormatException.
     */
    private void cancelAlarm(String id) {
        int ids = Integer.parseInt(id);
        Intent intent = new Intent(context, MyBroadcastEventReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, ids, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);

    }
    /**
     * onPreExecute and onPostExecute run on the main thread and show or close the progress dialog.
     * doInBackground does the network call off that thread.
     */
    private class GetTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            parserResp = null;
            try {
                // Connectivity is checked again on the background thread, and the result is
                // recorded in neterror for onPostExecute.
                boolean isNetAvailable = NetworkInformation.isNetworkAvailable(context);
                if (isNetAvailable) {
                    neterror = false;
                    // The request carries the static clientid and the taskid chosen by the last
                    // archive click.
                    response = WebServices.
                            archievetaskviewforuser(clientid, taskid);
                    System.out.println("responsee ofe login===" + response);
                    if (response != null && response.length() > 0) {
                        // The reply is parsed only when it is non-null and non-empty. Otherwise
                        // parserResp stays null, and onPostExecute takes the failure path.
                        parserResp = Parser.archieveresponseresponse(response);

                    }


                } else {
                    neterror = true;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // parserResp is static; it is cleared at the start of each run and only assigned when a
            // non-empty response arrives, so a failed or skipped call leaves it null.
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(final String result) {
            // This checks the static parserResp, not the result argument. "1" means the archive
            // call succeeded: the progress dialog is closed, the task is kept in the local archive
            // table (the Archive tab of the daily-work screen) and alert() reloads the list.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                // The arguments fill deleteadapter by position. groupid is taskid, and the
                // TaskModel holds title, task date-time and preferred time. Then come the group
                // id, consumed time, work-status id, status text, preferred date and finished
                // date, in that order.
                deleteadapter(taskid, val, new TaskModel(totask_tasktitlearr[val], totask_datetimearr[val], totask_prefertimearr[val]),
                        totask_groupidarr[val], totask_consumedtime[val], totask_workstatusidarr[val],
                        totask_statusdescarr[val], totask_preferdatearr[val], totask_finisheddate[val]);
            } else {

                // An offline run only shows a toast. Any other failure shows the error text that
                // Parser.getArchivestatuserror returns.
                if (neterror) {
                    Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    String msg = Parser.getArchivestatuserror();
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText(msg);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                        }
                    });
                    dialog.show();

                }

            }
            // getTask is left pointing at a new instance that has not been started. The archive
            // click creates yet another one before it executes.
            getTask = new ViewTaskAdapter.GetTask();
        }
    }
    /**
     * Caches one row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    static class ViewHolder {
        private ImageView txt_editevent, img_cancel;
        private TextView ass_date;
        private String str_eventid;
        private ImageView imgview;
        private TextView txt_upcomevt_datetime;
        private TextView txt_upcomevt_name, upcom_date, upcom_desc, upcom_createdby, upcom_assignedto, upcom_status,
                assigned_date, statusdate, upcom_workgroup, txt_upcomevt_group, upcom_evtworkgroup,txtworkgrplabel;
        private LinearLayout li_wrkgp,assignedto_li;
        private LinearLayout li_layout, li_status;
        private LinearLayout linear_date, linear_statusdate;
        private TextView assignedon, statusdateon;
        private String datetime;

    }
}
