/*
 * Exercises the schedule screens of the home activity, seeding tasks through WebServices calls and
 * SQL. task and status create and update tasks directly, openSchedule signs in as the admin and
 * picks a tab, and row scrolls a ListView until a child holds every given word. settle waits until
 * no ProgressDialog shows, so any step that triggers server calls is followed by settle before the
 * screen is read. openFilter, pick and message drive the filter dialog, the list pickers and the
 * message dialogs, and tapDay clicks a date in the calendar's month grid.
 */
package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.connection.WebServices;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** The schedule list and edit, pending tasks per user with the calendar, and the schedule filter. */
@RunWith(JobTest.Runner.class)
public class ScheduleJobsTest extends JobTest {

    /**
     * Base-36 suffix from the nanosecond clock, reduced below 100000000 so it has at most six
     * digits (36^6 is 2176782336).
     */
    private static final String RUN = Long.toString(System.nanoTime() % 100000000L, 36);

    /** A new task of client 1 entered by the admin, assigned if an assignee is given; its id. */
    private static String task(String title, int workgroup, int customer, String assignee) throws Exception {
        // Returns the "taskid" from the JSON reply of addtask. Only the title, workgroup, customer
        // and assignee vary; an empty assignee leaves the task unassigned, which the list shows as
        // "Not Assigned".
        return new JSONObject(WebServices.addtask("1", "1", title, "" + workgroup, "1", "10:00", "20/6/2025", "2",
                "Test task", "N", "N", "N", "N", "N", "N", "N", "N", assignee, "1", "N", "N", "" + customer,
                "Android", "", "", "", "0")).getString("taskid");
    }

    /** Sets a task's status (and assignee) as the schedule edit does. */
    private static void status(String id, String statusid, String assignee) {
        // The reply must contain "status":"1". In these tests statusid "3" yields rows shown as
        // "Finished".
        assertTrue(WebServices.edittaskschedule("1", id, "1", assignee, "N", statusid, "Set up", "2", "60")
                .contains("\"status\":\"1\""));
    }

    private static HomeActivity openSchedule(int tab) throws Exception {
        HomeActivity home = signIn("admin@example.com", "admin123");
        home.findViewById(R.id.lay_schedule).performClick();
        // The tab button is looked up only after it exists, that is, once the schedule screen has
        // loaded.
        waitFor(() -> home.findViewById(tab) != null);
        home.findViewById(tab).performClick();
        return home;
    }

