/*
 * Shows monthly reminders in a list and lets the user delete one after confirming in a dialog.
 * getView fills a recycled row from the shared list and wires its delete icon to alertfordele. A
 * Yes answer runs deleteadapter, which removes the database row by id and, if that succeeds,
 * cancels the alarm whose request code is that id. The adapter then drops the entry from its list,
 * refreshes, and swaps in a new TaskRemainderFragment through Utilities.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Database.DatabaseHelperFor_Reminder;
import com.dorledor.dorledor.Model.ViewReminder_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastReceiverNotification;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReminderMonthly_Adapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's own list object, so the removal
     * on delete also changes the caller's list.
     */
    ArrayList<ViewReminder_Model> viewTaskModelArrayList = new ArrayList<>();
    Context context;
    Reminder_Model task;
    int val;

    public ReminderMonthly_Adapter(Context context, ArrayList<ViewReminder_Model> viewTaskModelArrayList) {

        this.context = context;
        this.viewTaskModelArrayList = viewTaskModelArrayList;
    }

    @Override
    public int getCount() {
        // Row count follows the list directly, so after a remove and notifyDataSetChanged the
        // ListView shows one row fewer.
        return viewTaskModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is being recycled, so the layout is inflated and its
        // views are looked up once and cached in a new holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.reminder_monthly_list, null);
            viewHolder = new ViewHolder();
            viewHolder.txt_upcomevt_name = convertView.findViewById(R.id.ontime_evtname);
            viewHolder.txt_upcomevt_datetime = convertView.findViewById(R.id.event_date);
            viewHolder.img_cancel = convertView.findViewById(R.id.btn_deleteevent);
            viewHolder.li_layout = convertView.findViewById(R.id.linear_layout);
            viewHolder.txt_eventtime = convertView.findViewById(R.id.txt_evttime);
            // The holder is tagged onto the view so a later reuse of this row can skip the
            // findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder from its first inflation, so every field set below
            // must be set again here for the new position.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.txt_upcomevt_name.setText(viewTaskModelArrayList.get(position).getEventname());

        viewHolder.txt_upcomevt_datetime.setText(viewTaskModelArrayList.get(position).getEventdate());
        // The id is kept on the holder, and the click handler reads it when clicked, so it belongs
        // to whichever row last bound this view.
        viewHolder.str_eventid = (String.valueOf(viewTaskModelArrayList.get(position).getEventid()));
        viewHolder.txt_eventtime.setText(viewTaskModelArrayList.get(position).getEventtime());

        // A new listener is set on every bind, replacing the old one, so the captured position
        // always matches the row now shown.
        viewHolder.img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = viewHolder.str_eventid;
                String tasknames = viewTaskModelArrayList.get(position).getEventname();
                String taskdatetime = viewTaskModelArrayList.get(position).getEventdate();
                String tasktimes = viewTaskModelArrayList.get(position).getEventtime();
                String tasknotif = viewTaskModelArrayList.get(position).getEventnotif();
                String tasknote = viewTaskModelArrayList.get(position).getEventnote();
                // Current time formatted in the default locale's date-time style; it is passed
                // down with the other row values.
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                String datetime = dateFormat.format(new Date());
                alertfordele(ids, position, task, tasknotif, tasknames, datetime);

            }
        });

        return convertView;
    }

    /**
     * Asks the user to confirm before anything is deleted; all work happens in the Yes handler,
     * and No only closes the dialog.
     */
    private void alertfordele(String ids, int position, final Reminder_Model task, String tasknotif, String tasknames, final String datetime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back and outside taps cannot close the dialog, so the user must choose Yes or No.
        builder.setCancelable(false);
        //Setting message manually and performing action on button click
        builder.setMessage("Do you want to delete the Task?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final String eventId = ids;
                        // Database delete and alarm cancel come first, while ids still refers to
                        // this entry.
                        deleteadapter(eventId, position, task, tasknotif, tasknames, datetime);
                        // The entry is removed whether or not the database delete succeeded;
                        // position is the index from the last bind, e.g. deleting row 2 of 5
                        // leaves 4 rows, with the old rows 3 and 4 now at 2 and 3.
                        viewTaskModelArrayList.remove(position);
                        notifyDataSetChanged();
                        TaskRemainderFragment fragment = new TaskRemainderFragment();
                        // The cast needs the adapter's context to be a FragmentActivity, or it
                        // throws ClassCastException before the dialog is dismissed.
                        Utilities.getInstance(context).changemainFragment(fragment, "TaskRemainderFragment", (FragmentActivity) context);
                        dialog.dismiss();
                        //  Action for 'YES' Button
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.dismiss();
                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Deletes the reminder row and, only when deletetask reports true, cancels its pending alarm;
     * a false result only shows a failure toast.
     */
    private void deleteadapter(String ids, int position, final Reminder_Model task, String tasknotif, String tasknames, String taskdatetime) {
        Boolean val = DatabaseHelperFor_Reminder.deletetask(context, ids);
        if (val == true) {
            // ids must parse as a decimal int, e.g. "17" gives request code 17; any other text
            // throws NumberFormatException.
            final int alarmcode = Integer.parseInt(ids);
            Intent myIntent = new Intent(context, MyBroadcastReceiverNotification.class);
            // AlarmManager matches a PendingIntent by its intent and request code, so this must
            // rebuild the same receiver class and id that scheduled the alarm; cancel then finds
            // and removes it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmcode, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            Toast.makeText(context, "Your Alarm is Cancelled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Failed to finish task", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches the views of one row and the event id last bound to it, so scrolling reuses lookups
     * instead of repeating them.
     */
    static class ViewHolder {
        private TextView txt_upcomevt_name;
        private TextView txt_upcomevt_datetime;
        private TextView txt_upcomevt_group;
        private TextView txt_eventtime;

        private ImageView imgview;

        private ImageView txt_editevent;
        private ImageView img_cancel;
        private TextView txt_notification;
        private String str_eventid, datetime;
        private LinearLayout li_layout;

    }

}
