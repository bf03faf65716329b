/*
 * Handles a reminder broadcast whose "Date" extra starts with a day and a month separated by "-".
 * It posts a notification only when those match today, ignoring the year, so the same extra fires
 * each year on that day. On a match it plays the default notification sound, redirects the
 * received intent to AlarmActivity, and posts a notification whose id comes from the "NotifyCount"
 * extra.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.AlarmActivity;

import java.util.Calendar;
import java.util.Random;

public class YearlyBroadcastReceiver1 extends BroadcastReceiver {
    private NotificationManager mNotificationManager;
    private Notification notification;
    int month, currentMonth,currentday;
    @Override
    public void onReceive(Context context, Intent intent) {
        String dateSeperater = intent.getStringExtra("Date");
        String[] Date = dateSeperater.split("-");
        String day = Date[0];
        String month_date = Date[1];
        int date = Integer.parseInt(day);
        // Only the first two parts are used, so any year part in the extra has no effect.
        int selected_month = Integer.parseInt(month_date);
        Calendar cal = Calendar.getInstance();
        currentMonth = cal.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so 1 is added to compare with the one-based month in the
        // extra.
        month = currentMonth+1;
        currentday=cal.get(Calendar.DATE);
         if (selected_month == month && date == currentday) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String message = intent.getStringExtra("Name");
            String description = intent.getStringExtra("Description");
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notificationSound);
            r.play();
            // The same intent, with all its extras, is reused to open AlarmActivity when the
            // notification is tapped.
            intent.setClass(context.getApplicationContext(), AlarmActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A random request code keeps each reminder's PendingIntent separate from those of
            // earlier reminders.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Since Android 8 a notification needs a channel, or it is dropped.
            Notification.Builder builder = new Notification.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.createNotificationChannel(new NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, "reminders");
            }
            builder
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(message)
                    .setContentText(description);
            notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
            // Using NotifyCount as the id lets separate reminders show side by side instead of
            // replacing one another.
            mNotificationManager.notify(Integer.parseInt(intent.getExtras().get("NotifyCount").toString()), notification);
        }
    }
}
