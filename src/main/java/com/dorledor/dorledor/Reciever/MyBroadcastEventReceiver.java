package com.dorledor.dorledor.Reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A to-do's reminder: posts a notification with the to-do's name ("title" extra) and notes
 * ("sms" extra) under the int "id" extra.
 */
public class MyBroadcastEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyBroadcastReceiver.showNotification(context, intent.getIntExtra("id", 0),
                intent.getStringExtra("title"), intent.getStringExtra("sms"));
    }
}
