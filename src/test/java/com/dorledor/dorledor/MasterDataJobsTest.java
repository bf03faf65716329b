package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorledor.dorledor.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J38-J44: the master data and task settings from Settings → App settings. */
@RunWith(JobTest.Runner.class)
public class MasterDataJobsTest extends JobTest {

    private static final String U = Long.toString(System.nanoTime() % 100000000L, 36);
    private HomeActivity home;

    /** Signs in, then Settings → App settings → the row, and the row's tab (add or view). */
    private void open(String email, String password, int row, int tab) throws Exception {
        home = signIn(email, password);
        home.findViewById(R.id.settings).performClick();
        waitFor(() -> home.findViewById(R.id.btn_appsetting) != null);
        home.findViewById(R.id.btn_appsetting).performClick();
        waitFor(() -> home.findViewById(row) != null);
        home.findViewById(row).performClick();
        waitFor(() -> home.findViewById(tab) != null);
        home.findViewById(tab).performClick();
        waitFor(() -> true);
    }

    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    /** Clicks the view, then waits for the message dialog it leads to and returns its text. */
    private static String message(View button) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString();
    }

    /** Saves the form, returns the message and closes it with OK (which opens the list). */
    private String save(int button) throws Exception {
        String text = message(home.findViewById(button));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        return text;
    }

    /** The list row that shows the text, once the list has loaded it. */
    private View row(String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            ListView list = home.findViewById(R.id.upcomingevent_list);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (textOf(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private void edit(String text) throws Exception {
        row(text).findViewById(R.id.btn_edtevent).performClick();
        waitFor(() -> true);
    }

    @Test
    public void branchAddListEdit() throws Exception {
        open("admin@example.com", "admin123", R.id.li_branchmaster, R.id.btn_addbranch);
        type(R.id.edt_name, "Depot " + U);
        assertEquals("Branch Depot " + U + " added", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Depot " + U)).contains("Active"));

        edit("Depot " + U);
        type(R.id.edt_name, "Depot " + U + " North");
        home.findViewById(R.id.inactive).performClick();
        assertEquals("Branch Depot " + U + " North updated", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Depot " + U + " North")).contains("Inactive"));
    }

    /** Picks the item of the list dialog that the view opens. */
    private static void pick(View view, int item) throws Exception {
        view.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        waitFor(() -> true);
    }

    /** Picks the list item that reads the text. */
    private static void pick(View view, String text) throws Exception {
        view.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        java.util.List<CharSequence> items = java.util.Arrays.asList(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf(text));
        waitFor(() -> true);
    }

    /** Sets the date in the date picker that the field opens, and confirms it. */
    private void date(int field, int year, int month, int day) throws Exception {
        home.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void workgroupAddListEdit() throws Exception {
        open("super@example.com", "super123", R.id.li_workgpmaster, R.id.btn_addworkgroup);
        type(R.id.edt_name, "Fleet " + U);
        assertEquals("Please select industry", message(home.findViewById(R.id.btn_saveevent)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        pick(home.findViewById(R.id.industry), 1);
        assertEquals("Workgroup Fleet " + U + " added", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Fleet " + U)).contains("Health Care"));

        edit("Fleet " + U);
        pick(home.findViewById(R.id.industry), 6);
        assertEquals("Workgroup Fleet " + U + " updated", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Fleet " + U)).contains("IT and Services"));
    }

    @Test
    public void customerAddListEdit() throws Exception {
        open("super@example.com", "super123", R.id.li_customermaster, R.id.btn_addbranch);
        type(R.id.edt_name, "Shop " + U);
        type(R.id.edt_contactname, "Mina");
        type(R.id.edt_email, "shop" + U + "@example.com");
        type(R.id.edt_mobile, "9000000301");
        type(R.id.edt_address, "2 Hill Road");
        assertEquals("Customer Shop " + U + " added", save(R.id.btn_saveevent));
        assertTrue(textOf(row("Shop " + U)).contains("2 Hill Road"));

        edit("Shop " + U);
        type(R.id.edt_address, "9 River Lane");
        home.findViewById(R.id.inactive).performClick();
        assertEquals("Customer Shop " + U + " updated", save(R.id.btn_saveevent));
        String shown = textOf(row("Shop " + U));
        assertTrue(shown, shown.contains("9 River Lane") && shown.contains("Inactive"));
    }

    @Test
    public void clientAddListEditLabels() throws Exception {
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        open("admin@example.com", "admin123", R.id.li_clientmaster, R.id.btn_addclient);
        type(R.id.edt_name, "Cafe " + U);
        type(R.id.edt_cname, "Lata");
        type(R.id.edt_email, "cafe" + U + ".example.com");
        type(R.id.edt_mobile, "9000000401");
        type(R.id.edt_nousers, "5");
        date(R.id.startdate, year, 1, 10);
        date(R.id.enddate, year + 1, 1, 9);
        assertEquals("Please enter valid email", message(home.findViewById(R.id.btn_saveevent)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        type(R.id.edt_email, "cafe" + U + "@example.com");
        String added = save(R.id.btn_saveevent);
        assertTrue(added, added.startsWith("Client Cafe " + U + " added. Client ID: "));
        String shown = textOf(row("Cafe " + U));
        assertTrue(shown, shown.contains(added.substring(added.lastIndexOf(' ') + 1))
                && shown.contains("10-01-" + year) && shown.contains("09-01-" + (year + 1)));

        edit("Cafe " + U);
        type(R.id.edt_nousers, "7");
        type(R.id.edt_wrkgplabel, "Teams");
        assertEquals("Client Cafe " + U + " updated", save(R.id.btn_saveevent));
        assertEquals("7", textOf(row("Cafe " + U).findViewById(R.id.nouser)).trim());
        edit("Cafe " + U);
        assertEquals("Teams", textOf(home.findViewById(R.id.edt_wrkgplabel)).trim());
        assertEquals("Workgroup", new com.dorledor.dorledor.Utilities.AppUtils(home).getWorkgroup_label());
    }

    @Test
    public void assetAddListEdit() throws Exception {
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2;
        open("admin@example.com", "admin123", R.id.li_assetmaster, R.id.btn_addasset);
        type(R.id.edt_name, "Pump " + U);
        type(R.id.edt_barcode, "PMP-" + U);
        type(R.id.edt_vendordata, "AquaServe");
        date(R.id.edt_expdate, year, 3, 5);
        pick(home.findViewById(R.id.branch), "City Branch");
        assertEquals("Asset Pump " + U + " added", save(R.id.btn_saveevent));
        String shown = textOf(row("Pump " + U));
        assertTrue(shown, shown.contains("PMP-" + U) && shown.contains("City Branch")
                && shown.contains("05-03-" + year));

        edit("Pump " + U);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(R.id.edt_barcode, "PMP-" + U + "-2");
        pick(home.findViewById(R.id.branch), "Head Office");
        assertEquals("Asset Pump " + U + " updated", save(R.id.btn_saveevent));
        shown = textOf(row("Pump " + U));
        assertTrue(shown, shown.contains("PMP-" + U + "-2") && shown.contains("Head Office")
                && shown.contains("05-03-" + year));
    }
}
