/*
 * Fills a task list from many parallel string arrays, all indexed by row position, and handles the
 * actions on each row. getView shows each row's dates as day-month-year and uses the status text
 * to choose which blocks are visible. Tapping a row opens a detail dialog with hours and minutes
 * worked out from minute counts. The edit icon opens EditTask_Fragment, but only for "Not
 * Assigned" tasks. The archive icon asks for confirmation and then runs GetTask, which relies on
 * the row index, task id and client id that the click stored in shared fields before it started;
 * on success the task moves to the local archive table and the task screen is reloaded.
 */
package com.dorledor.dorledor.Adapter;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
 * A BaseAdapter whose rows are known only by their position in the arrays the constructor
 * receives; no model object backs a row.
 */
public class ViewTaskFilterAdapter extends BaseAdapter {
    Context context;
    ArrayList<Event_Model> eventModel_array = new ArrayList<>();
    /**
     * Parallel column arrays: one index is one task across every array. getCount uses the length
     * of totaskidarr, so every array getView or a click handler reads must be at least that long,
     * or that read throws ArrayIndexOutOfBoundsException.
     */
    String[] totaskidarr, totask_tasktitlearr, totask_preferdatearr, totask_prefertimearr, totask_priorityidarr,totask_workstatusidarr,totask_assetidarr,totask_commentsarr,totask_assign_fromarr,totask_entrysendsmsarr,totask_entrysendemailarr,totask_assignsendsmsarr,totask_assignsendemailarr,totask_rejectsendsmsarr,totask_rejectsendemailarr,totask_prioritydescarr,totask_finishsendsmsarr,totask_finishsendemailarr,totask_workstatusarr,totask_statusdescarr,totask_enterdbyuseridarr,totask_createdbyusernamearr,totask_datetimearr,totask_assigntonamearr,totask_assetnamearr,totask_workgroupnamearr,totask_assign_toarr,totask_groupidarr,totask_cancelleddate,totask_rejecteddate,totask_finisheddate,totask_assigneddate,totask_estimatedtime,totask_consumedtime;
    /**
     * Views of the detail dialog. Each row tap looks them up again from the new dialog, so they
     * always refer to the most recently opened detail dialog.
     */
    TextView taskdatetime, tasktitle, workgp, asset, status, prefdate, preftime, priority, taskdesc, remark, estimatedtime,consumedtime;
    LinearLayout li_esttime,li_contime;
    /**
     * Written by GetTask.doInBackground on the worker thread and read by onPostExecute to tell "no
     * network" apart from a server error.
     */
    private Boolean neterror = false;
    ProgressDialog pDialog;
    /**
     * Row index saved by the archive click so that GetTask.onPostExecute can build the archived
     * TaskModel from the same row's arrays.
     */
    int val;
    /**
     * Id of the task being archived, set by the archive click and sent by GetTask to the web
     * service.
     */
    String taskid = "";
    /**
     * Static, so they are shared by every instance of this adapter. clientid is filled by the
     * archive click; response and parserResp hold the last web service reply and its parsed
     * result.
     */
    static String clientid,response,parserResp;
    String userid;
    /**
     * Static and reassigned each time any dialog here opens. Each dismiss listener closes whatever
     * dialog this field holds when the button is pressed, which is the one just shown as long as
     * dialogs are not stacked.
     */
    public static Dialog dialog;
    Button back;
    /**
     * Buttons and message view of the current single or confirm dialog, reused by every dialog
     * built in this class.
     */
    static Button ok,cancel;
    static TextView errormsg;
     AppUtils utils;
    /**
     * A new GetTask is created for each confirmation because an AsyncTask instance can run only
     * once.
     */
    GetTask obj1;

    @Override
    public int getCount() {
        // The row count is the number of task ids. A null id array makes this throw instead of
        // showing an empty list.
        return totaskidarr.length;
    }

