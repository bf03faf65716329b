package com.dorledor.dorledor.Reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An edited to-do's reminder (set by EditToDo_Fragment): posts a notification with the "title"
 * and "sms" extras under the int "id" extra.
 */
public class MyBroadcastEditEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyBroadcastReceiver.showNotification(context, intent.getIntExtra("id", 0),
                intent.getStringExtra("title"), intent.getStringExtra("sms"));
    }
}
