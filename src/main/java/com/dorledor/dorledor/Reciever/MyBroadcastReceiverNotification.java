package com.dorledor.dorledor.Reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * The monthly reminder: fires daily, and notifies only when the day of month in the "Date" extra
 * ("dd-MM-yyyy") is today's, with the "Name" and "Description" extras under the "NotifyCount" id.
 */
public class MyBroadcastReceiverNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String[] date = intent.getStringExtra("Date").split("-");
        int day = Integer.parseInt(date[0]);
        int currentday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (day == currentday) {
            MyBroadcastReceiver.showNotification(context, intent.getIntExtra("NotifyCount", 0),
                    intent.getStringExtra("Name"), intent.getStringExtra("Description"));
        }
    }
}
