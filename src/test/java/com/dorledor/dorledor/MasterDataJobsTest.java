/*
 * Drives the Settings → App settings master data and task settings screens under Robolectric,
 * against the stub server that JobTest starts. Each test first calls open, which sets home; every
 * other helper reads home, so open must run first. A test fills the form with type, pick and date,
 * then calls save, which reads the message dialog and clicks OK. It then finds the saved entry
 * with row and reopens it with edit. Names carry the RUN suffix, so row's substring match on the
 * shared server can't hit an entry left by an earlier run.
 */
package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorledor.dorledor.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The master data and task settings from Settings → App settings. */
@RunWith(JobTest.Runner.class)
public class MasterDataJobsTest extends JobTest {

    /**
     * Computed once per class load, so every test in a run shares the suffix: nanoTime mod 10^8
     * written in base 36, so at most six characters. For example, 12345678 becomes "7clzi".
     */
    private static final String RUN = Long.toString(System.nanoTime() % 100000000L, 36);
    /**
     * Null until open runs. It is replaced on each open, so a second open in the same test drives
     * a newly built HomeActivity.
     */
    private HomeActivity home;

    /** Signs in, then Settings → App settings → the row, and the row's tab (add or view) if it has tabs. */
    private void open(String email, String password, int row, int tab) throws Exception {
        home = signIn(email, password);
        home.findViewById(R.id.settings).performClick();
        // The settings screen appears after the click has been processed, so findViewById returns
        // null until the looper has run.
        waitFor(() -> home.findViewById(R.id.btn_appsetting) != null);
        home.findViewById(R.id.btn_appsetting).performClick();
        waitFor(() -> home.findViewById(row) != null);
        // performClick fires even on a hidden view, so this fails the test early if the row exists
        // but this user can't see it.
        assertTrue(home.findViewById(row).isShown());
        home.findViewById(row).performClick();
        waitFor(() -> home.findViewById(tab) != null);
        // Task settings has no add or view tabs, so its callers pass btn_save: open only waits for
        // it and leaves it unclicked for save.
        if (tab != R.id.btn_save) {
            home.findViewById(tab).performClick();
            waitFor(() -> true);
        }
    }

    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    /** Clicks the view, then waits for the message dialog it leads to and returns its text. */
    private static String message(View button) throws Exception {
        // Kept so the wait below ignores a dialog that was already showing; the check compares
        // identity.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // Requiring errormsg skips other dialogs, such as a progress or picker dialog, that may
        // become the latest first.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString();
    }

