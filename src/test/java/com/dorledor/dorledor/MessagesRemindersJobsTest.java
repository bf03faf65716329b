package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorledor.dorledor.Activity.AssetFullSizeImage;
import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Fragments.ReminderFragment;
import com.dorledor.dorledor.Fragments.TaskRemainderFragment;
import com.dorledor.dorledor.Reciever.MyBroadcastReceiver;
import com.dorledor.dorledor.Reciever.MyBroadcastReceiverNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** J29 reminders, J30-J32 messages, J45 the security password. */
@RunWith(JobTest.Runner.class)
public class MessagesRemindersJobsTest extends JobTest {

    private static final String U = Long.toString(System.nanoTime(), 36);

    private static View open(HomeActivity home, int id, int frame, Class<?> screen) throws Exception {
        home.findViewById(id).performClick();
        waitFor(() -> screen.isInstance(home.getSupportFragmentManager().findFragmentById(frame)));
        return home.getSupportFragmentManager().findFragmentById(frame).getView();
    }

    /** The screen that replaces {@code before} in the frame. */
    private static View next(HomeActivity home, int frame, View before) throws Exception {
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(frame).getView() != before);
        return home.getSupportFragmentManager().findFragmentById(frame).getView();
    }

    private static View row(ViewGroup list, String text) throws Exception {
        waitFor(() -> textOf(list).contains(text));
        for (int i = 0; ; i++) {
            if (textOf(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
    }

    private static void positive(android.app.Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills and saves the reminder form; the type is picked in its dialog. */
    private static void addReminder(View screen, int type, String name, Calendar when) {
        screen.findViewById(R.id.radio_notification).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        types.findViewById(type).performClick();
        positive(types);
        ((EditText) screen.findViewById(R.id.edtxt_event)).setText(name);
        screen.findViewById(R.id.edtxt_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        positive(date);
        screen.findViewById(R.id.edtxt_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        positive(time);
        ((EditText) screen.findViewById(R.id.edtxt_description)).setText("Notes-" + name);
        screen.findViewById(R.id.bttn_eventsubmit).performClick();
    }

    private static List<ScheduledAlarm> alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private static Intent intentOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** Deletes the list row showing name, answering Yes; returns the screen that follows. */
    private static View delete(HomeActivity home, View screen, int list, String name) throws Exception {
        row(screen.findViewById(list), name).findViewById(R.id.btn_deleteevent).performClick();
        positive(ShadowAlertDialog.getLatestAlertDialog());
        return next(home, R.id.frame_main, screen);
    }

    @Test
    public void onTimeReminderFromHomeNotifiesAndDeleteCancelsIt() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        View screen = open(home, R.id.lay_remainder, R.id.frame_main, TaskRemainderFragment.class);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        String name = "Supplier" + U;
        addReminder(screen, R.id.rad_ontime, name, when);
        screen = next(home, R.id.frame_main, screen);
        assertTrue(textOf(row(screen.findViewById(R.id.ontime_list), name)).contains(when.get(Calendar.DAY_OF_MONTH) + "-"));

        ScheduledAlarm alarm = alarms(home).get(0);
        assertEquals(MyBroadcastReceiver.class.getName(), intentOf(alarm).getComponent().getClassName());
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        assertEquals(when.getTimeInMillis(), alarm.triggerAtTime);
        alarm.operation.send();
        waitFor(() -> !shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
        Notification shown = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Event - " + name, shown.extras.getString(Notification.EXTRA_TITLE));

        screen = delete(home, screen, R.id.ontime_list, name);
        assertTrue(ShadowToast.showedToast("Your Alarm is Cancelled"));
        assertTrue(alarms(home).isEmpty());
        assertFalse(textOf(screen).contains(name));
    }

    @Test
    public void monthlyReminderFromDashboardAndItsDelete() throws Exception {
        HomeActivity home = signIn("ravi@example.com", "user234");
        open(home, R.id.settings, R.id.frame_main, com.dorledor.dorledor.Fragments.DashBoard_Fragment.class);
        View screen = open(home, R.id.btn_reminder, R.id.frame_main, ReminderFragment.class);
        String name = "Rent" + U;
        Calendar today = Calendar.getInstance();
        addReminder(screen, R.id.rad_monthly, name, today);
        View list = next(home, R.id.frame_main, screen);
        row(list.findViewById(R.id.monthly_list), name);

        ScheduledAlarm alarm = alarms(home).get(0);
        Intent set = intentOf(alarm);
        assertEquals(MyBroadcastReceiverNotification.class.getName(), set.getComponent().getClassName());
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), set.getStringExtra("Date"));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        delete(home, list, R.id.monthly_list, name);
        assertTrue(alarms(home).isEmpty());
    }

    @Test
    public void generalMessageOpensReadsAloudAndShowsItsImage() throws Exception {
        String head = "Fire drill " + U;
        sql("INSERT INTO images (data) VALUES (X'FFD8FFD9')");
        sql("INSERT INTO messages (clientid, fromuserid, touserid, head, message, image) VALUES (1, 1, 0, '" + head
                + "', 'Assemble at the gate at 4 pm.', CONCAT('" + server.url() + "images/', (SELECT MAX(id) FROM images), '.jpg'))");
        HomeActivity home = signIn("user@example.com", "user123");
        open(home, R.id.lay_message, R.id.frame_main, com.dorledor.dorledor.Fragments.MessageFragment.class);
        View list = open(home, R.id.txt_gmsg, R.id.frame_eventchild, com.dorledor.dorledor.Fragments.ViewMessageFragment.class);
        assertTrue(textOf(row(list.findViewById(R.id.upcomingnews_list), head)).contains("Asha Admin"));
        row(list.findViewById(R.id.upcomingnews_list), head).findViewById(R.id.linear_layout).performClick();
        View detail = next(home, R.id.frame_eventchild, list);
        assertTrue(textOf(detail).contains("Assemble at the gate at 4 pm."));

        detail.findViewById(R.id.speaker).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(head + "|Assemble at the gate at 4 pm.", String.join("|", shadowOf(tts).getSpokenTextList()));

        detail.findViewById(R.id.content_image).performClick();
        Intent image = shadowOf(home).getNextStartedActivity();
        assertTrue(image.getStringExtra("image").startsWith(server.url() + "images/"));
        AssetFullSizeImage full = Robolectric.buildActivity(AssetFullSizeImage.class, image).setup().get();
        assertEquals(head, ((TextView) full.findViewById(R.id.imagename)).getText().toString());
    }

    @Test
    public void messageToAllShowsInTheGeneralList() throws Exception {
        HomeActivity home = signIn("admin@example.com", "admin123");
        open(home, R.id.lay_message, R.id.frame_main, com.dorledor.dorledor.Fragments.MessageFragment.class);
        View send = open(home, R.id.txtsend, R.id.frame_eventchild, com.dorledor.dorledor.Fragments.SendMessageFragment.class);
        assertEquals("All users", ((TextView) send.findViewById(R.id.txt_touser)).getText().toString());
        ((EditText) send.findViewById(R.id.edt_msghead)).setText("Holiday " + U);
        ((EditText) send.findViewById(R.id.edt_message)).setText("Monday is a holiday.");
        send.findViewById(R.id.btn_sendmsg).performClick();
        waitFor(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));

        View list = open(home, R.id.txt_gmsg, R.id.frame_eventchild, com.dorledor.dorledor.Fragments.ViewMessageFragment.class);
        assertTrue(textOf(row(list.findViewById(R.id.upcomingnews_list), "Holiday " + U)).contains("Asha Admin"));
    }

    @Test
    public void messageToOneUserShowsInTheirPersonalList() throws Exception {
        HomeActivity home = signIn("admin@example.com", "admin123");
        open(home, R.id.lay_message, R.id.frame_main, com.dorledor.dorledor.Fragments.MessageFragment.class);
        View send = open(home, R.id.txtsend, R.id.frame_eventchild, com.dorledor.dorledor.Fragments.SendMessageFragment.class);
        send.findViewById(R.id.txt_touser).performClick();
        ShadowAlertDialog users = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int ravi = java.util.Arrays.asList(users.getItems()).indexOf("Ravi Kumar");
        users.clickOnItem(ravi);
        ((EditText) send.findViewById(R.id.edt_msghead)).setText("Van keys " + U);
        ((EditText) send.findViewById(R.id.edt_message)).setText("Collect the van keys.");
        send.findViewById(R.id.btn_sendmsg).performClick();
        waitFor(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));

        HomeActivity ravis = signIn("ravi@example.com", "user234");
        open(ravis, R.id.lay_message, R.id.frame_main, com.dorledor.dorledor.Fragments.MessageFragment.class);
        View list = open(ravis, R.id.txt_pmsg, R.id.frame_eventchild, com.dorledor.dorledor.Fragments.ViewPersonalmessage.class);
        row(list.findViewById(R.id.personalmsg_list), "Van keys " + U).findViewById(R.id.linear_layout).performClick();
        View detail = next(ravis, R.id.frame_eventchild, list);
        assertTrue(textOf(detail).contains("Collect the van keys."));
        assertEquals(View.GONE, detail.findViewById(R.id.content_image).getVisibility());
    }

    @Test
    public void securityPasswordChangesTheSignedInUsersPassword() throws Exception {
        String email = "sec" + U + "@example.com";
        sql("INSERT INTO users (clientid, name, email, password) VALUES (1, 'Sec User', '" + email + "', 'b2xkcGFzcw==')");
        HomeActivity home = signIn(email, "oldpass");
        open(home, R.id.settings, R.id.frame_main, com.dorledor.dorledor.Fragments.DashBoard_Fragment.class);
        open(home, R.id.btn_appsetting, R.id.frame_main, com.dorledor.dorledor.Fragments.AppsettingsinDash_Fragment.class);
        View screen = open(home, R.id.li_security, R.id.frame_main, com.dorledor.dorledor.Fragments.SecurityPassword.class);
        ((EditText) screen.findViewById(R.id.oldpwd)).setText("oldpass");
        ((EditText) screen.findViewById(R.id.newpwd)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.confirmpwd)).setText("newpass2");
        screen.findViewById(R.id.savep).performClick();
        assertEquals("Your new password and confirm password must be same!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) screen.findViewById(R.id.confirmpwd)).setText("newpass1");
        screen.findViewById(R.id.savep).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null);
        assertEquals("Password changed successfully",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString());
        signIn(email, "newpass1");
    }
}
