/*
 * Drives the signed-in home screen through Robolectric to check reminders, messages and the
 * security password end to end. open clicks a menu view and holds until the expected fragment sits
 * in a frame; next holds until that frame shows a new view; both return the root view for the
 * following step. addReminder chains chooseType, the date and time pickers and submit. fire sends
 * a scheduled alarm's PendingIntent and reads the first posted notification's title, while alarms
 * and receiver inspect the shadow AlarmManager. Each test signs in, acts through these helpers and
 * asserts on lists, toasts, alarms and dialogs.
 */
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
import com.dorledor.dorledor.Fragments.AppsettingsinDash_Fragment;
import com.dorledor.dorledor.Fragments.DashBoard_Fragment;
import com.dorledor.dorledor.Fragments.MessageFragment;
import com.dorledor.dorledor.Fragments.SecurityPassword;
import com.dorledor.dorledor.Fragments.SendMessageFragment;
import com.dorledor.dorledor.Fragments.ViewMessageFragment;
import com.dorledor.dorledor.Fragments.ViewPersonalmessage;
import com.dorledor.dorledor.Fragments.ReminderFragment;
import com.dorledor.dorledor.Fragments.TaskRemainderFragment;
import com.dorledor.dorledor.Fragments.YearlyBroadcastReceiver1;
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Reminders, messages and the security password. */
@RunWith(JobTest.Runner.class)
public class MessagesRemindersJobsTest extends JobTest {

    /**
     * Base-36 suffix from the nanosecond clock, appended to each name a test creates so that text
     * searches match only rows made in this run.
     */
    private static final String RUN = Long.toString(System.nanoTime(), 36);

    /**
     * Clicks the view with this id, then waits until the fragment in frame is an instance of
     * screen, and returns that fragment's root view so callers can look up its widgets.
     */
    private static View open(HomeActivity home, int id, int frame, Class<?> screen) throws Exception {
        home.findViewById(id).performClick();
        waitFor(() -> screen.isInstance(home.getSupportFragmentManager().findFragmentById(frame)));
        return home.getSupportFragmentManager().findFragmentById(frame).getView();
    }

