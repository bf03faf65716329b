/*
 * Robolectric tests of the to-do screens that Home's to-do tile loads into frame_eventchild.
 * Adding a to-do through the date and time pickers schedules an alarm for
 * MyBroadcastEventReceiver. Editing it replaces that alarm with one for
 * MyBroadcastEditEventReceiver. The tests also cover the list as loaded from the server, a meeting
 * start and stop with its GPS position for client 101, archiving, deleting from the archive, and
 * the notification a reminder posts. Each test first signs in, which sets home; only then can
 * openTodo and the view helpers run. The helpers always read the fragment that is in the frame at
 * the moment, because tabs and edits replace it. alarms() picks scheduled alarms by their receiver
 * class, and fire() sends one and returns the text of the notification it posts.
 */
package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Fragments.AddTodoList_Fragment;
import com.dorledor.dorledor.Fragments.ArchiveTodo_Fragment;
import com.dorledor.dorledor.Fragments.EditToDo_Fragment;
import com.dorledor.dorledor.Reciever.MyBroadcastEditEventReceiver;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The to-do screens from Home's to-do tile. */
@RunWith(JobTest.Runner.class)
public class TodoJobsTest extends JobTest {
    /**
     * Set by signIn at the start of each test. openTodo and child() read it.
     */
    private HomeActivity home;

    private void openTodo() throws Exception {
        home.findViewById(R.id.lay_todolist).performClick();
        // The wait also needs the fragment's view, because view() dereferences it.
        waitFor(() -> child() instanceof AddTodoList_Fragment && child().getView() != null);
    }

    private Fragment child() {
        // Looked up again on each call: tab switches and edits replace the fragment, so a kept
        // reference would point at a screen that is gone.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
    }

