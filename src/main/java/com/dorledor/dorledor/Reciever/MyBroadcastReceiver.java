/*
 * Turns reminder broadcasts into notifications: onReceive reads the extras of
 * TaskRemainderFragment's alarms, and the other reminder receivers call the shared
 * showNotification with their own extras. Every notification goes to one channel, and tapping it
 * opens AlarmActivity with the same title and text.
 */
package com.dorledor.dorledor.Reciever;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorledor.dorledor.R;

import java.util.Random;

/**
 * Fires for the reminders of TaskRemainderFragment: posts a notification with the "Name" and
 * "Description" extras under the "NotifyCount" id; tapping it opens AlarmActivity.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * The channel id; creating a channel that already exists does nothing, so showNotification can
     * create it on every call.
     */
    static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing NotifyCount extra gives id 0, so such reminders replace one another's
        // notification.
        showNotification(context, intent.getIntExtra("NotifyCount", 0),
                intent.getStringExtra("Name"), intent.getStringExtra("Description"));
    }

    /** Posts the notification; its content intent opens AlarmActivity with Name and Description. */
    static void showNotification(Context context, int id, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent alarm = new Intent(context.getApplicationContext(), AlarmActivity.class);
        alarm.putExtra("Name", title);
        alarm.putExtra("Description", text);
        alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A random request code keeps each pending intent distinct, so FLAG_CANCEL_CURRENT does
        // not cancel the one held by another posted notification with different extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), alarm,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND);
        manager.notify(id, builder.build());
    }
}
