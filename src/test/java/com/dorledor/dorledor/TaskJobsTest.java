/*
 * Robolectric tests of the task screens opened from Home's task tile: add with its title check,
 * the row and detail contents, edit, archiving a cancelled task, the filter and the no-network
 * message. Each test calls openTasks first, which signs in as the admin and sets home; every
 * helper finds views through home. click() waits until no ProgressDialog is showing, so each next
 * step sees the server's finished reply. addTask() uses the pickers to add a task under a unique
 * title and saves the chosen customer in a field for filterTasks. row() finds a task's row by its
 * title.
 */
package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorledor.dorledor.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Add a task, the list and details, edit, archive and filter: from Home's task tile. */
@RunWith(JobTest.Runner.class)
public class TaskJobsTest extends JobTest {

    /**
     * Set by openTasks. Every lookup by id goes through it, so openTasks must run before any other
     * helper.
     */
    private HomeActivity home;
    /**
     * The label of the first customer in the picker, as chosen by addTask. filterTasks filters by
     * it so the added task matches.
     */
    private String customer;

    private void openTasks() throws Exception {
        home = signIn("admin@example.com", "admin123");
        home.findViewById(R.id.lay_task).performClick();
        // The add button appearing shows that the task screen has loaded.
        waitFor(() -> home.findViewById(R.id.btn_addevent) != null);
    }

    /** Clicks and waits until no "Loading..." dialog shows. */
    private void click(View view) throws Exception {
        view.performClick();
        // All shown dialogs are checked, not only the newest, so a loader opened under a later
        // dialog must also be closed before the wait ends.
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private void click(int id) throws Exception {
        click(home.findViewById(id));
    }

    /** Opens a picker and picks the item with this label (null: the first); returns its label. */
    private String pick(View picker, String label) throws Exception {
        click(picker);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // A null label gives index 0, so the first item is chosen. The label is then read back
        // from the items, which tells a caller that passed null what was picked.
        int i = label == null ? 0 : Arrays.asList(shadowOf(list).getItems()).indexOf(label);
        shadowOf(list).clickOnItem(i);
        return shadowOf(list).getItems()[i].toString();
    }

    private static String message() {
        // The app's message dialogs show their text in errormsg, so the latest dialog must be that
        // message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString();
    }

    /** Fills the add form and saves; the OK of the server's message opens the task list. */
    private String addTask(String workgroup, String asset, String assignee) throws Exception {
        // nanoTime makes the title unique, so row() finds this task and not one with the same
        // title from elsewhere.
        String title = "Task " + System.nanoTime();
        click(R.id.btn_addevent);
        ((TextView) home.findViewById(R.id.edt_tasktitle)).setText(title);
        pick(home.findViewById(R.id.taskgroup), workgroup);
        pick(home.findViewById(R.id.asset), asset);
        pick(home.findViewById(R.id.txtpriority), "High");
        customer = pick(home.findViewById(R.id.ref), null);
        pick(home.findViewById(R.id.txtuser1), "ravi@example.com");
        // A null assignee leaves the field unpicked. The row then says "Not Assigned".
        if (assignee != null) pick(home.findViewById(R.id.txtassignto), assignee);
        ((TextView) home.findViewById(R.id.edt_eventdesc)).setText("Fix " + title);
        ((TextView) home.findViewById(R.id.txt_hh)).setText("1");
        ((TextView) home.findViewById(R.id.txt_mm)).setText("15");
        // Ticks the entry-email box. editANotAssignedTask later checks that the edit screen shows
        // it still ticked and the two reject boxes unticked.
        home.findViewById(R.id.chk_entryemail).performClick();
        click(R.id.btn_saveevent);
        assertEquals("Task added successfully", message());
        // The OK on the success message leads to the task list that callers read rows from.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        return title;
    }

    /** The row of the shown list with this title, or null. */
    private static View row(ListView list, String title) {
        // getView(i, null, list) builds a fresh row for each position, so rows that are not laid
        // out on screen are found too. The adapter null check makes an empty screen give null
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The newline after the title stops a match on a longer title that starts with this
            // one. For example, "Task 1\n" is not found in "Task 12\n".
            if (textOf(row).contains(title + "\n")) return row;
        }
        return null;
    }

    private View row(String title) {
        // After an archive the screen holds a new ListView, so this looks it up again on every
        // call.
        return row((ListView) home.findViewById(R.id.upcomingevent_list), title);
    }

    /** Edits the task through its row's edit icon. */
    private void edit(String title, String status, String assignee) throws Exception {
        click(row(title).findViewById(R.id.btn_edtevent));
        saveEdit(status, assignee);
    }