    private View view(int id) {
        return child().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tab(int id) throws Exception {
        Fragment before = child();
        home.findViewById(id).performClick();
        // A tab counts as open once a different fragment is in the frame and the latest dialog,
        // the loader, has closed.
        waitFor(() -> child() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Moves by whole days from now and then sets the time. For example, day(1, 10, 30) run on the
     * 31st gives the 1st of the next month at 10:30:00.000, because Calendar.add carries the month
     * over.
     */
    private static Calendar day(int plusDays, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, minute, 0);
        // The milliseconds are zeroed because the test compares the result exactly with an alarm's
        // trigger time.
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private void pickDate(Calendar when) throws Exception {
        view(R.id.edtevent_eventdate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is 0-based, as DatePickerDialog expects, so the month is passed as it is.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DATE));
        // The positive button runs the app's date-set listener, which writes the date into the
        // field.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !date.isShowing());
    }

    /** Fills the add screen with the pickers and adds; waits for the list to show the to-do. */
    private void add(String name, String notes, Calendar when) throws Exception {
        ((EditText) view(R.id.edtevent_eventname)).setText(name);
        pickDate(when);
        view(R.id.edtevent_eventtime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // HOUR_OF_DAY is 24-hour, so day(1, 16, 0) sets 16:00.
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !time.isShowing());
        ((EditText) view(R.id.edt_eventdesc)).setText(notes);
        view(R.id.btn_saveevent).performClick();
        // The add screen shows its own list; the add is done once the new name appears there.
        waitFor(() -> row(name) != null);
    }

    /** A row of the shown list (to-dos or archive) with the text, or null. */
    private View row(String text) {
        // Gives null while a fragment swap is under way, so the waits keep polling instead of
        // throwing.
        if (child() == null || child().getView() == null) {
            return null;
        }
        ListView list = child().getView().findViewById(
                child() instanceof ArchiveTodo_Fragment ? R.id.list_archive : R.id.upcomingevent_list);
        // A screen that has neither list, such as the edit screen, gives null here.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (textOf(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    private void edit(String name) throws Exception {
        row(name).findViewById(R.id.btn_edtevent).performClick();
        waitFor(() -> child() instanceof EditToDo_Fragment && child().getView() != null);
    }

    /** Saves the edit screen; OK on the success dialog; waits for the list row that shows the text. */
    private void save(String rowText) throws Exception {
        view(R.id.btn_editevent).performClick();
        // String.valueOf turns a missing message into "null", so the check does not throw while
        // the dialog is still being built.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Event updated successfully"
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Callers pass text that only the saved state shows, so this wait proves that the update
        // reached the list.
        waitFor(() -> row(rowText) != null);
    }

    private static List<ScheduledAlarm> alarms(Class<?> receiver) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> out = new ArrayList<>();
        for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            // Keeps the alarms whose PendingIntent targets the given receiver, so the add reminder
            // and the edit reminder can be told apart.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                out.add(a);
            }
        }
        return out;
    }

    /** Fires the alarm; the text of the notification it posts. */
    private static String fire(ScheduledAlarm alarm) throws Exception {
        // send() broadcasts the saved intent. The receiver posts its notification, so the next
        // step waits for one to exist.
        alarm.operation.send();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The title and text are joined by ": ", for example "Pay the rent 1a2b3c4d: Transfer
        // before noon".
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static String unique(String name) {
        // Adds the first 8 characters of a random UUID, for example "Order paper 3f9c0a1b", so
        // row(name) matches only this test's to-do.
        return name + " " + UUID.randomUUID().toString().substring(0, 8);
    }

    @Test
    public void addATodoListsItAndSetsItsReminder() throws Exception {
        home = signIn("user@example.com", "user123");
        openTodo();
        String name = unique("Call the supplier");
        Calendar when = day(1, 10, 30);
        add(name, "Ask for the invoice", when);

        assertEquals("Event added successfully", ShadowToast.getTextOfLatestToast());
        // The row shows the date as dd MMM yyyy followed by a 12-hour time, so 10:30 shows as
        // "10:30 AM".
        String shown = new SimpleDateFormat("dd MMM yyyy").format(when.getTime()) + " 10:30 AM";
        assertTrue(textOf(row(name)), textOf(row(name)).contains(shown));
        ScheduledAlarm alarm = alarms(MyBroadcastEventReceiver.class).get(0);
        // The reminder is set for the exact minute picked, at zero seconds.
        assertEquals(when.getTimeInMillis(), alarm.triggerAtTime);
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(name, reminder.getStringExtra("title"));
        // The id extra equals the PendingIntent's request code, which ties the alarm to the to-do.
        assertEquals(shadowOf(alarm.operation).getRequestCode(), reminder.getIntExtra("id", -1));
    }

    @Test
    public void theListComesFromTheServerAndARowShowsItsNotes() throws Exception {
        home = signIn("user@example.com", "user123");
        openTodo();
        String name = unique("Order paper");
        add(name, "Two boxes of A4", day(2, 9, 15));
        // Sets the to-do's duration directly in the server's table. Switching to the view tab
        // reloads the list from the server, which then shows "2 Hours".
        sql("UPDATE events SET dur_hours = '2', dur_minute = '5', dur_second = '0' WHERE name = '" + name + "'");
        tab(R.id.btn_viewevents);
        waitFor(() -> row(name) != null);
        assertTrue(textOf(row(name)).contains("2 Hours"));

        row(name).findViewById(R.id.linear_layout).performClick();
        // Tapping a row shows its notes as a toast.
        assertEquals("Two boxes of A4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingSavesAndMovesTheReminderEvenWithoutRepickingTheDate() throws Exception {
        home = signIn("super@example.com", "super123");
        openTodo();
        String name = unique("Check the lift");
        add(name, "Call the technician", day(1, 16, 0));
        edit(name);
        ((EditText) view(R.id.edtevent_eventname)).setText(name + " again");
        ((EditText) view(R.id.edt_eventdesc)).setText("Ask for the report");
        save(name + " again");

        // After the edit, the add-time reminder has been cancelled and one for
        // MyBroadcastEditEventReceiver has been set.
        assertTrue(alarms(MyBroadcastEventReceiver.class).isEmpty());
        ScheduledAlarm edited = alarms(MyBroadcastEditEventReceiver.class).get(0);
        // The date was not picked again, but the new reminder is at 9:00 on the to-do's day
        // instead of 16:00. The two times are compared in whole seconds.
        assertEquals(day(1, 9, 0).getTimeInMillis() / 1000, edited.triggerAtTime / 1000);
        // The edited reminder carries the new name and the new notes.
        assertEquals(name + " again: Ask for the report", fire(edited));
    }

    @Test
    public void meetingStartAndStopForClient101() throws Exception {
        home = signIn("ravi@example.com", "user234");
        // Signed in as client 1; the saved client id is then set to 101, a client that records meetings.
        new AppUtils(home).setClientid("101");
        // With the location permissions granted and a last known GPS position, the start and stop
        // buttons can fill in a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.5);
        here.setLongitude(77.25);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        openTodo();
        String name = unique("Visit Acme");
        // day(0, 23, 59) is today at 23:59.
        add(name, "Stock check", day(0, 23, 59));

        edit(name);
        // Only the date part is used, so this picks today again.
        pickDate(day(0, 0, 0));
        view(R.id.btn_startdate).performClick();
        waitFor(() -> text(R.id.txt_startdate).length() > 0);
        String started = text(R.id.txt_startdate);
        // The start stamp begins with today's date as dd-MM-yyyy.
        assertTrue(started, started.startsWith(new SimpleDateFormat("dd-MM-yyyy").format(day(0, 0, 0).getTime())));
        // The location is written longitude first, then latitude.
        assertEquals("77.25,12.5", text(R.id.txt_startloc));
        ((EditText) view(R.id.edtevent_username)).setText("Arun");
        ((EditText) view(R.id.edtevent_place)).setText("Market Road");
        ((EditText) view(R.id.edt_mobileno)).setText("9000000201");
        // Once started but not yet stopped, the row shows "Meeting In Progress", and the archive
        // icon refuses it with a toast.
        save("Meeting In Progress");
        row(name).findViewById(R.id.txt_cancel).performClick();
        assertEquals("Task not Completed", ShadowToast.getTextOfLatestToast());

        edit(name);
        // Reopening the edit screen keeps the saved start stamp.
        assertEquals(started, text(R.id.txt_startdate));
        // Ensures at least one second passes between start and stop before the seconds count is
        // read.
        Thread.sleep(1100);
        view(R.id.btn_todate).performClick();
        waitFor(() -> text(R.id.txt_stopdate).length() > 0);
        assertEquals("77.25,12.5", text(R.id.txt_endloc));
        // Strips " S " from the shown count, for example "2 S " becomes "2", to match the row's "2
        // Seconds".
        String seconds = text(R.id.txtsecond).replace(" S ", "");
        // The row shows " Seconds" only after the stop has been saved.
        save(" Seconds");
        String shown = textOf(row(name));
        assertTrue(shown, shown.contains(seconds + " Seconds") && shown.contains("Arun"));
        assertFalse(shown, shown.contains("Meeting In Progress"));
    }

    @Test
    public void archiveThenDeleteFromTheArchive() throws Exception {
        home = signIn("user@example.com", "user123");
        openTodo();
        String name = unique("Renew the licence");
        add(name, "Before the month ends", day(3, 11, 0));
        // On a to-do that was never started, the archive icon asks for confirmation first.
        row(name).findViewById(R.id.txt_cancel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to archive Task?", ((TextView) ask.findViewById(R.id.errormsg)).getText().toString());
        ask.findViewById(R.id.ok).performClick();
        // The wait needs a dialog other than the question that also has a message field, which is
        // the server's reply.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null
                && ShadowDialog.getLatestDialog() != ask);
        assertEquals("Event Deleted Successfully!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString());
        // Archiving also cancels the to-do's reminder alarm.
        assertTrue(alarms(MyBroadcastEventReceiver.class).isEmpty());

        tab(R.id.btn_archive);
        waitFor(() -> row(name) != null);
        // In the archive, the row's cancel icon asks through an AlertDialog whether to delete.
        row(name).findViewById(R.id.archive_cancel).performClick();
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete Task?", shadowOf(delete).getMessage().toString());
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Reopening the archive reloads it from the server; the deleted row is gone.
        tab(R.id.btn_archive);
        assertNull(row(name));

        // A to-do that the server no longer has: no success dialog.
        tab(R.id.btn_addevent);
        String gone = unique("Book the hall");
        add(gone, "For the board meeting", day(3, 11, 0));
        // The row is deleted on the server only, so the app still lists the to-do.
        sql("DELETE FROM events WHERE name = '" + gone + "'");
        row(gone).findViewById(R.id.txt_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // The loader stays the latest dialog after it closes, which shows that no success message
        // followed.
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aTodoReminderFiresANotification() throws Exception {
        home = signIn("user@example.com", "user123");
        openTodo();
        String name = unique("Pay the rent");
        add(name, "Transfer before noon", day(1, 8, 0));
        // The first reminder set for the new to-do posts its name and notes.
        assertEquals(name + ": Transfer before noon", fire(alarms(MyBroadcastEventReceiver.class).get(0)));
    }
}
