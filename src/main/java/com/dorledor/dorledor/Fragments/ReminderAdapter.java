/*
 * Each ViewReminder_Model in the list is bound to a row, and the row's delete icon opens a
 * confirmation dialog. Confirming runs deleteadapter, which deletes the database row and cancels
 * the matching alarm only when that delete succeeds. The model then leaves the list, the adapter
 * refreshes and TaskRemainderFragment is opened again through Utilities. The adapter reads and
 * edits the list passed to its constructor, so the caller sees the removals. The context must be a
 * FragmentActivity, because the confirm step casts it to one.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Database.DatabaseHelperFor_Reminder;
import com.dorledor.dorledor.Model.ViewReminder_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastReceiver;
import com.dorledor.dorledor.Utilities.Utilities;

import java.util.ArrayList;

/**
 * OnTime reminder rows: name, date and time, plus a delete button that asks for confirmation,
 * deletes the reminder from the database and cancels its alarm, set for MyBroadcastReceiver with
 * the reminder id as request code.
 */
public class ReminderAdapter extends BaseAdapter {
    /**
     * The adapter does not copy this list; alertfordele removes items from it, so the caller's
     * list shrinks as well.
     */
    ArrayList<ViewReminder_Model> viewTaskModelArrayList;
    Context context;

    public ReminderAdapter(Context context, ArrayList<ViewReminder_Model> viewTaskModelArrayList) {
        this.context = context;
        this.viewTaskModelArrayList = viewTaskModelArrayList;
    }

    @Override
    public int getCount() {
        return viewTaskModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewTaskModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, not the reminder id, so ids shift after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when there is none to recycle. A recycled row keeps its old
        // listener until the next line sets a new one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reminder_monthly_list, parent, false);
        }
        // The model is final so the click listener can capture it. The listener is set again on
        // each bind, so a recycled row always deletes the reminder it currently shows.
        final ViewReminder_Model model = viewTaskModelArrayList.get(position);
        ((TextView) convertView.findViewById(R.id.ontime_evtname)).setText(model.getEventname());
        ((TextView) convertView.findViewById(R.id.event_date)).setText(model.getEventdate());
        ((TextView) convertView.findViewById(R.id.txt_evttime)).setText(model.getEventtime());
        ImageView img_cancel = convertView.findViewById(R.id.btn_deleteevent);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertfordele(model);
            }
        });
        return convertView;
    }

    private void alertfordele(final ViewReminder_Model model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be dismissed by tapping outside it or pressing Back, so the user must
        // answer Yes or No.
        builder.setCancelable(false);
        builder.setMessage("Do you want to delete the Task?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // deleteadapter reports a failed database delete only with a toast. The
                        // model is removed and the screen is replaced in either case.
                        deleteadapter(model.getEventid());
                        viewTaskModelArrayList.remove(model);
                        notifyDataSetChanged();
                        // A fresh screen recomputes the list heights and hides emptied groups.
                        TaskRemainderFragment fragment = new TaskRemainderFragment();
                        // This throws ClassCastException unless the adapter was built with a
                        // FragmentActivity as its context.
                        Utilities.getInstance(context).changemainFragment(fragment, "TaskRemainderFragment", (FragmentActivity) context);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void deleteadapter(int eventid) {
        // The alarm is cancelled only after the database delete returns true. If the delete fails,
        // the alarm stays set.
        if (DatabaseHelperFor_Reminder.deletetask(context, String.valueOf(eventid))) {
            Intent myIntent = new Intent(context, MyBroadcastReceiver.class);
            // The PendingIntent is built with the same receiver class and the reminder id as
            // request code. That makes it match the one the alarm was set with, which
            // AlarmManager.cancel needs in order to find that alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, eventid, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            Toast.makeText(context, "Your Alarm is Cancelled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Failed to finish task", Toast.LENGTH_SHORT).show();
        }
    }
}
