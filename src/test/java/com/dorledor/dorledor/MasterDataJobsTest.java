package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorledor.dorledor.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
