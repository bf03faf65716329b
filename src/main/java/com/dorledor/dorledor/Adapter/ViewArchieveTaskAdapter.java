/*
 * Feeds a list view with archived tasks that arrive as parallel string arrays, where one index is
 * one task across every array. getView inflates a row or reuses a recycled one through a
 * ViewHolder stored as the row tag, then fills in the texts. Timestamps are reformatted for
 * display, and the Finished, Rejected and Cancelled statuses also pick a status-specific date and
 * decide whether the assignment and date sections show. The first private deleteadapter overload
 * copies a task into the archive table and removes it from the active task table, and alert then
 * shows a toast and swaps in a fresh ViewTask_Fragment.
 */
package com.dorledor.dorledor.Adapter;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorledor.dorledor.Fragments.ViewTask_Fragment;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.TaskModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ViewArchieveTaskAdapter extends BaseAdapter{
    Context context;
    /**
     * Each of these arrays is indexed by list position, so entry i of every array describes the
     * same task as totaskidarr[i].
     */
    String[] totaskidarr;
    String[] totask_groupidarr;
    String[] totask_tasktitlearr;
    String[] totask_assetidarr;
    String[] totask_preferdatearr;
    String[] totask_prefertimearr;
    String[]totask_workstatusidarr;
    String[] totask_priorityidarr;
    String[] totask_commentsarr;
    String[] totask_entrysendsmsarr;
    String[] totask_entrysendemailarr;
    String[]totask_assignsendsmsarr;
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
    String[] upassigntaskdate;
    String[] uptask_cancelled_date;
    String[] uptask_createdby;
    String[] uptask_finished_date;
    String[] uptask_rejected_date;
    ArrayList<Event_Model> eventModel_array=new ArrayList<>();
    int val;
    String userid;
    private Boolean neterror=false;
    String taskid="";
    public static Dialog dialog;
    static String response;
    static String parserResp;
    static String clientid;
    ProgressDialog pDialog;
    static Button ok,cancel;
    static TextView errormsg;
    AppUtils utils;
    /**
     * Caches the child views of one inflated row so a recycled row skips the findViewById lookups;
     * it is attached with setTag and read back with getTag.
     */
    static class ViewHolder{
        private ImageView txt_editevent;
        private TextView  txt_upcomevt_name,txt_upcomevt_group,upcom_assignedto,upcom_status,txt_upcomevt_datetime,upcom_evtworkgroup,upcom_date,upcom_desc,upcom_createdby,txt_assigneddate,txt_finisheddate;
        private LinearLayout li_layout,li_assigned,li_date;
        private String str_eventid;
        private String datetime;
        private ImageView img_cancel;
        private ImageView imgview;
    }
    /**
     * The arrays are stored by reference, not copied. The parameter order differs from the field
     * order: created-by comes before the assigned date, and the rejected, cancelled and finished
     * dates follow in that order, so callers must pass them in this order.
     */
    public ViewArchieveTaskAdapter(Context context, String[] totaskidarr, String[] totask_groupidarr, String[] totask_tasktitlearr, String[] totask_assetidarr, String[] totask_preferdatearr, String[] totask_prefertimearr, String[] totask_workstatusidarr, String[] totask_priorityidarr, String[] totask_commentsarr, String[] totask_entrysendsmsarr, String[] totask_entrysendemailarr, String[] totask_assignsendsmsarr, String[] totask_assignsendemailarr, String[] totask_rejectsendsmsarr, String[] totask_rejectsendemailarr, String[] totask_finishsendsmsarr, String[] totask_finishsendemailarr, String[] totask_assign_toarr, String[] totask_assign_fromarr, String[] totask_workstatusarr, String[] totask_workgroupnamearr, String[] totask_statusdescarr, String[] totask_prioritydescarr, String[] totask_assetnamearr, String[] totask_assigntonamearr, String[] totask_datetimearr, String[] totask_enterdbyuseridarr, String[] uptask_createdby, String[] upassigntaskdate, String[] uptask_rejected_date, String[] uptask_cancelled_date, String[] uptask_finished_date) {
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
        this.upassigntaskdate = upassigntaskdate;
        this.uptask_cancelled_date = uptask_cancelled_date;
        this.uptask_createdby = uptask_createdby;
        this.uptask_finished_date = uptask_finished_date;
        this.uptask_rejected_date = uptask_rejected_date;
    }

    @Override
    public int getCount() {

        // The row count comes only from the task id array, so every other array that getView reads
        // must be at least this long or that position throws ArrayIndexOutOfBoundsException.
        return totaskidarr.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a fresh one is inflated and its
        // holder is cached; otherwise the cached holder is reused. Because rows are reused, every
        // branch below must set both visibility and text, or values from the previously shown task
        // would stay visible.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.uparchive, null);
            holder = new ViewHolder();

            holder.txt_upcomevt_name = (TextView) convertView.findViewById(R.id.upcom_evtname);
            holder.upcom_date=(TextView)convertView.findViewById(R.id.upcom_date);
            holder.upcom_desc=(TextView)convertView.findViewById(R.id.upcom_desc);
            holder.upcom_assignedto=(TextView)convertView.findViewById(R.id.upcom_assignedto);
            holder.upcom_status=(TextView)convertView.findViewById(R.id.upcom_status);
            holder.upcom_createdby=(TextView)convertView.findViewById(R.id.upcom_createdby);
            holder.txt_upcomevt_datetime = (TextView) convertView.findViewById(R.id.upcom_evttime);
            holder.txt_editevent=(ImageView)convertView.findViewById(R.id.btn_edtevent);
            holder.img_cancel=(ImageView)convertView.findViewById(R.id.txt_cancel);
            holder.li_layout=(LinearLayout)convertView.findViewById(R.id.linear_layout);
            holder.imgview=convertView.findViewById(R.id.docimage);
            holder.txt_assigneddate=convertView.findViewById(R.id.txtdate);
            holder.txt_finisheddate=convertView.findViewById(R.id.statusdate);
            holder.li_assigned=convertView.findViewById(R.id.li_assign);
            holder.li_date=convertView.findViewById(R.id.linear_date);

            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder)convertView.getTag();
        }

        // Stored timestamps use "yyyy-MM-dd HH:mm:ss" and are shown as "dd-MM-yyyy HH:mm", which
        // drops the seconds.
        SimpleDateFormat objSDF = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String dateStr = totask_datetimearr[position];
        Date convertedDate = null;
        Date statusDate = null;
        try {
            // For example, a stored time part of 14:05:37 is shown as 14:05.
            convertedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strdate = objSDF.format(convertedDate);
        holder.upcom_date.setText(strdate);
        // Status matching uses exact, case-sensitive equals, so any other status text, including a
        // different letter case, falls through to the final else branch.
        if(totask_statusdescarr[position].equals("Finished")){
            holder.li_assigned.setVisibility(View.VISIBLE);
            holder.li_date.setVisibility(View.VISIBLE);
           // Finished rows show the finish timestamp in the status-date view, in the same
           // dd-MM-yyyy HH:mm form as the main date.
           String finshdate=uptask_finished_date[position];
            try {
                statusDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(finshdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String strdate1 = objSDF.format(statusDate);
            holder.txt_finisheddate.setText(strdate1);
        }else if(totask_statusdescarr[position].equals("Rejected")){
            // Rejected and cancelled rows hide the assignment and date sections. Other rows
            // show them.
            holder.li_assigned.setVisibility(View.GONE);
            holder.li_date.setVisibility(View.GONE);
            // The rejected timestamp goes into the same status-date view that the Finished branch
            // uses, so one view serves all three terminal statuses.
            String finshdate=uptask_rejected_date[position];
            try {
                statusDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(finshdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String strdate1 = objSDF.format(statusDate);
            holder.txt_finisheddate.setText(strdate1);
        }else if(totask_statusdescarr[position].equals("Cancelled")){
            holder.li_assigned.setVisibility(View.GONE);
            holder.li_date.setVisibility(View.GONE);
            // Same handling as Rejected, but the date comes from the cancelled-date array.
            String finshdate=uptask_cancelled_date[position];
            try {
                statusDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(finshdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String strdate1 = objSDF.format(statusDate);
            holder.txt_finisheddate.setText(strdate1);
        }else{
            // Any status not matched above shows both sections, and clearing the status date stops
            // a recycled row from showing an earlier task's finish, reject or cancel date.
            holder.li_assigned.setVisibility(View.VISIBLE);
            holder.li_date.setVisibility(View.VISIBLE);
            holder.txt_finisheddate.setText("");
        }

        // These fields are set for every status, straight from the arrays with no formatting.
        holder.txt_upcomevt_name.setText(totask_tasktitlearr[position]);
        holder.upcom_assignedto.setText(totask_assigntonamearr[position]);
        holder.upcom_status.setText(totask_statusdescarr[position]);
        holder.upcom_desc.setText(totask_commentsarr[position]);
        holder.upcom_createdby.setText(uptask_createdby[position]);
        // Unlike the other dates, the assigned date is shown exactly as stored, without being
        // parsed or reformatted.
        holder.txt_assigneddate.setText(upassigntaskdate[position]);

        return convertView;


    }

    /**
     * Inserts the task and its extra fields into the archive table, then deletes the active row by
     * eventid. The delete runs whatever the insert returned, and only the insert result chooses
     * between alert and the failure toast.
     */
    private void deleteadapter(String eventid, int position, TaskModel task, String str_groupid, String str_assetid, String str_preferdate, String str_prefertime, String str_comments, String str_priorityid) {
        Boolean isDeleted = DatabaseHelperFor_Archivetask.addtask(context, task,str_groupid,str_assetid,str_preferdate,str_prefertime,str_comments,str_priorityid);
        DatabaseHelperFor_AddTask.deletetask(context,eventid);
        if(isDeleted) {
        alert();
        }else{
            Toast.makeText(context,"Failed to finish task",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Deletes from the active task table using str_groupname as the key, and the delete result
     * chooses between alert and the failure toast.
     */
    private void deleteadapter(String eventid, int position, TaskModel task, String str_docname, String str_docmasterbarcode, String str_docnumber, String str_groupname) {
        Boolean isDeletedfromDb = DatabaseHelperFor_AddTask.deletetask(context,str_groupname);
        if(isDeletedfromDb) {
            alert();
        }else{
            Toast.makeText(context,"Failed to finish task",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The toast gets a custom background, then the visible fragment is replaced through Utilities.
     * Context must be a FragmentActivity because of the cast below, otherwise a ClassCastException
     * is thrown.
     */
    private void alert() {
        Toast toast= Toast.makeText(context,"Task moved to completed List-Archive",
                Toast.LENGTH_SHORT);
        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
        toast.show();

        Fragment viewTaskFragment = new ViewTask_Fragment();
        Bundle args = new Bundle();
        // The new fragment always receives groupid set to an empty string.
        args.putString("groupid","");
        viewTaskFragment.setArguments(args);
        Utilities.getInstance(context).changeChildEventFragment(viewTaskFragment, "ViewTask_Fragment", (FragmentActivity) context);
    }


    /**
     * Rebuilds a PendingIntent with the same receiver class and request code that a scheduled
     * alarm would have used, so AlarmManager.cancel can match it. eventid must parse as an int, or
     * Integer.parseInt throws NumberFormatException.
     */
    private void cancelAlarm(String eventid) {
        int REQUEST_CODE = Integer.parseInt(eventid);

        Intent notifyintent = new Intent(context, MyBroadcastEventReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, notifyintent, 0);

        AlarmManager alarm_manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm_manager.cancel(pendingIntent);
    }

}
