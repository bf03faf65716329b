/*
 * Binds scheduled tasks to list rows from thirty parallel string arrays, where one index across
 * all of them describes one task and the row count comes from the task id array. getView inflates
 * and caches a row's views on first use, then on every call fills the text, shows the assigned
 * date and assignee line only for "Assigned" tasks, and turns dates into day-first order. The edit
 * icon packs the row's fields into a Bundle and opens EditScheduleTask_Fragment, but only for "Not
 * Assigned" or "Assigned" tasks. Private helpers archive or delete a task through the database
 * helpers and then navigate to ViewTaskSchedule_Fragment, or cancel a broadcast alarm.
 */
package com.dorledor.dorledor.Adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Database.DatabaseHelperFor_AddTask;
import com.dorledor.dorledor.Database.DatabaseHelperFor_Archivetask;
import com.dorledor.dorledor.Fragments.EditScheduleTask_Fragment;
import com.dorledor.dorledor.Fragments.TaskSchedule_mainFragment;
import com.dorledor.dorledor.Fragments.ViewTaskSchedule_Fragment;
import com.dorledor.dorledor.Model.TaskModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewScheduleAdapter extends BaseAdapter{
    Context context;
    /**
     * Each array holds one field per task at the same index; getView and the edit listener read
     * them by position, so none may be shorter than totaskidarr.
     */
    String[] totaskidarr;
    String[] totask_groupidarr;
    String[] totask_tasktitlearr;
    String[] totask_assetidarr;
    String[] totask_preferdatearr;
    String[] totask_prefertimearr;
    String[] totask_workstatusidarr;
    String[] totask_priorityidarr;
    String[] totask_commentsarr;
    String[] totask_entrysendsmsarr;
    String[] totask_entrysendemailarr;
    String[] totask_assignsendsmsarr;
    String[] totask_assignsendemailarr;
    String[] totask_rejectsendsmsarr;
    String[] totask_rejectsendemailarr;
    String[] totask_finishsendsmsarr;
    String[] totask_finishsendemailarr;
    String[] totask_assign_toarr;
    String[] totask_assign_fromarr;
    String[] totask_workstatusarr;
    String[] totask_workgroupnamearr;
    String[] totask_statusdescarr;
    String[] totask_prioritydescarr;
    String[] totask_assetnamearr;
    String[] totask_assigntonamearr;
    String[] totask_datetimearr;
    String[] totask_enterdbyuseridarr;
    String[] totask_createdbyusernamearr;
    String[] totask_assignedtaskdatearr;
    String[] totask_estimatedtime;
    /**
     * Replaced with a new AppUtils on every edit click rather than being set in the constructor.
     */
    AppUtils utils;
    int val;

    /**
     * Stores all thirty array references as given, without copying, so edits to their contents
     * appear on the next bind and the caller must keep them parallel.
     */
    public ViewScheduleAdapter(Context context,
                               String[] totaskidarr,
                               String[] totask_groupidarr,
                               String[] totask_tasktitlearr,
                               String[] totask_assetidarr,
                               String[] totask_preferdatearr,
                               String[] totask_prefertimearr,
                               String[] totask_workstatusidarr,
                               String[] totask_priorityidarr,
                               String[] totask_commentsarr,
                               String[] totask_entrysendsmsarr,
                               String[] totask_entrysendemailarr,
                               String[] totask_assignsendsmsarr,
                               String[] totask_assignsendemailarr,
                               String[] totask_rejectsendsmsarr,
                               String[] totask_rejectsendemailarr,
                               String[] totask_finishsendsmsarr,
                               String[] totask_finishsendemailarr,
                               String[] totask_assign_toarr,
                               String[] totask_assign_fromarr,
                               String[] totask_workstatusarr,
                               String[] totask_workgroupnamearr,
                               String[] totask_statusdescarr,
                               String[] totask_prioritydescarr,
                               String[] totask_assetnamearr,
                               String[] totask_assigntonamearr,
                               String[] totask_datetimearr,
                               String[] totask_enterdbyuseridarr,
                               String[] totask_createdbyusernamearr,
                               String[] totask_assignedtaskdatearr,
                               String[] totask_estimatedtime)
    {
        this.context = context;
        this.totask_estimatedtime=totask_estimatedtime;
        this.totaskidarr=totaskidarr;
        this.totask_groupidarr=totask_groupidarr;
        this.totask_tasktitlearr=totask_tasktitlearr;
        this.totask_assetidarr=totask_assetidarr;
        this.totask_preferdatearr=totask_preferdatearr;
        this.totask_prefertimearr=totask_prefertimearr;

        this.totask_workstatusidarr=totask_workstatusidarr;
        this.totask_priorityidarr=totask_priorityidarr;
        this.totask_commentsarr=totask_commentsarr;
        this.totask_entrysendsmsarr=totask_entrysendsmsarr;
        this.totask_entrysendemailarr=totask_entrysendemailarr;
        this.totask_assignsendsmsarr=totask_assignsendsmsarr;
        this.totask_assignsendemailarr=totask_assignsendemailarr;
        this.totask_rejectsendsmsarr=totask_rejectsendsmsarr;
        this.totask_rejectsendemailarr=totask_rejectsendemailarr;
        this.totask_finishsendsmsarr=totask_finishsendsmsarr;
        this.totask_finishsendemailarr=totask_finishsendemailarr;
        this.totask_assign_toarr=totask_assign_toarr;
        this.totask_assign_fromarr=totask_assign_fromarr;
        this.totask_workstatusarr=totask_workstatusarr;
        this.totask_workgroupnamearr=totask_workgroupnamearr;
        this.totask_statusdescarr=totask_statusdescarr;
        this.totask_prioritydescarr=totask_prioritydescarr;
        this.totask_assetnamearr=totask_assetnamearr;
        this.totask_assigntonamearr=totask_assigntonamearr;
        this.totask_datetimearr=totask_datetimearr;
        this.totask_enterdbyuseridarr=totask_enterdbyuseridarr;
        this.totask_createdbyusernamearr=totask_createdbyusernamearr;
        this.totask_assignedtaskdatearr=totask_assignedtaskdatearr;

    }

    @Override
    public int getCount() {
        // Only the id array sets the count; a shorter companion array throws
        // ArrayIndexOutOfBoundsException when its row is bound or edited.
        return totaskidarr.length;
    }

    /**
     * No item object or stable id is offered; task data is read from the arrays by position
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final because the edit click listener below captures it.
        final ViewHolder holder;

        // A null convertView means the list has no recycled row to offer, so the layout is
        // inflated and its views are looked up once.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = vi.inflate(R.layout.viewscheduleupcoming, null);

            holder = new ViewHolder();
            holder.upcom_dtee = (TextView) convertView.findViewById(R.id.upcom_dtee);
            holder.coma = (TextView) convertView.findViewById(R.id.coma);
            holder.txt_upcomevt_name = (TextView) convertView.findViewById(R.id.upcom_evtname);
            holder.upcom_desc = (TextView) convertView.findViewById(R.id.upcom_desc);


            holder.upcom_assignedto = (TextView) convertView.findViewById(R.id.upcom_assignedto);
            holder.upcom_createdby = (TextView) convertView.findViewById(R.id.upcom_createdby);
            holder.upcom_status = (TextView) convertView.findViewById(R.id.upcom_status);
            holder.upcom_date = (TextView) convertView.findViewById(R.id.upcom_date);
            holder.txt_editevent = (ImageView) convertView.findViewById(R.id.btn_edtevent);

            holder.img_cancel = (ImageView) convertView.findViewById(R.id.txt_cancel);

            holder.li_layout = (LinearLayout) convertView.findViewById(R.id.linear_layout);
            holder.imgview = (ImageView) convertView.findViewById(R.id.docimage);
            holder.main_layout=(LinearLayout)convertView.findViewById(R.id.main_layout);
            holder.linearasign=(LinearLayout)convertView.findViewById(R.id.linearassign);
            holder.status_layout=(LinearLayout)convertView.findViewById(R.id.linear_status);
            convertView.setTag(holder);
            // Every fresh inflation also reveals the static filter view of
            // TaskSchedule_mainFragment, so that field must already be set before this list binds
            // or a NullPointerException follows.
            TaskSchedule_mainFragment.filter.setVisibility(View.VISIBLE);
        }
        else {
            // Recycled rows bring back the holder placed on their tag when they were first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Status text is matched exactly and case-sensitively; an "Assigned" row shows the comma,
        // assigned date and assignee line and hides the status block.
        if(totask_statusdescarr[position].equals("Assigned"))
        {
            holder.coma.setVisibility(View.VISIBLE);
            holder.status_layout.setVisibility(View.GONE);
            holder.upcom_dtee.setVisibility(View.VISIBLE);
            holder.linearasign.setVisibility(View.VISIBLE);
            String assignedtaskdate=totask_assignedtaskdatearr[position];
            Date date=null;
            try {
                 // A new formatter is made per call; if the stored date does not start with the
                 // year-first pattern the ParseException is only logged and date stays null.
                 date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(assignedtaskdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            // Falls back to the raw stored string so an unparseable date still shows something.
            String formattedDate = date != null ? formatter.format(date) : assignedtaskdate;
            holder.upcom_dtee.setText(formattedDate);
        }
        else
        {
            // Every other status hides these views explicitly, because a recycled row may still
            // carry the visible state from an earlier "Assigned" task.
            holder.upcom_dtee.setVisibility(View.GONE);
            holder.coma.setVisibility(View.GONE);
            holder.linearasign.setVisibility(View.GONE);
        }
        // The task's own date-time goes through the same year-first to day-first conversion, with
        // the same fallback to the raw text.
        String datestr=totask_datetimearr[position];
        Date dt=null;
        try {
            dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = dt != null ? formatter.format(dt) : datestr;
        holder.upcom_date.setText(formattedDate);

        holder.txt_upcomevt_name.setText(totask_tasktitlearr[position]);
        holder.upcom_desc.setText(totask_commentsarr[position]);
        holder.upcom_assignedto.setText(totask_assigntonamearr[position]);
        holder.upcom_status.setText(totask_statusdescarr[position]);
        // Text is set on every bind so a recycled row never keeps a previous task's values.
        holder.upcom_createdby.setText(totask_createdbyusernamearr[position]);
        /*--------------------Functionality  Edit---------------*/
        holder.txt_editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event_id = holder.str_eventid;
                // position is a final parameter, so each listener keeps the index of the row it
                // was bound for.
                int pos = position;

                utils = new AppUtils(context);
                utils.getLoginuserid();
                utils.getUserType();
                // Status is read from the array at click time using the captured position, not
                // from the row's displayed text.
                String strstatus=totask_statusdescarr[pos];

                // Only tasks that are not yet in progress can be edited
                if(strstatus.equals("Not Assigned") || strstatus.equals("Assigned")){
                    Fragment secondFragment=  new EditScheduleTask_Fragment();
                    // The key strings are spelled as they stand here (for example "tasktitile");
                    // any code reading these arguments must use the same spellings or get null for
                    // that value.
                    Bundle insBundle = new Bundle();
                    insBundle.putString("taskid",totaskidarr[pos]);
                    insBundle.putString("statusid",totask_workstatusidarr[pos]);
                    insBundle.putString("wrkgrpname",totask_workgroupnamearr[pos]);
                    insBundle.putString("tasktitile",totask_tasktitlearr[pos]);
                    insBundle.putString("taskdesc",totask_commentsarr[pos]);
                    insBundle.putString("preferdate",totask_preferdatearr[pos]);
                    insBundle.putString("prefertime",totask_prefertimearr[pos]);
                    insBundle.putString("priorityname",totask_prioritydescarr[pos]);
                    insBundle.putString("assigntoid",totask_assign_toarr[pos]);
                    insBundle.putString("entrysms",totask_entrysendsmsarr[pos]);
                    insBundle.putString("entryemail",totask_entrysendemailarr[pos]);
                    insBundle.putString("assignsms",totask_assignsendsmsarr[pos]);
                    insBundle.putString("assignemail",totask_assignsendemailarr[pos]);
                    insBundle.putString("rejectsms",totask_rejectsendsmsarr[pos]);
                    insBundle.putString("rejectemail",totask_rejectsendemailarr[pos]);
                    insBundle.putString("finishsms",totask_finishsendsmsarr[pos]);
                    insBundle.putString("finishemail",totask_finishsendemailarr[pos]);
                    insBundle.putString("assigntoname",totask_assigntonamearr[pos]);
                    insBundle.putString("taskdatetime",totask_datetimearr[pos]);
                    insBundle.putString("assetname",totask_assetnamearr[pos]);
                    insBundle.putString("statusdesc",totask_statusdescarr[pos]);
                    insBundle.putString("enteredby",totask_enterdbyuseridarr[pos]);
                    insBundle.putString("estimatedtime",totask_estimatedtime[pos]);
                    secondFragment.setArguments(insBundle);
                    // Context is cast to FragmentActivity, so the adapter must be built with an
                    // activity of that type, not an application context, or the click throws
                    // ClassCastException.
                    Utilities.getInstance(context).changeChildEventFragment(secondFragment, "EditScheduleTask_Fragment", (FragmentActivity) context);
                }
                else
                {
                    // Tasks in any other status get only a long toast and no navigation.
                    Toast.makeText(context," Task Cnnot be edited",Toast.LENGTH_LONG).show();
                }


            }
        });

        return convertView;
    }

    /**
     * Caches a row's looked-up views so getView can rebind recycled rows without searching the
     * layout again.
     */
    static class ViewHolder{
        private String str_eventid;
        private TextView upcom_date;
        private TextView upcom_status;
        private TextView upcom_assignedto;
        private TextView txt_upcomevt_name;
        private TextView upcom_desc;
        private TextView upcom_createdby;
        private TextView txt_upcomevt_group;
        private String datetime;
        private ImageView txt_editevent;
        private ImageView img_cancel;
        private LinearLayout li_layout;
        private ImageView imgview;
        private LinearLayout main_layout;
        private LinearLayout linearasign;
        private TextView upcom_dtee;
        private TextView coma;
        private LinearLayout status_layout;
    }

    /**
     * Copies the task into the archive store first, then deletes it from the task store by
     * event_id whatever the archive call returned; only the archive result decides between alert()
     * and the failure toast.
     */
    private void deleteadapter(String event_id,int position,TaskModel task,String status,String priority,String comments,String entry,String email,String usertypeid)
    {
        boolean added_tolist = DatabaseHelperFor_Archivetask.addtask(context,task ,status,priority,comments,entry,email,usertypeid);

        /*Deleting from db based on id*/
        boolean deleted_fromlist = DatabaseHelperFor_AddTask.deletetask(context,event_id);
        if(added_tolist)
        {
            alert();
        }
        else
        {
            Toast.makeText(context, "Failed to finish task",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Variant with no archive step: it only calls DatabaseHelperFor_AddTask.deletetask and lets
     * that result choose between alert() and the failure toast.
     */
    private void deleteadapter(String event_id,int position,TaskModel task,String status,String priority,String comments,String usertypeid)
    {

        boolean deleted_task=DatabaseHelperFor_AddTask.deletetask(context,usertypeid);
        if(deleted_task)
        {
            alert();
        }
        else
        {
            Toast.makeText(context, "Failed to finish task",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows a success toast with the toast_drawable background, then replaces the main fragment
     * with a fresh ViewTaskSchedule_Fragment so the schedule list is shown again.
     */
    private void alert()
    {
        Toast toast = Toast.makeText(context, "Task moved to completed List-Archive", Toast.LENGTH_SHORT);
        View toast_layout = toast.getView();
        toast_layout.setBackgroundResource(R.drawable.toast_drawable);
        toast.show();

        Fragment secondFragment=  new ViewTaskSchedule_Fragment();
        Bundle insBundle = new Bundle();
        insBundle.putString("groupid","");
        secondFragment.setArguments(insBundle);
        // Like the edit path, this needs context to be a FragmentActivity.
        Utilities.getInstance(context).changemainFragment(secondFragment,"ViewTaskSchedule_Fragment",(FragmentActivity)context);
    }
    /**
     * Rebuilds a PendingIntent with the same receiver class and the task id as request code;
     * AlarmManager.cancel removes an alarm only if these match the ones used when it was set.
     */
    private void cancelAlarm(String id) {
        // The id must be a decimal integer string; anything else throws NumberFormatException
        // before any alarm is touched.
        int event_id=Integer.parseInt(id);
        Intent intent = new Intent(context, MyBroadcastEventReceiver.class);
        // With flags 0, getBroadcast returns the matching existing PendingIntent if there is one,
        // or creates one, and either can be passed to cancel.
        PendingIntent sender = PendingIntent.getBroadcast(context, event_id , intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

}