    /**
     * Keeps references to the caller's arrays; nothing is copied, so later changes the caller
     * makes to an element show up on the next redraw.
     */
    public ViewTaskFilterAdapter(Context context, String[] totaskidarr, String[] totask_groupidarr,
                               String[] totask_tasktitlearr, String[] totask_assetidarr, String[] totask_preferdatearr, String[] totask_prefertimearr,
                               String[] totask_workstatusidarr, String[] totask_priorityidarr, String[] totask_commentsarr, String[] totask_entrysendsmsarr,
                               String[] totask_entrysendemailarr, String[] totask_assignsendsmsarr, String[] totask_assignsendemailarr, String[] totask_rejectsendsmsarr,
                               String[] totask_rejectsendemailarr, String[] totask_finishsendsmsarr, String[] totask_finishsendemailarr, String[] totask_assign_toarr,
                               String[] totask_assign_fromarr, String[] totask_workstatusarr, String[] totask_workgroupnamearr, String[] totask_statusdescarr,
                               String[] totask_prioritydescarr, String[] totask_assetnamearr, String[] totask_assigntonamearr, String[] totask_datetimearr,String[] totask_enterdbyuseridarr,String[] totask_createdbyusernamearr,
                                 String[] totask_cancelleddate,String[] totask_rejecteddate,String[] totask_finisheddate,String[] totask_assigneddate,String[] totask_estimatedtime,String[] totask_consumedtime




    ) {

        this.context = context;


        this.totaskidarr = totaskidarr;
        this.totask_assigneddate=totask_assigneddate;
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
        this.totask_enterdbyuseridarr=totask_enterdbyuseridarr;
        this.totask_createdbyusernamearr=totask_createdbyusernamearr;
        this.totask_cancelleddate=totask_cancelleddate;
        this.totask_rejecteddate=totask_rejecteddate;
        this.totask_finisheddate=totask_finisheddate;
        this.totask_consumedtime=totask_consumedtime;
        this.totask_estimatedtime=totask_estimatedtime;

    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every row. List callbacks that need the item get nothing, and
        // all handlers here work from the captured position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and findViewById run only when the list has no recycled view. The holder is
        // stored in the tag so a reused row skips these lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.xxxxxxxxxxxxxxxxx, null);

            holder = new ViewHolder();
            holder.li_layout = (LinearLayout) convertView
                    .findViewById(R.id.linear_layout);
            holder.assignedto_li = (LinearLayout) convertView
                    .findViewById(R.id.linear_assignedto);
            holder.txt_upcomevt_name = (TextView) convertView
                    .findViewById(R.id.upcom_evtname);
            holder.upcom_date = (TextView) convertView
                    .findViewById(R.id.upcom_date);

            holder.upcom_desc = (TextView) convertView
                    .findViewById(R.id.upcom_desc);
            holder.upcom_createdby = (TextView) convertView
                    .findViewById(R.id.upcom_createdby);
            holder.upcom_assignedto = (TextView) convertView
                    .findViewById(R.id.upcom_assignedto);
            holder.upcom_status = (TextView) convertView
                    .findViewById(R.id.upcom_status);
            holder.ass_date = (TextView) convertView
                    .findViewById(R.id.txtdate);
            holder.assignedon = (TextView) convertView
                    .findViewById(R.id.ass_dateon);
            holder.li_status = (LinearLayout) convertView
                    .findViewById(R.id.li_status);
            holder.linear_date = (LinearLayout) convertView
                    .findViewById(R.id.linear_date);
            holder.li_wrkgp = (LinearLayout) convertView
                    .findViewById(R.id.li_wrkgp);
            holder.upcom_workgroup = (TextView) convertView
                    .findViewById(R.id.upcom_workgroup);
            holder.linear_statusdate = (LinearLayout) convertView
                    .findViewById(R.id.li_status_date);
            holder.statusdateon = (TextView) convertView
                    .findViewById(R.id.status_dateon);
            holder.statusdate = (TextView) convertView
                    .findViewById(R.id.statusdate);

            holder.txt_upcomevt_datetime = (TextView) convertView
                    .findViewById(R.id.upcom_evttime);
            holder.txt_editevent = (ImageView) convertView
                    .findViewById(R.id.btn_edtevent);
            holder.img_cancel = (ImageView) convertView
                    .findViewById(R.id.txt_cancel);
            holder.li_layout = (LinearLayout) convertView
                    .findViewById(R.id.linear_layout);

            holder.imgview = (ImageView) convertView
                    .findViewById(R.id.docimage);

            // The holder travels with the view. Every visibility set further down must be set on
            // every pass, or a recycled row keeps the state of the task it showed before.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



            Date date = null;
            // Parsing and output use the 0 to 23 hour field HH, so 14:30 shows as 14:30.
            String pattern="yyyy-MM-dd HH:mm:ss";
            // The creation timestamp comes from totask_datetimearr for this row.
            String strformateddate=totask_datetimearr[position];
            SimpleDateFormat format=new SimpleDateFormat(pattern);
            try {
                // Precondition: the string matches yyyy-MM-dd HH:mm:ss, because the parsed value
                // is formatted on the next lines.
                date=format.parse(strformateddate);
            }catch (ParseException e)
            {
                // On a parse failure only the stack trace is printed and date stays null.
                e.printStackTrace();
            }
               // The same fields are output in day-month-year order with the time kept as it is,
               // so a yyyy-MM-dd HH:mm:ss value comes out as dd-MM-yyyy HH:mm:ss.
               String finaldate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date);
               holder.upcom_date.setText(finaldate);

