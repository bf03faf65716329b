/*
 * Builds the reminder screen in code, with no layout file: a vertical column of the title, the
 * text and a Close button, filled from the intent that MyBroadcastReceiver.showNotification puts
 * into the notification.
 */
package com.dorledor.dorledor.Reciever;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Opened from a reminder's notification: shows the "Name" and "Description" extras and a button
 * that closes it.
 */
public class AlarmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sixteen density-independent pixels in device pixels, truncated; at a density of 2.0 this
        // is 32 px on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(getIntent().getStringExtra("Name"));
        layout.addView(title);

        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("Description"));
        layout.addView(text);

        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ends this activity; the notification was already dismissed by auto-cancel
                // when it was tapped.
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }
}