    private void saveEdit(String status, String assignee) throws Exception {
        // The status is always picked; the assignee only when one is given. The remark is filled
        // before saving. The update is confirmed by an AlertDialog whose positive button returns
        // to the list.
        pick(home.findViewById(R.id.txt_status), status);
        if (assignee != null) pick(home.findViewById(R.id.txtassignto), assignee);
        ((TextView) home.findViewById(R.id.txt_remarks)).setText("Checked on site");
        click(R.id.btn_saveevent);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Task updated successfully", shadowOf(done).getMessage().toString());
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void addATask() throws Exception {
        openTasks();
        click(R.id.btn_addevent);
        // An empty form is refused with the title message. No loader is expected, so its OK is
        // pressed directly and not through click().
        click(R.id.btn_saveevent);
        assertEquals("Please enter title", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        String title = addTask("Housekeeping", "Printer", "Uma User");
        String row = textOf(row(title));
        // In order, the row shows the description, the workgroup, the status "Assigned", the admin
        // who created the task and then the assignee.
        assertTrue(row, row.contains("Fix " + title + "\nWorkgroup\nHousekeeping\nAssigned\nAsha Admin\nUma User\n"));
        // The "Assigned on" date is today in dd-MM-yyyy, the day the task was added.
        assertTrue(row, row.contains("Assigned on\n" + new SimpleDateFormat("dd-MM-yyyy").format(new Date())));
    }

    @Test
    public void aTaskRowOpensItsDetails() throws Exception {
        openTasks();
        String title = addTask("IT Support", "Generator", null);
        String row = textOf(row(title));
        // A task added without an assignee shows "Not Assigned" and has no "Assigned on" date.
        assertTrue(row, row.contains("Not Assigned") && !row.contains("Assigned on"));

        row(title).findViewById(R.id.linear_layout).performClick();
        // The detail dialog shows the date as dd/MM/yyyy, unlike the row's dd-MM-yyyy.
        String details = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (String shown : new String[]{title, "IT Support", "Generator", "Not Assigned", "High", "Fix " + title, "ravi@example.com",
                new SimpleDateFormat("dd/MM/yyyy").format(new Date())}) {
            // Each value must be followed by a newline, so it has to end a line and not just
            // appear inside a longer text.
            assertTrue(details, details.contains(shown + "\n"));
        }
    }

    @Test
    public void editANotAssignedTask() throws Exception {
        openTasks();
        String title = addTask("Maintenance", "Generator", null);
        click(row(title).findViewById(R.id.btn_edtevent));
        // The edit screen restores the notification boxes as they were saved.
        assertTrue(((CheckBox) home.findViewById(R.id.chk_entryemail)).isChecked());
        assertFalse(((CheckBox) home.findViewById(R.id.chk_rejectsms)).isChecked());
        assertFalse(((CheckBox) home.findViewById(R.id.chk_rejectemail)).isChecked());

        saveEdit("Assigned", "Ravi Kumar");
        String row = textOf(row(title));
        // Once assigned, the row shows the admin and the new assignee, and its edit icon is
        // hidden.
        assertTrue(row, row.contains("\nAssigned\nAsha Admin\nRavi Kumar\n"));
        assertEquals(View.GONE, row(title).findViewById(R.id.btn_edtevent).getVisibility());
    }

    @Test
    public void archiveACancelledTask() throws Exception {
        openTasks();
        String title = addTask("Maintenance", "Printer", null);
        // The archive icon on a task that is neither finished nor cancelled gives only a toast.
        row(title).findViewById(R.id.txt_cancel).performClick();
        assertEquals("Only Finished task can be Archieved", ShadowToast.getTextOfLatestToast());

        edit(title, "Cancelled", null);
        assertTrue(textOf(row(title)).contains("\nCancelled\n"));
        // The list from before the archive is kept so the test can check that the screen built a
        // new ListView afterwards.
        ListView before = home.findViewById(R.id.upcomingevent_list);
        row(title).findViewById(R.id.txt_cancel).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertEquals("Task moved to completed List-Archive", ShadowToast.getTextOfLatestToast());
        ListView after = home.findViewById(R.id.upcomingevent_list);
        // The new list still has other tasks but not the archived one.
        assertTrue(after != before && after.getAdapter().getCount() > 0);
        assertNull(row(after, title));

        // The archive row shows the description, the status "Cancelled" and the creator.
        click(R.id.btn_archive);
        String archived = textOf(row((ListView) home.findViewById(R.id.list_archive), title));
        assertTrue(archived, archived.contains("Fix " + title + "\nCancelled\nAsha Admin\n"));

        // The archive opened after going Home and through the lay_taskudp tile lists the same
        // task.
        click(home.findViewById(R.id.home));
        click(home.findViewById(R.id.lay_taskudp));
        click(home.findViewById(R.id.btn_archive));
        assertTrue(textOf(home.findViewById(R.id.list_archive)).contains(title));
    }

    @Test
    public void filterTasks() throws Exception {
        openTasks();
        String title = addTask("Housekeeping", "Air Conditioner", null);
        edit(title, "Finished", null);
        assertTrue(home.findViewById(R.id.filter).isShown());
        click(R.id.filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The filter uses all four pickers. The customer is the one addTask chose, so the new
        // Finished task must be among the results.
        pick(filter.findViewById(R.id.workgroup), "Housekeeping");
        pick(filter.findViewById(R.id.asset), "Air Conditioner");
        pick(filter.findViewById(R.id.customer), customer);
        pick(filter.findViewById(R.id.status), "Finished");
        click(filter.findViewById(R.id.submit));

        ListView list = home.findViewById(R.id.upcomingevent_list);
        assertNotNull(row(list, title));
        // Another task that must not pass the filter.
        assertNull(row(list, "Replace printer toner"));
        // Every row that is left must be a Housekeeping task with the status Finished.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(textOf(list.getAdapter().getView(i, null, list)).contains("\nHousekeeping\nFinished\n"));
        }
        row(list, title).findViewById(R.id.linear_layout).performClick();
        String details = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // addTask's 1 hour and 15 minutes show as "1 Hours 15 Minutes" in the details.
        assertTrue(details, details.contains("Air Conditioner\n") && details.contains("\n1 Hours 15 Minutes\n"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_backevent).performClick();

        click(R.id.filter);
        Dialog later = ShadowDialog.getLatestDialog();
        // With both date fields set through the date helper, the search finds nothing and the app
        // shows its no-match message.
        date(later, R.id.txt_fromdate, 1);
        date(later, R.id.txt_todate, 1);
        click(later.findViewById(R.id.submit));
        assertEquals("No tasks match the filter", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        // Clearing the active network makes a row tap show the no-internet message instead of the
        // details. After its OK, no dialog is left showing.
        ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        row(list, title).findViewById(R.id.linear_layout).performClick();
        assertEquals("Sorry,no Internet connection,Please connect to Mobiledata or Wifi", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