    /** Saves the form, returns the message and closes it with OK (which opens the list). */
    private String save(int button) throws Exception {
        String text = message(home.findViewById(button));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> true);
        return text;
    }

    /** The list row that shows the text, once the list has loaded it. */
    private View row(String text) throws Exception {
        // One-element array because the lambda can only capture an effectively final local.
        View[] found = new View[1];
        waitFor(() -> {
            ListView list = home.findViewById(R.id.upcomingevent_list);
            // Only child views the ListView has currently laid out are checked, not every adapter
            // item; list is null until the list screen is inflated.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (textOf(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // Never null here, since waitFor throws "timed out" when no row matches.
        return found[0];
    }

    private void edit(String text) throws Exception {
        // The edit button is looked up inside the matched row, so it edits that entry and not the
        // first one in the list.
        row(text).findViewById(R.id.btn_edtevent).performClick();
        waitFor(() -> true);
    }

    @Test
    public void branchAddListEdit() throws Exception {
        open("admin@example.com", "admin123", R.id.li_branchmaster, R.id.btn_addbranch);
        type(R.id.edt_name, "Depot " + RUN);
        assertEquals("Branch Depot " + RUN + " added", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Depot " + RUN)).contains("Active"));

        edit("Depot " + RUN);
        type(R.id.edt_name, "Depot " + RUN + " North");
        home.findViewById(R.id.inactive).performClick();
        assertEquals("Branch Depot " + RUN + " North updated", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Depot " + RUN + " North")).contains("Inactive"));

        edit("Depot " + RUN + " North");
        // With no active network the app reports itself offline, and the test expects this toast
        // in place of a server call.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.btn_saveevent).performClick();
        waitFor(() -> "No Internet Connectivity".equals(ShadowToast.getTextOfLatestToast()));
    }


    /** Picks the list item that reads the text, in the picker that a tap on the view opens. */
    private void pick(int view, String text) throws Exception {
        home.findViewById(view).performClick();
        // Requiring a list view skips alert dialogs that carry no items, such as message dialogs.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        java.util.List<CharSequence> items = java.util.Arrays.asList(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // On failure the message shows every offered item, which helps when server data changes.
        assertTrue(items + " has " + text, items.contains(text));
        // indexOf picks the first item whose text is equal to text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf(text));
        waitFor(() -> true);
    }

    /** Sets the date in the date picker that the field opens, and confirms it. */
    private void date(int field, int year, int month, int day) throws Exception {
        home.findViewById(field).performClick();
        // Read right after the click, with no wait, so the field must open its picker
        // synchronously.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is 1-based here but 0-based for DatePicker: date(field, year, 3, 5) sets March 5,
        // which the list shows as 05-03-year.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void workgroupAddListEdit() throws Exception {
        open("super@example.com", "super123", R.id.li_workgpmaster, R.id.btn_addworkgroup);
        type(R.id.edt_name, "Fleet " + RUN);
        assertEquals("Please select industry", message(home.findViewById(R.id.btn_saveevent)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        pick(R.id.industry, "Health Care");
        assertEquals("Workgroup Fleet " + RUN + " added", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Fleet " + RUN)).contains("Health Care"));

        edit("Fleet " + RUN);
        pick(R.id.industry, "IT and Services");
        assertEquals("Workgroup Fleet " + RUN + " updated", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Fleet " + RUN)).contains("IT and Services"));
    }

    @Test
    public void customerAddListEdit() throws Exception {
        open("super@example.com", "super123", R.id.li_customermaster, R.id.btn_addbranch);
        type(R.id.edt_name, "Shop " + RUN);
        type(R.id.edt_contactname, "Mina");
        type(R.id.edt_email, "shop" + RUN + "@example.com");
        type(R.id.edt_mobile, "9000000301");
        type(R.id.edt_address, "2 Hill Road");
        assertEquals("Customer Shop " + RUN + " added", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Shop " + RUN)).contains("2 Hill Road"));

        edit("Shop " + RUN);
        type(R.id.edt_address, "9 River Lane");
        home.findViewById(R.id.inactive).performClick();
        assertEquals("Customer Shop " + RUN + " updated", save(R.id.btn_saveevent));
        String shown = textOf(row("Shop " + RUN));
        assertTrue(shown, shown.contains("9 River Lane") && shown.contains("Inactive"));
    }

    @Test
    public void userAddListEdit() throws Exception {
        open("admin@example.com", "admin123", R.id.li_usermaster, R.id.btn_adduser);
        pick(R.id.clientid, "Demo Traders");
        type(R.id.edt_name, "Nina " + RUN);
        pick(R.id.userlevel, "Manager");
        pick(R.id.wrkgp, "IT Support");
        pick(R.id.branch, "City Branch");
        pick(R.id.manager, "Sam Super");
        type(R.id.edt_email, "nina" + RUN + "@example.com");
        type(R.id.edt_password, "nina123");
        type(R.id.edt_confrmpassword, "nina123");
        type(R.id.edt_zipcode, "560003");
        home.findViewById(R.id.internal).performClick();
        assertEquals("User Nina " + RUN + " added as Manager", save(R.id.btn_saveevent));
        // After the save the list comes back showing no user until a client is picked again, so
        // the row search would otherwise time out.
        pick(R.id.clientid, "Demo Traders");
        String shown = textOf(row("Nina " + RUN));
        assertTrue(shown, shown.contains("Manager") && shown.contains("IT Support") && shown.contains("Sam Super"));

        edit("Nina " + RUN);
        pick(R.id.userlevel, "Team Lead");
        assertEquals("User Nina " + RUN + " updated", save(R.id.btn_saveevent));
        pick(R.id.clientid, "Demo Traders");
        shown = textOf(row("Nina " + RUN));
        assertTrue(shown, shown.contains("Team Lead") && shown.contains("IT Support") && shown.contains("Sam Super"));
    }

    @Test
    public void clientAddListEditLabels() throws Exception {
        // Next year's dates. The list is expected to show them as day-month-year, for example
        // 10-01-year.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        open("admin@example.com", "admin123", R.id.li_clientmaster, R.id.btn_addclient);
        type(R.id.edt_name, "Cafe " + RUN);
        type(R.id.edt_cname, "Lata");
        type(R.id.edt_email, "cafe" + RUN + ".example.com");
        type(R.id.edt_mobile, "9000000401");
        type(R.id.edt_nousers, "5");
        date(R.id.startdate, year, 1, 10);
        date(R.id.enddate, year + 1, 1, 9);
        // The address lacks '@', so the first save must be rejected.
        assertEquals("Please enter valid email", message(home.findViewById(R.id.btn_saveevent)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        type(R.id.edt_email, "cafe" + RUN + "@example.com");
        String added = save(R.id.btn_saveevent);
        assertTrue(added, added.startsWith("Client Cafe " + RUN + " added. Client ID: "));
        String shown = textOf(row("Cafe " + RUN));
        // The client ID is the last word of the message: for "… Client ID: 42", lastIndexOf(' ') +
        // 1 yields "42".
        assertTrue(shown, shown.contains(added.substring(added.lastIndexOf(' ') + 1))
                && shown.contains("10-01-" + year) && shown.contains("09-01-" + (year + 1)));

        edit("Cafe " + RUN);
        type(R.id.edt_nousers, "7");
        type(R.id.edt_wrkgplabel, "Teams");
        assertEquals("Client Cafe " + RUN + " updated", save(R.id.btn_saveevent));
        assertEquals("7", textOf(row("Cafe " + RUN).findViewById(R.id.nouser)).trim());
        edit("Cafe " + RUN);
        assertEquals("Teams", textOf(home.findViewById(R.id.edt_wrkgplabel)).trim());
        // Labels saved on the new client leave the signed-in session's stored workgroup label at
        // its default.
        assertEquals("Workgroup", new com.dorledor.dorledor.Utilities.AppUtils(home).getWorkgroup_label());
    }

    @Test
    public void assetAddListEdit() throws Exception {
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2;
        open("admin@example.com", "admin123", R.id.li_assetmaster, R.id.btn_addasset);
        type(R.id.edt_name, "Pump " + RUN);
        type(R.id.edt_barcode, "PMP-" + RUN);
        type(R.id.edt_vendordata, "AquaServe");
        date(R.id.edt_expdate, year, 3, 5);
        pick(R.id.branch, "City Branch");
        assertEquals("Asset Pump " + RUN + " added", save(R.id.btn_saveevent));
        String shown = textOf(row("Pump " + RUN));
        assertTrue(shown, shown.contains("PMP-" + RUN) && shown.contains("City Branch")
                && shown.contains("05-03-" + year));

        edit("Pump " + RUN);
        // Typing starts only once the latest dialog has closed, so the fields are not changed
        // while that dialog is still open.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(R.id.edt_barcode, "PMP-" + RUN + "-2");
        pick(R.id.branch, "Head Office");
        assertEquals("Asset Pump " + RUN + " updated", save(R.id.btn_saveevent));
        shown = textOf(row("Pump " + RUN));
        assertTrue(shown, shown.contains("PMP-" + RUN + "-2") && shown.contains("Head Office")
                && shown.contains("05-03-" + year));
    }

    /**
     * Reads the field's own text, unlike textOf, which also returns hints and skips invisible
     * views.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void taskSettingsGoToTheServer() throws Exception {
        try {
            // Wrapped in try so the finally block restores client 1 even when an assertion fails,
            // since later tests share the server's data.
            open("super@example.com", "super123", R.id.li_tasksettings, R.id.btn_save);
            type(R.id.edt_branchlabel, "Site");
            type(R.id.edt_custlabel, "Client");
            home.findViewById(R.id.switch1).performClick();
            home.findViewById(R.id.switch2).performClick();
            assertEquals("Task settings updated successfully", save(R.id.btn_save));

            // Signing in again builds a fresh HomeActivity, so the values checked below come from
            // the server, not from the form just filled in.
            open("super@example.com", "super123", R.id.li_tasksettings, R.id.btn_save);
            assertEquals("Site Client Workgroup Asset", text(R.id.edt_branchlabel) + " " + text(R.id.edt_custlabel)
                    + " " + text(R.id.edt_wrkgplabel) + " " + text(R.id.edt_assetlabel));
            // The label follows the customer label saved above, "Client".
            assertEquals("Show Client in task entry", text(R.id.show));
            assertTrue(!((Checkable) home.findViewById(R.id.switch1)).isChecked()
                    && !((Checkable) home.findViewById(R.id.switch2)).isChecked());
        } finally {
            // Puts back client 1's labels and flags as "Branch", "Customer", 'Y' and 'Y', matching
            // what the test expects before its edits.
            sql("UPDATE clients SET location_label = 'Branch', customer_label = 'Customer', showcust_status = 'Y',"
                    + " share_task = 'Y' WHERE id = 1");
        }
    }
}
