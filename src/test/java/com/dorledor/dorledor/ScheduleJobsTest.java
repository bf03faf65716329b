package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.connection.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** J14 schedule list and edit, J15 pending per user with the calendar, J16 the schedule filter. */
@RunWith(JobTest.Runner.class)
public class ScheduleJobsTest extends JobTest {

    private static final String RUN = Long.toString(System.nanoTime() % 100000000L, 36);

    /** A new "Not Assigned" task of client 1, entered by the admin; returns its id. */
    private static String task(String title, int workgroup, int customer) throws Exception {
        try (PreparedStatement ps = server.db().prepareStatement("INSERT INTO tasks (clientid, title, description,"
                + " workgroupid, assetid, customerid, branchid, createdby, preferdate, prefertime, estimated_time)"
                + " VALUES (1, ?, 'Test task', ?, 1, ?, 1, 1, '20-06-2025', '10:00 AM', '0')",
                Statement.RETURN_GENERATED_KEYS)) {
            ps.setString(1, title);
            ps.setInt(2, workgroup);
            ps.setInt(3, customer);
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            keys.next();
            return keys.getString(1);
        }
    }

    /** Sets a task's status (and assignee) as the schedule edit does. */
    private static void status(String id, String statusid, String assignee) {
        assertTrue(WebServices.edittaskschedule("1", id, "1", assignee, "N", statusid, "Set up", "2", "60")
                .contains("\"status\":\"1\""));
    }

    private static HomeActivity openSchedule(int tab) throws Exception {
        HomeActivity home = signIn("admin@example.com", "admin123");
        home.findViewById(R.id.lay_schedule).performClick();
        waitFor(() -> home.findViewById(tab) != null);
        home.findViewById(tab).performClick();
        return home;
    }

    /** The shown row of a list whose text holds all the words, or null. */
    private static View row(ListView list, String... words) {
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = textOf(list.getChildAt(i));
            if (Arrays.stream(words).allMatch(text::contains)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View waitForRow(HomeActivity home, int list, String... words) throws Exception {
        waitFor(() -> home.findViewById(list) != null && row(home.findViewById(list), words) != null);
        return row(home.findViewById(list), words);
    }

    /** Waits until no progress dialog shows: the screen's server calls are done. */
    private static void settle() throws Exception {
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Taps a picker field and the item with this text in the list it opens. */
    private static void pick(View field, String item) {
        field.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(picker).getItems();
        int i = Arrays.asList(items).indexOf(item);
        assertTrue(item + " in " + Arrays.toString(items), i >= 0);
        shadowOf(picker).clickOnItem(i);
    }

    /** Clicks a button and returns the text of the message dialog that then shows. */
    private static String message(View button) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString();
    }

    @Test
    public void scheduleListAndEdit() throws Exception {
        String title = "Paint the gate " + RUN;
        task(title, 1, 1);
        HomeActivity home = openSchedule(R.id.btn_addevent);
        View row = waitForRow(home, R.id.upcomingevent_list, title, "Not Assigned");
        row.findViewById(R.id.btn_edtevent).performClick();
        waitFor(() -> home.findViewById(R.id.btn_saveevent) != null
                && ((TextView) home.findViewById(R.id.txt_tasktitle)).getText().toString().equals(title));
        settle();

        pick(home.findViewById(R.id.txt_status), "Assigned");
        pick(home.findViewById(R.id.txtassignto), "Ravi Kumar");
        ((EditText) home.findViewById(R.id.txt_hh)).setText("");
        ((EditText) home.findViewById(R.id.txt_mm)).setText("30");
        ((EditText) home.findViewById(R.id.txt_remarks)).setText("Urgent");
        assertEquals("Please enter estimated time in hours", message(home.findViewById(R.id.btn_saveevent)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        ((EditText) home.findViewById(R.id.txt_hh)).setText("1");
        assertEquals("Task updated successfully", message(home.findViewById(R.id.btn_saveevent)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertNotNull(waitForRow(home, R.id.upcomingevent_list, title, "Assigned", "Ravi Kumar", today));
    }

    @Test
    public void pendingPerUserWithTheCalendar() throws Exception {
        String near = "Mop the hall " + RUN, far = "Fix the pump " + RUN, done = "Sweep the yard " + RUN;
        status(task(near, 3, 2), "2", "4");
        String farId = task(far, 1, 2);
        status(farId, "2", "4");
        String doneId = task(done, 3, 2);
        status(doneId, "2", "4");
        status(doneId, "3", "4");
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        String farDay = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        sql("UPDATE tasks SET assigned_date = TIMESTAMP '" + farDay + " 09:00:00' WHERE id = " + farId);

        HomeActivity home = openSchedule(R.id.btn_viewevents);
        waitForRow(home, R.id.upcomingevent_list, "Ravi Kumar");
        View filter = home.findViewById(R.id.filter);
        assertTrue(filter.isShown());
        filter.performClick();
        settle();
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.submit) != null
                && d.isShowing()).findFirst().get();
        pick(dialog.findViewById(R.id.workgroup), "Housekeeping");
        dialog.findViewById(R.id.submit).performClick();
        settle();
        View ravi = waitForRow(home, R.id.upcomingevent_list, "Ravi Kumar");
        int pending = Integer.parseInt(((TextView) ravi.findViewById(R.id.txtcount)).getText().toString());

        ravi.performClick();
        waitFor(() -> home.findViewById(R.id.calendarView) != null);
        assertEquals("User Name : Ravi Kumar", ((TextView) home.findViewById(R.id.textusername)).getText().toString());
        ListView tasks = home.findViewById(R.id.timelist);
        assertEquals(pending, tasks.getAdapter().getCount());
        waitFor(() -> row(tasks, near, "Housekeeping", "Blue Hotel") != null);
        assertEquals(null, row(tasks, far));
        assertEquals(null, row(tasks, done));

        tapDay(home.findViewById(R.id.calendarView), day);
        settle();
        waitFor(() -> row(tasks, far) != null);
        assertEquals(1, tasks.getAdapter().getCount());
    }

    /** Taps a day of the month the calendar shows. */
    private static void tapDay(View calendar, Calendar day) {
        String wanted = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        for (GridView grid : grids(calendar, new java.util.ArrayList<>())) {
            Calendar mid = Calendar.getInstance();
            mid.setTime((Date) grid.getItemAtPosition(15));
            if (mid.get(Calendar.MONTH) != day.get(Calendar.MONTH)) continue;
            for (int i = 0; i < grid.getCount(); i++) {
                if (new SimpleDateFormat("yyyy-MM-dd").format((Date) grid.getItemAtPosition(i)).equals(wanted)) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no day " + wanted);
    }

    private static java.util.List<GridView> grids(View view, java.util.List<GridView> out) {
        if (view instanceof GridView) out.add((GridView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) grids(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
