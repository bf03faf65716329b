package com.dorledor.dorledor.Fragments;

import android.content.Context;

import com.dorledor.dorledor.Model.ViewReminder_Model;

import java.util.ArrayList;

/**
 * Daily reminder rows. Daily alarms are set like OnTime ones (MyBroadcastReceiver, the reminder id
 * as request code), so the rows and the delete are those of ReminderAdapter.
 */
public class ReminderDaily_Adapter extends ReminderAdapter {

    public ReminderDaily_Adapter(Context context, ArrayList<ViewReminder_Model> viewTaskModelArrayList) {
        super(context, viewTaskModelArrayList);
    }
}