    /** The row of a list whose text holds all the words, scrolling to it as a user does, or null. */
    private static View row(ListView list, String... words) {
        // first runs through getCount inclusive. Each pass checks the children laid out at that
        // moment, then selects position first to scroll on, so each position comes on screen
        // before null is returned. Idling lets the ListView lay out the newly selected rows.
        for (int first = 0; first <= list.getCount(); first++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                String text = textOf(list.getChildAt(i));
                // A row matches only when its text contains every word, such as a title together
                // with "Not Assigned".
                if (Arrays.stream(words).allMatch(text::contains)) {
                    return list.getChildAt(i);
                }
            }
            if (first < list.getCount()) {
                list.setSelection(first);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return null;
    }

    private static View waitForRow(HomeActivity home, int list, String... words) throws Exception {
        // The view found by the id is typed as ListView through findViewById's generic return
        // type.
        waitFor(() -> home.findViewById(list) != null && row(home.findViewById(list), words) != null);
        return row(home.findViewById(list), words);
    }

    /** Waits until no progress dialog shows: the screen's server calls are done. */
    private static void settle() throws Exception {
        // getShownDialogs also keeps dialogs that were shown and later dismissed, so only a
        // ProgressDialog that is still showing counts.
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Taps the schedule screen's filter link; returns the filter dialog once its pickers are filled. */
    private static Dialog openFilter(HomeActivity home) throws Exception {
        View filter = home.findViewById(R.id.filter);
        assertTrue(filter.isShown());
        filter.performClick();
        settle();
        // The filter dialog is the showing dialog that has a submit button; get throws if there is
        // none.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.submit) != null && d.isShowing()).findFirst().get();
    }

    /** Taps a picker field and the item with this text in the list it opens. */
    private static void pick(View field, String item) {
        field.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(picker).getItems();
        // Labels must match exactly; on a miss, the assertion message lists the items offered.
        int i = Arrays.asList(items).indexOf(item);
        assertTrue(item + " in " + Arrays.toString(items), i >= 0);
        shadowOf(picker).clickOnItem(i);
    }

    /** Clicks a button and returns the text of the message dialog that then shows. */
    private static String message(View button) throws Exception {
        // Remembers the latest dialog so that a message left by an earlier click is not read
        // again; the wait needs a new showing dialog that has an errormsg view.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString();
    }

    @Test
    public void scheduleListAndEdit() throws Exception {
        String title = "Paint the gate " + RUN;
        task(title, 1, 1, "");
        HomeActivity home = openSchedule(R.id.btn_addevent);
        View row = waitForRow(home, R.id.upcomingevent_list, title, "Not Assigned");
        row.findViewById(R.id.btn_edtevent).performClick();
        // The edit screen is ready once the save button exists and the title field shows this
        // task; settle then lets the pickers load.
        waitFor(() -> home.findViewById(R.id.btn_saveevent) != null
                && ((TextView) home.findViewById(R.id.txt_tasktitle)).getText().toString().equals(title));
        settle();

        pick(home.findViewById(R.id.txt_status), "Assigned");
        pick(home.findViewById(R.id.txtassignto), "Ravi Kumar");
        ((EditText) home.findViewById(R.id.txt_hh)).setText("");
        ((EditText) home.findViewById(R.id.txt_mm)).setText("30");
        ((EditText) home.findViewById(R.id.txt_remarks)).setText("Urgent");
        // Empty hours with 30 minutes must be refused with this message; tapping ok closes the
        // dialog before the retry.
        assertEquals("Please enter estimated time in hours", message(home.findViewById(R.id.btn_saveevent)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        ((EditText) home.findViewById(R.id.txt_hh)).setText("1");
        assertEquals("Task updated successfully", message(home.findViewById(R.id.btn_saveevent)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The saved row must carry the new status, the assignee and today's date in dd-MM-yyyy
        // form.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertNotNull(waitForRow(home, R.id.upcomingevent_list, title, "Assigned", "Ravi Kumar", today));
    }

    /**
     * Seeds three tasks for assignee 4: a near one, a far one moved to another day, and a finished
     * one. Filters by workgroup, then checks the user's calendar list for today and for the far
     * day.
     */
    @Test
    public void pendingPerUserWithTheCalendar() throws Exception {
        String near = "Mop the hall " + RUN, far = "Fix the pump " + RUN, done = "Sweep the yard " + RUN;
        task(near, 3, 2, "4");
        String farId = task(far, 1, 2, "4");
        status(task(done, 3, 2, "4"), "3", "4");
        Calendar day = Calendar.getInstance();
        // Moves to the 1st, or to the 2nd when today is the 1st, so the far day is never today; on
        // the 17th it becomes the 1st.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        String farDay = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // Sets the far task's assigned_date directly in SQL to 09:00 on that day.
        sql("UPDATE tasks SET assigned_date = TIMESTAMP '" + farDay + " 09:00:00' WHERE id = " + farId);

        HomeActivity home = openSchedule(R.id.btn_viewevents);
        waitForRow(home, R.id.upcomingevent_list, "Ravi Kumar");
        Dialog dialog = openFilter(home);
        pick(dialog.findViewById(R.id.workgroup), "Housekeeping");
        dialog.findViewById(R.id.submit).performClick();
        settle();
        View ravi = waitForRow(home, R.id.upcomingevent_list, "Ravi Kumar");
        // txtcount is the user's pending count under the filter, and today's calendar list must
        // hold exactly that many tasks.
        int pending = Integer.parseInt(((TextView) ravi.findViewById(R.id.txtcount)).getText().toString());

        ravi.performClick();
        waitFor(() -> home.findViewById(R.id.calendarView) != null);
        assertEquals("User Name : Ravi Kumar", ((TextView) home.findViewById(R.id.textusername)).getText().toString());
        ListView tasks = home.findViewById(R.id.timelist);
        assertEquals(pending, tasks.getAdapter().getCount());
        // Today's list must show the near task with its workgroup and customer, but not the far
        // task, dated on another day, and not the finished task.
        waitFor(() -> row(tasks, near, "Housekeeping", "Blue Hotel") != null);
        assertEquals(null, row(tasks, far));
        assertEquals(null, row(tasks, done));

        // Tapping the far day must reload the list with that task alone.
        tapDay(home.findViewById(R.id.calendarView), day);
        settle();
        waitFor(() -> row(tasks, far) != null);
        assertEquals(1, tasks.getAdapter().getCount());
    }

    @Test
    public void scheduleFilterWithEditAndArchive() throws Exception {
        String open = "Check the lift " + RUN, done = "Clean the tank " + RUN, other = "Wash the car " + RUN;
        task(open, 2, 2, "");
        status(task(done, 2, 2, ""), "3", "");
        task(other, 2, 1, "");
        HomeActivity home = openSchedule(R.id.btn_addevent);
        waitForRow(home, R.id.upcomingevent_list, other);
        Dialog dialog = openFilter(home);
        pick(dialog.findViewById(R.id.customer), "Blue Hotel");
        dialog.findViewById(R.id.submit).performClick();
        settle();
        View finished = waitForRow(home, R.id.upcomingevent_list, done, "Finished");
        assertNotNull(row(home.findViewById(R.id.upcomingevent_list), open, "Not Assigned"));
        assertEquals(null, row(home.findViewById(R.id.upcomingevent_list), other));

        // txt_cancel on the finished row archives it after its confirmation is accepted.
        finished.findViewById(R.id.txt_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();
        assertEquals("Task moved to completed List-Archive", ShadowToast.getTextOfLatestToast());
        // The filter is applied again, and the archived task must be gone.
        dialog = openFilter(home);
        pick(dialog.findViewById(R.id.customer), "Blue Hotel");
        dialog.findViewById(R.id.submit).performClick();
        settle();
        View edit = waitForRow(home, R.id.upcomingevent_list, open);
        assertEquals(null, row(home.findViewById(R.id.upcomingevent_list), done));

        edit.findViewById(R.id.btn_edtevent).performClick();
        waitFor(() -> home.findViewById(R.id.txt_tasktitle) != null
                && ((TextView) home.findViewById(R.id.txt_tasktitle)).getText().toString().equals(open));
        settle();
        pick(home.findViewById(R.id.txt_status), "Cancelled");
        ((EditText) home.findViewById(R.id.txt_remarks)).setText("Duplicate");
        home.findViewById(R.id.btn_saveevent).performClick();
        settle();
        // This save reports through a standard AlertDialog, not through the errormsg dialog that
        // message reads.
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Task updated successfully", shadowOf(saved).getMessage().toString());
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(waitForRow(home, R.id.upcomingevent_list, open, "Cancelled"));
    }

    /** The schedule filter after the Pending tab (which sets its own listener), and its reset. */
    @Test
    public void theScheduleFilterAfterThePendingTabAndItsReset() throws Exception {
        String acme = "Oil the hinges " + RUN;
        // One task for customer 1 assigned to user 4, and one unassigned task for customer 2.
        task(acme, 2, 1, "4");
        task("Order soap " + RUN, 2, 2, "");
        HomeActivity home = openSchedule(R.id.btn_viewevents);
        waitForRow(home, R.id.upcomingevent_list, "Ravi Kumar");
        home.findViewById(R.id.btn_addevent).performClick();
        waitForRow(home, R.id.upcomingevent_list, acme, "Assigned");
        Dialog dialog = openFilter(home);
        // On the list tab reached after Pending, the filter must show its status row.
        assertTrue(dialog.findViewById(R.id.listatus).isShown());
        pick(dialog.findViewById(R.id.customer), "Blue Hotel");
        // After a reset, submitting the filter with no choices must list the customer 1 task with
        // its assignee.
        dialog.findViewById(R.id.reset).performClick();
        settle();
        openFilter(home).findViewById(R.id.submit).performClick();
        settle();
        assertNotNull(waitForRow(home, R.id.upcomingevent_list, acme, "Ravi Kumar"));
    }

    /** Taps a day of the month the calendar shows. */
    private static void tapDay(View calendar, Calendar day) {
        // Days are compared as yyyy-MM-dd strings, so the time of day of the grid's Date items
        // does not matter.
        String wanted = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        for (GridView grid : grids(calendar, new java.util.ArrayList<>())) {
            Calendar mid = Calendar.getInstance();
            // Position 15 decides which month a grid displays, since cells near the edges can
            // belong to the neighbouring months; grids of other months are skipped.
            mid.setTime((Date) grid.getItemAtPosition(15));
            if (mid.get(Calendar.MONTH) != day.get(Calendar.MONTH)) continue;
            for (int i = 0; i < grid.getCount(); i++) {
                if (new SimpleDateFormat("yyyy-MM-dd").format((Date) grid.getItemAtPosition(i)).equals(wanted)) {
                    // performItemClick needs a view, so one is built from the adapter for that
                    // position; the position also serves as the id.
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return;
                }
            }
        }
        // Fails the test when no grid of the matching month holds the date.
        throw new AssertionError("no day " + wanted);
    }

    /**
     * Depth-first collection of every GridView under view, including view itself, into out, which
     * is returned so the call can be used inline.
     */
    private static java.util.List<GridView> grids(View view, java.util.List<GridView> out) {
        if (view instanceof GridView) out.add((GridView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) grids(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