              holder.txt_upcomevt_name.setText(totask_tasktitlearr[position]);
                holder.upcom_assignedto.setText(totask_assigntonamearr[position]);
                holder.upcom_status.setText(totask_statusdescarr[position]);
                holder.upcom_desc.setText(totask_commentsarr[position]);

            holder.li_wrkgp.setVisibility(View.VISIBLE);
                holder.upcom_workgroup.setText(totask_workgroupnamearr[position]);
                holder.upcom_createdby.setText(totask_createdbyusernamearr[position]);


                // Status text decides the layout below. The comparisons are exact and
                // case-sensitive: "Assigned", "Not Assigned", "Finished", "Cancelled", "Rejected".
                // A null status makes equals throw.
                String check = totask_statusdescarr[position];

         // The assigned date is parsed for every row whatever the status; a row with none shows
         // none.
         String strDate=totask_assigneddate[position];
                String pattern1="yyyy-MM-dd HH:mm:ss";

                SimpleDateFormat format1=new SimpleDateFormat(pattern1);

                Date date1 = null;
                try {
                    date1=format1.parse(strDate);
                }catch (ParseException e)
                {
                    e.printStackTrace();
                }
            String finaldate1 = date1 == null ? "" : new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date1);
            holder.ass_date.setText(finaldate1);

            // Assigned rows show the assigned date and hide the status block. Every other status
            // shows the status block and hides the assigned-to block here.
            if (check.equals("Assigned")) {

                holder.assignedto_li.setVisibility(View.VISIBLE);
                holder.linear_date.setVisibility(View.VISIBLE);
                holder.assignedon.setVisibility(View.VISIBLE);
                holder.ass_date.setVisibility(View.VISIBLE);
                holder.li_status.setVisibility(View.GONE);
                holder.upcom_assignedto.setText(totask_assigntonamearr[position]);

            } else {

                holder.li_status.setVisibility(View.VISIBLE);
                holder.assignedto_li.setVisibility(View.GONE);
            }

          // The edit icon is shown only for tasks not yet assigned; the click handler checks the
          // same status again.
          if (check.equals("Not Assigned")) {
             holder.txt_editevent.setVisibility(View.VISIBLE);
        } else {
          holder.txt_editevent.setVisibility(View.GONE);
          }

         // Reset first so a recycled row never keeps the status-date line of an earlier Finished,
         // Cancelled or Rejected row. Only those three statuses turn it back on below.
         holder.linear_statusdate.setVisibility(View.GONE);
         // Runs after the Assigned/else block. A Finished task first had assignedto_li hidden by
         // the else branch; this branch shows it again together with the assigned date and fills
         // the status date from the finished date.
         if (check.equals("Finished")) {



             String strDate1= totask_finisheddate[position];
             String pattern2="yyyy-MM-dd HH:mm:ss";
             SimpleDateFormat format2=new SimpleDateFormat(pattern2);
             Date date2 = null;
             try {
                 date2=format2.parse(strDate1);
             }catch (ParseException e)
             {
                 e.printStackTrace();
             }
             String finaldate2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date2);
             holder.statusdate.setText(finaldate2);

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

            // Cancelled shows the cancelled date in the status-date line. The assigned-to block
            // stays hidden from the else branch above.
            if (check.equals("Cancelled")) {

                String strDate1= totask_cancelleddate[position];
                String pattern2="yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat format2=new SimpleDateFormat(pattern2);
                Date date2 = null;
                try {
                    date2=format2.parse(strDate1);
                }catch (ParseException e)
                {
                    e.printStackTrace();
                }
                String finaldate2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date2);
                holder.statusdate.setText(finaldate2);
                holder.linear_statusdate.setVisibility(View.VISIBLE);
                holder.statusdateon.setVisibility(View.VISIBLE);
                holder.statusdate.setVisibility(View.VISIBLE);

            }

            // Rejected works like Cancelled but reads totask_rejecteddate.
            if (check.equals("Rejected")) {

                String strDate1= totask_rejecteddate[position];
                String pattern2="yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat format2=new SimpleDateFormat(pattern2);
                Date date2 = null;
                try {
                    date2=format2.parse(strDate1);
                }catch (ParseException e)
                {
                    e.printStackTrace();
                }
                String finaldate2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date2);
                holder.statusdate.setText(finaldate2);
                holder.linear_statusdate.setVisibility(View.VISIBLE);
                holder.statusdateon.setVisibility(View.VISIBLE);
                holder.statusdate.setVisibility(View.VISIBLE);

            }
        // Row tap opens the read-only detail dialog for this position; position is final so the
        // listener keeps the row it was bound to.
        holder.li_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a connection only this notice is shown, as in ViewTaskAdapter.
                if (!Utilities.getInstance(context).isNetAvailable()) {
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);

                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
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
                // The dialog is built fresh on each tap, and the field views below are looked up
                // from it.
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.viewtaskdetails);

                taskdatetime = (TextView) dialog.findViewById(R.id.txt_datetime);
                tasktitle = (TextView) dialog.findViewById(R.id.txt_tasktitle);
                workgp = (TextView) dialog.findViewById(R.id.txt_taskgroup);
                asset = (TextView) dialog.findViewById(R.id.txt_asset);
                status = (TextView) dialog.findViewById(R.id.txt_status);
                prefdate = (TextView) dialog.findViewById(R.id.txt_eventdate);
                preftime = (TextView) dialog.findViewById(R.id.txt_eventtime);
                priority = (TextView) dialog.findViewById(R.id.txtpriority);
                taskdesc = (TextView) dialog.findViewById(R.id.txt_eventdesc);
                back = (Button) dialog.findViewById(R.id.btn_backevent);
              estimatedtime = (TextView) dialog.findViewById(R.id.txt_estimatedtime);
               consumedtime = (TextView) dialog.findViewById(R.id.txt_consumedtime);
               li_esttime = (LinearLayout) dialog.findViewById(R.id.li_esttime);
                li_contime = (LinearLayout) dialog.findViewById(R.id.li_contime);

                // split takes a regex, so the dot is quoted; an unquoted "." would match every
                // character. Only the integer part of the minutes is kept, e.g. "135.50" shows as
                // "2 Hours 15 Minutes".
                String estimatedtime23=totask_estimatedtime[position];
                String[] valarraygroup = estimatedtime23.split(Pattern.quote("."));
                final String estimatedval= valarraygroup[0];

                // consumed time is given in minutes
                String consumedtim=totask_consumedtime[position];
                String[] valarraygroup1 = consumedtim.split(Pattern.quote("."));
                 // Precondition: the part before the dot must be integer text, or parseInt throws
                 // NumberFormatException and the dialog is not shown. For example "135" gives
                 // 135/60 = 2 hours and 135%60 = 15 minutes.
                 int consumedval = Integer.parseInt(valarraygroup1[0]);
                 int hours = consumedval/60;
                 int minustes = consumedval%60;
                final String mins=String.valueOf(minustes);
                String hrs=String.valueOf(hours);


                // The detail dialog shows the raw timestamp string, not the day-month-year form
                // used in the row.
                taskdatetime.setText(totask_datetimearr[position]);
               tasktitle.setText(totask_tasktitlearr[position]);
               workgp.setText(totask_workgroupnamearr[position]);
               asset.setText(totask_assetnamearr[position]);
               status.setText(totask_statusdescarr[position]);
               prefdate.setText(totask_preferdatearr[position]);
               preftime.setText(totask_prefertimearr[position]);
               priority.setText(totask_prioritydescarr[position]);
               taskdesc.setText(totask_commentsarr[position]);

                // Estimated time goes through the same minutes-to-hours conversion, for example
                // "90" becomes "1 Hours 30 Minutes".
                estimatedtime.setText(Integer.parseInt(estimatedval)/60+" Hours "+Integer.parseInt(estimatedval)%60+" Minutes");
                consumedtime.setText(hrs+" Hours "+mins+" Minutes");

                String checkforstatus=totask_statusdescarr[position];

                // Only Finished tasks turn the estimated and consumed time lines on. For other
                // statuses they keep the visibility the layout gives them, though the text is
                // still filled.
                if(checkforstatus.equals("Finished"))
                {
                    li_contime.setVisibility(View.VISIBLE);
                    li_esttime.setVisibility(View.VISIBLE);
                }

                dialog.setCancelable(false);
                dialog.show();
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });



                dialog.setCancelable(false);
                dialog.show();

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        });

          // Edit icon: builds an EditTask_Fragment from this row's arrays. The choice to open it
          // depends only on the status text.
          holder.txt_editevent.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                  String eventid = holder.str_eventid;

                  int val = position;
                  utils=new AppUtils(context);
                  String checkuserid=utils.getLoginuserid();
                  String checkrole=utils.getUserType();

                  String check_statusdesc=totask_statusdescarr[position];


                    // Only a "Not Assigned" task is opened for editing. Any other status gets a
                    // toast.
                    if (check_statusdesc.equals("Not Assigned")) {
                        Fragment newFragment = new EditTask_Fragment();
                        Bundle bundle = new Bundle();
                        // Bundle keys are read by EditTask_Fragment under exactly these spellings,
                        // so renaming one here breaks that fragment's lookup.
                        bundle.putString("taskid", totaskidarr[val]);
                        bundle.putString("wrkgrpname", totask_workgroupnamearr[val]);
                        bundle.putString("tasktitile", totask_tasktitlearr[val]);
                        bundle.putString("taskdesc", totask_commentsarr[val]);
                        bundle.putString("preferdate", totask_preferdatearr[val]);
                        bundle.putString("prefertime", totask_prefertimearr[val]);
                        bundle.putString("priorityname", totask_prioritydescarr[val]);
                        bundle.putString("assigntoid", totask_assign_toarr[val]);
                        bundle.putString("entrysms", totask_entrysendsmsarr[val]);
                        bundle.putString("entryemail", totask_entrysendemailarr[val]);
                        bundle.putString("assignsms", totask_assignsendsmsarr[val]);
                        bundle.putString("assignemail", totask_assignsendemailarr[val]);
                        bundle.putString("rejectsms", totask_rejectsendsmsarr[val]);
                        bundle.putString("rejectemail", totask_rejectsendemailarr[val]);
                        bundle.putString("finishsms", totask_finishsendsmsarr[val]);
                        bundle.putString("finishemail", totask_finishsendemailarr[val]);
                        bundle.putString("assigntoname", totask_assigntonamearr[val]);
                        bundle.putString("taskdatetime", totask_datetimearr[val]);
                        bundle.putString("assetname", totask_assetnamearr[val]);
                        bundle.putString("statusdesc", totask_statusdescarr[val]);
                        bundle.putString("enteredby", totask_enterdbyuseridarr[val]);

                        newFragment.setArguments(bundle);
                   // The cast requires the adapter's context to be a FragmentActivity; any other
                   // Context throws ClassCastException here.
                   Utilities.getInstance(context).changeChildEventFragment(newFragment,
                   "EditTask_Fragment", ((FragmentActivity) context));

                  }

                  else {

                            Toast.makeText(context, " Task Cnnot be edit", Toast.LENGTH_LONG).show();
                        
                    }

                }
        });

        // Archive icon. It stores the row index, task id, user id and client id in fields before
        // any request, because GetTask takes no row data through its parameters and reads these
        // fields instead.
        holder.img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                int checkval = position;
                utils=new AppUtils(context);
                userid=utils.getLoginuserid();
                clientid = utils.getClientid(); 

                String getstatusdecsval=totask_statusdescarr[checkval];
                taskid=totaskidarr[checkval];
                val = checkval;


                // Assigned and Not Assigned tasks are refused with a toast. Finished, Cancelled,
                // Rejected and any other status text get the confirm dialog.
                if(getstatusdecsval.equals("Assigned") || getstatusdecsval.equals("Not Assigned"))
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
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Confirming closes the dialog and checks the network again at that moment.
                    // Only if it is available does GetTask start; otherwise the no-connection
                    // dialog is shown.
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            dialog.dismiss();
                            if (Utilities.getInstance(context).isNetAvailable()) {

                                obj1 = new GetTask();
                                // The string argument is not read by doInBackground; all inputs
                                // come from the fields set above.
                                obj1.execute("");
                            } else {

                                dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(
                                        new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.singledialog);
                                dialog.setCancelable(false);

                                ok = (Button) dialog.findViewById(R.id.ok);
                                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                                errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        }
                    });
                    dialog.show();
                }

            }
        });

        return convertView;
    }
    /**
     * Adds the task to the archive table, then deletes it from the task table only if the add
     * succeeded. Success is reported from the add result only.
     */
    private void deleteadapter(String checktaskid,int val,TaskModel taskModel,String valforem,String valforprofile,String valforcompana,String valforsecond,String valforthird,String valforfourth)
    {
        // The archive row is built from the TaskModel plus six loose strings, passed by position
        // in the order GetTask.onPostExecute supplies them.
        Boolean addornot= DatabaseHelperFor_Archivetask.addtask(context,taskModel,valforem,valforprofile,valforcompana
                ,valforsecond,valforthird,valforfourth);

        if (addornot) {
            Boolean delete2 = Boolean.valueOf(DatabaseHelperFor_AddTask.deletetask(context,checktaskid));

            alert();
        }

        else {
            Toast.makeText(context,"Failed to finish task",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Overload that only deletes the local task, keyed by checkfromcommon rather than checktaskid.
     * The other parameters are not read, and a successful delete leads to the same alert and
     * redirect.
     */
    private void deleteadapter(String checktaskid,int val,TaskModel taskModel,String valforem,String valforprofile,String valforcompana,String checkfromcommon)
    {



        Boolean deleteasck = DatabaseHelperFor_AddTask.deletetask(context, checkfromcommon);

        if (deleteasck) {

            alert();
        }
        else {
            Toast.makeText(context,"Failed to finish task",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows a toast on the toast_drawable background, then replaces the current child fragment
     * with a fresh ViewTask_Fragment, so the list is rebuilt without the archived task.
     */
    private  void alert()
    {
        Toast toast = Toast.makeText(context, "Task moved to completed List-Archive", Toast.LENGTH_SHORT);
        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
        toast.show();

        /*** After move to completed list, fragment redirects to task page **/
                        Fragment newFragment1 = new ViewTask_Fragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("groupid", "");
                        newFragment1.setArguments(bundle1);
                        // The same FragmentActivity cast as in the edit handler applies here.
                        Utilities.getInstance(context).changeChildEventFragment(newFragment1,
                                "ViewTask_Fragment", ((FragmentActivity) context));

                    }

    /**
     * Cancels a pending alarm. AlarmManager matches the PendingIntent on request code and on an
     * intent for MyBroadcastEventReceiver, so alarmid must be the request code used when the alarm
     * was set, and it must be integer text or parseInt throws.
     */
    private void cancelAlarm(String alarmid)
    {
        int requestcode = Integer.parseInt(alarmid);
        Intent intent = new Intent(context, MyBroadcastEventReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestcode, intent, 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }

    /**
     * Archive request. onPreExecute and onPostExecute run on the UI thread and doInBackground on a
     * worker thread. Shared fields carry the task id in and the result out.
     */
    private class GetTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // A progress dialog that cannot be cancelled blocks the screen until onPostExecute
            // dismisses it on every branch.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Cleared first so a reply left over from an earlier run cannot be read as this run's
            // result.
            parserResp = null;
            try {
                // Connectivity is checked again on the worker thread, and neterror records the
                // outcome for onPostExecute.
                if (NetworkInformation.isNetworkAvailable(context)) {
                    neterror = false;
                    // Sends the clientid and taskid stored by the archive click; both fields must
                    // be set before execute is called.
                    response = WebServices.archievetaskviewforuser(clientid, taskid);
                    System.out.println("responsee ofe login===" + response);
                    // parserResp is static and cleared at the start of each run. A null or empty
                    // response, or an exception, leaves it null, and onPostExecute reads that
                    // value.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.archieveresponseresponse(response);
                    }

                } else {
                    neterror = true;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The returned value and the static parserResp are the same string; onPostExecute
            // reads the field rather than its result parameter.
            return parserResp;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            // Written as "1".equals so a null parserResp falls through to the other branches. On
            // success the progress dialog is closed, the task is kept in the local archive table
            // (the Archive tab of the daily-work screen) and alert() reloads the task list.
            if ("1".equals(parserResp)) {

                pDialog.dismiss();
                // Archives row val. The TaskModel takes title, creation timestamp and preferred
                // time. The next six strings are group id, consumed time, work status id, status
                // text, preferred date and finished date, in that order, matching deleteadapter's
                // parameters by position.
                deleteadapter(taskid, val, new TaskModel(totask_tasktitlearr[val], totask_datetimearr[val], totask_prefertimearr[val]),
                        totask_groupidarr[val], totask_consumedtime[val], totask_workstatusidarr[val],
                        totask_statusdescarr[val], totask_preferdatearr[val], totask_finisheddate[val]);

            } else if (neterror) {

                // neterror is true only when the worker-thread network check failed, so this
                // message does not appear for a server-side rejection.
                Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                // The error text comes from Parser after the reply has been parsed, and is shown
                // as it is in a one-button dialog.
                String responseval = Parser.getArchivestatuserror();

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);

                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(responseval);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            // Replaces the finished task with an unstarted one, because an AsyncTask instance
            // cannot run a second time.
            obj1 = new GetTask();

        }
    }

    /**
     * Holds the views of one inflated row so getView can rebind a recycled row without searching
     * the view tree again.
     */
    static class ViewHolder {
        private TextView assignedon,statusdate,statusdateon,upcom_createdby,upcom_workgroup;
        private String str_eventid, datetime;
        private ImageView txt_editevent,img_cancel,imgview;
        private TextView txt_upcomevt_datetime,txt_upcomevt_name,txt_upcomevt_group,upcom_status,upcom_assignedto,upcom_date,upcom_evtworkgroup,upcom_desc,ass_date;
        private LinearLayout li_layout,assignedto_li,li_status,linear_date,li_wrkgp,linear_statusdate;


    }


}