    /**
     * Compares by identity: a fragment replaced after a submit or delete has a new root view, so
     * this waits until the frame's view differs from before and returns the new one.
     */
    private static View next(HomeActivity home, int frame, View before) throws Exception {
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(frame).getView() != before);
        return home.getSupportFragmentManager().findFragmentById(frame).getView();
    }

    /**
     * First waits until the whole list's text contains text, then scans children from index 0 and
     * returns the first one whose text contains it. The loop has no bound because the earlier wait
     * has already seen the text in the list. Matching is by substring, so the first row containing
     * text wins.
     */
    private static View row(ViewGroup list, String text) throws Exception {
        waitFor(() -> textOf(list).contains(text));
        for (int i = 0; ; i++) {
            if (textOf(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
    }

    /**
     * DatePickerDialog and TimePickerDialog extend AlertDialog, so this works for them too; idling
     * the main looper lets the click's listener and any posted work run before the caller
     * continues.
     */
    private static void positive(android.app.Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the reminder type in its dialog. */
    private static void chooseType(View screen, int type) {
        // Tapping this radio opens the type dialog, and the newest AlertDialog is taken to be that
        // dialog, so nothing else may open an AlertDialog in between.
        screen.findViewById(R.id.radio_notification).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // type is a radio id inside that dialog, such as R.id.rad_ontime or R.id.rad_monthly;
        // confirming with positive applies it to the form.
        types.findViewById(type).performClick();
        positive(types);
    }

    /** Fills and saves the reminder form (the type picked in its dialog); returns the screen then shown. */
    private static View addReminder(HomeActivity home, View screen, int type, String name, Calendar when,
                                    boolean timed) throws Exception {
        chooseType(screen, type);
        ((EditText) screen.findViewById(R.id.edtxt_event)).setText(name);
        // The date is set only when the field is shown for the chosen type, and only year, month
        // and day of when are used.
        if (screen.findViewById(R.id.edtxt_date).isShown()) {
            screen.findViewById(R.id.edtxt_date).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
            positive(date);
        }
        // With timed false the time field stays empty, which the tests use to reach the "Please
        // select a time" error.
        if (timed) {
            screen.findViewById(R.id.edtxt_time).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
            positive(time);
        }
        ((EditText) screen.findViewById(R.id.edtxt_description)).setText("Notes-" + name);
        screen.findViewById(R.id.bttn_eventsubmit).performClick();
        // A timed save is expected to replace the screen, so the new view is awaited; an untimed
        // save is expected to stay on the same form, which is returned unchanged.
        return timed ? next(home, R.id.frame_main, screen) : screen;
    }

    /** Fires the alarm; returns the title of the notification it posts. */
    private static String fire(HomeActivity home, ScheduledAlarm alarm) throws Exception {
        // Sending the PendingIntent delivers the broadcast to the receiver component that the
        // alarm targets.
        alarm.operation.send();
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // Only the first notification is read, so the test must not have posted one before; the
        // title comes from the EXTRA_TITLE extra.
        return shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE);
    }

    /**
     * Alarms currently set on the shadow AlarmManager; the tests assert that this list has zero,
     * one or two entries.
     */
    private static List<ScheduledAlarm> alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Class name of the component in the Intent that the alarm's PendingIntent was built from,
     * which tells which receiver the alarm wakes.
     */
    private static String receiver(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    /**
     * Finds the row holding name in the list with id list, taps its delete button, confirms the
     * latest AlertDialog, and returns the refreshed screen.
     */
    private static View delete(HomeActivity home, View screen, int list, String name) throws Exception {
        row(screen.findViewById(list), name).findViewById(R.id.btn_deleteevent).performClick();
        positive(ShadowAlertDialog.getLatestAlertDialog());
        return next(home, R.id.frame_main, screen);
    }

    /** Sends head and body from the Send tab to the picked user ("All users" if none); returns the toast. */
    private static String send(HomeActivity home, String to, String head, String body) throws Exception {
        // The Send tab lives in MessageFragment's child frame, so the message screen is opened
        // first.
        open(home, R.id.lay_message, R.id.frame_main, MessageFragment.class);
        View send = open(home, R.id.txtsend, R.id.frame_eventchild, SendMessageFragment.class);
        // The latest dialog must close before the recipient is read, and the recipient must start
        // as "All users".
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("All users", textOf(send.findViewById(R.id.txt_touser)).trim());
        if (to != null) {
            send.findViewById(R.id.txt_touser).performClick();
            ShadowAlertDialog users = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // Clicks the item whose label equals to exactly.
            users.clickOnItem(Arrays.asList(users.getItems()).indexOf(to));
        }
        ((EditText) send.findViewById(R.id.edt_msghead)).setText(head);
        ((EditText) send.findViewById(R.id.edt_message)).setText(body);
        send.findViewById(R.id.btn_sendmsg).performClick();
        // The latest dialog must close after the send before the toast that the send left is read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Adds a one-time reminder for tomorrow at the current hour and minute, then checks its row,
     * its alarm and the notification that alarm posts, and checks that deleting the reminder
     * cancels the alarm.
     */
    @Test
    public void onTimeReminderFromHomeNotifiesAndDeleteCancelsIt() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        View screen = open(home, R.id.lay_remainder, R.id.frame_main, TaskRemainderFragment.class);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        String name = "Supplier" + RUN;
        screen = addReminder(home, screen, R.id.rad_ontime, name, when, true);
        // The row must show the day of month followed by a dash; for example, a reminder on the
        // 21st contains "21-".
        assertTrue(textOf(row(screen.findViewById(R.id.ontime_list), name)).contains(when.get(Calendar.DAY_OF_MONTH) + "-"));

        // The reminder just added is expected to be the only alarm, so index 0 is that reminder.
        ScheduledAlarm alarm = alarms(home).get(0);
        assertEquals(MyBroadcastReceiver.class.getName(), receiver(alarm));
        // The time picker sets only hour and minute, so seconds and milliseconds are zeroed before
        // comparing; for example, tomorrow at 14:37:52.418 must match a trigger at 14:37:00.000.
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        assertEquals(when.getTimeInMillis(), alarm.triggerAtTime);
        assertEquals("Event - " + name, fire(home, alarm));

        // Deleting must show the cancel toast, leave no alarm and remove the row.
        screen = delete(home, screen, R.id.ontime_list, name);
        assertTrue(ShadowToast.showedToast("Your Alarm is Cancelled"));
        assertTrue(alarms(home).isEmpty());
        assertFalse(textOf(screen).contains(name));
    }

    /**
     * A monthly reminder added from the dashboard's reminder screen targets a different receiver
     * from the one-time reminder, repeats every INTERVAL_DAY, and passes the day of month as the
     * string extra "Date".
     */
    @Test
    public void monthlyReminderFromDashboardAndItsDelete() throws Exception {
        HomeActivity home = signIn("ravi@example.com", "user234");
        open(home, R.id.settings, R.id.frame_main, DashBoard_Fragment.class);
        View screen = open(home, R.id.btn_reminder, R.id.frame_main, ReminderFragment.class);
        String name = "Rent" + RUN;
        Calendar today = Calendar.getInstance();
        View list = addReminder(home, screen, R.id.rad_monthly, name, today, true);
        row(list.findViewById(R.id.monthly_list), name);

        ScheduledAlarm alarm = alarms(home).get(0);
        assertEquals(MyBroadcastReceiverNotification.class.getName(), receiver(alarm));
        // The extra carries no leading zero; on the 9th it is "9".
        assertEquals("" + today.get(Calendar.DAY_OF_MONTH), shadowOf(alarm.operation).getSavedIntent().getStringExtra("Date"));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals("Event - " + name, fire(home, alarm));

        delete(home, list, R.id.monthly_list, name);
        assertTrue(alarms(home).isEmpty());
    }

    /**
     * Checks that missing time or date blocks the save without scheduling anything, and that the
     * daily and yearly reminders each get their own alarm, which is removed only with its own
     * reminder.
     */
    @Test
    public void eachReminderKeepsItsOwnAlarmAndATimeIsRequired() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        View screen = open(home, R.id.lay_remainder, R.id.frame_main, TaskRemainderFragment.class);
        // This untimed one-time reminder must fail on the time field and schedule no alarm.
        addReminder(home, screen, R.id.rad_ontime, "Untimed" + RUN, Calendar.getInstance(), false);
        assertEquals("Please select a time", ((EditText) screen.findViewById(R.id.edtxt_time)).getError().toString());
        assertTrue(alarms(home).isEmpty());
        // A Yearly day-month date is cleared when the type turns to OnTime, which needs a full date.
        addReminder(home, screen, R.id.rad_yearly, "Untimed" + RUN, Calendar.getInstance(), false);
        // Turns the type to OnTime after Yearly and confirms the time dialog with its default
        // values, so that the date is the only missing field.
        chooseType(screen, R.id.rad_ontime);
        screen.findViewById(R.id.edtxt_time).performClick();
        positive(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.bttn_eventsubmit).performClick();
        assertEquals("Please select a date", ((EditText) screen.findViewById(R.id.edtxt_date)).getError().toString());
        assertTrue(alarms(home).isEmpty());

        // Each timed save returns a new screen, which the next call uses.
        screen = addReminder(home, screen, R.id.rad_daily, "Water" + RUN, Calendar.getInstance(), true);
        screen = addReminder(home, screen, R.id.rad_yearly, "Renewal" + RUN, Calendar.getInstance(), true);
        assertEquals(2, alarms(home).size());
        screen = delete(home, screen, R.id.daily_list, "Water" + RUN);
        assertEquals(1, alarms(home).size());
        // After the daily reminder is deleted, the remaining alarm must target the yearly
        // receiver.
        assertEquals(YearlyBroadcastReceiver1.class.getName(), receiver(alarms(home).get(0)));
        delete(home, screen, R.id.yearly_list, "Renewal" + RUN);
        assertTrue(alarms(home).isEmpty());
    }

    @Test
    public void generalMessageOpensReadsAloudAndShowsItsImage() throws Exception {
        String head = "Fire drill " + RUN;
        // Seeds an images row and a message with touserid 0 whose image URL is the mock server's
        // url, "images/", the newest image id and ".jpg".
        sql("INSERT INTO images (data) VALUES (X'FFD8FFD9')");
        sql("INSERT INTO messages (clientid, fromuserid, touserid, head, message, image) VALUES (1, 1, 0, '" + head
                + "', 'Assemble at the gate at 4 pm.', CONCAT('" + server.url() + "images/', (SELECT MAX(id) FROM images), '.jpg'))");
        HomeActivity home = signIn("user@example.com", "user123");
        open(home, R.id.lay_message, R.id.frame_main, MessageFragment.class);
        View list = open(home, R.id.txt_gmsg, R.id.frame_eventchild, ViewMessageFragment.class);
        // The row must show the sender name for fromuserid 1.
        assertTrue(textOf(row(list.findViewById(R.id.upcomingnews_list), head)).contains("Asha Admin"));
        row(list.findViewById(R.id.upcomingnews_list), head).findViewById(R.id.linear_layout).performClick();
        View detail = next(home, R.id.frame_eventchild, list);
        assertTrue(textOf(detail).contains("Assemble at the gate at 4 pm."));

        detail.findViewById(R.id.speaker).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Speaking reads the head and then the body as two utterances, which are joined with "|"
        // here so one assertion covers both.
        assertEquals(head + "|Assemble at the gate at 4 pm.", String.join("|", shadowOf(tts).getSpokenTextList()));

        detail.findViewById(R.id.content_image).performClick();
        // Tapping the image starts an activity whose "image" extra holds the URL; that intent is
        // then used to build AssetFullSizeImage, which must title the image with the message head.
        Intent image = shadowOf(home).getNextStartedActivity();
        assertTrue(image.getStringExtra("image").startsWith(server.url() + "images/"));
        AssetFullSizeImage full = Robolectric.buildActivity(AssetFullSizeImage.class, image).setup().get();
        assertEquals(head, ((TextView) full.findViewById(R.id.imagename)).getText().toString());
    }

    @Test
    public void messageToAllShowsInTheGeneralList() throws Exception {
        HomeActivity home = signIn("admin@example.com", "admin123");
        // With no recipient picked, the message goes to "All users" and must then appear in the
        // general list.
        assertEquals("Message sent successfully", send(home, null, "Holiday " + RUN, "Monday is a holiday."));
        View list = open(home, R.id.txt_gmsg, R.id.frame_eventchild, ViewMessageFragment.class);
        assertTrue(textOf(row(list.findViewById(R.id.upcomingnews_list), "Holiday " + RUN)).contains("Asha Admin"));
    }

    @Test
    public void messageToOneUserShowsInTheirPersonalList() throws Exception {
        HomeActivity home = signIn("admin@example.com", "admin123");
        // The recipient is picked by display name in the users dialog.
        assertEquals("Message sent successfully", send(home, "Ravi Kumar", "Van keys " + RUN, "Collect the van keys."));

        // Signs in a second time as the recipient, who must find the message in the personal list.
        HomeActivity ravis = signIn("ravi@example.com", "user234");
        open(ravis, R.id.lay_message, R.id.frame_main, MessageFragment.class);
        View list = open(ravis, R.id.txt_pmsg, R.id.frame_eventchild, ViewPersonalmessage.class);
        row(list.findViewById(R.id.personalmsg_list), "Van keys " + RUN).findViewById(R.id.linear_layout).performClick();
        View detail = next(ravis, R.id.frame_eventchild, list);
        assertTrue(textOf(detail).contains("Collect the van keys."));
        // This message has no image, so the image view must be hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.content_image).getVisibility());
    }

    @Test
    public void securityPasswordChangesTheSignedInUsersPassword() throws Exception {
        String email = "sec" + RUN + "@example.com";
        // Creates a fresh user for each run, so that changing this user's password leaves the
        // other test accounts alone.
        sql("INSERT INTO users (clientid, name, email, password) VALUES (1, 'Sec User', '" + email + "', 'b2xkcGFzcw==')");
        HomeActivity home = signIn(email, "oldpass");
        open(home, R.id.settings, R.id.frame_main, DashBoard_Fragment.class);
        open(home, R.id.btn_appsetting, R.id.frame_main, AppsettingsinDash_Fragment.class);
        View screen = open(home, R.id.li_security, R.id.frame_main, SecurityPassword.class);
        ((EditText) screen.findViewById(R.id.oldpwd)).setText("oldpass");
        ((EditText) screen.findViewById(R.id.newpwd)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.confirmpwd)).setText("newpass2");
        screen.findViewById(R.id.savep).performClick();
        // Mismatched new and confirm passwords must stop the save with this alert.
        assertEquals("Your new password and confirm password must be same!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) screen.findViewById(R.id.confirmpwd)).setText("newpass1");
        screen.findViewById(R.id.savep).performClick();
        // The success text shows in a dialog whose errormsg view holds it, so the check waits for
        // that view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null);
        assertEquals("Password changed successfully",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString());
        // The test ends by signing in with the new password, which must work.
        signIn(email, "newpass1");
    }
}
