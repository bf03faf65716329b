/*
 * Tests the daily work screens and the analytics registers of HomeActivity. Data is seeded by
 * calling WebServices directly (tasks, status changes, daily work and registration), and sql pins
 * created timestamps where a shown time is checked. The UI is then driven with click, which waits
 * for every progress dialog to close before the next tap. Rows are found in upcomingevent_list by
 * their text. Titles and descriptions carry a random suffix from unique, so rows left by other
 * tests or earlier runs on the same server are never matched by mistake.
 */
package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorledor.dorledor.Activity.AssetFullSizeImage;
import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.connection.Base64;
import com.dorledor.dorledor.connection.WebServices;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

/** Daily work (add, list, filter, Archive tab) and analytics (pie chart, registers). */
@RunWith(JobTest.Runner.class)
public class DailyWorkAnalyticsJobsTest extends JobTest {

    /**
     * Appends a space and the first eight characters of a random UUID. For example, "Paint"
     * becomes "Paint" followed by a space and eight hex characters.
     */
    private static String unique(String s) {
        return s + " " + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Runs the main looper until no progress dialog shows. */
    private static void idle() throws Exception {
        // Checks every shown dialog rather than only the latest, so a progress dialog still open
        // under a newer dialog keeps the wait going.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Taps these views in turn, each once the last has loaded. */
    private static void click(Activity a, int... ids) throws Exception {
        // Each tap waits for loading to end before the next one, because the next id usually
        // belongs to the screen the previous tap opened.
        for (int id : ids) {
            a.findViewById(id).performClick();
            idle();
        }
    }

    private static void submit(Dialog filter) throws Exception {
        filter.findViewById(R.id.submit).performClick();
        idle();
    }

    /** Taps a picker field and the item with this name in the list it opens. */
    private static void pick(View field, String name) throws Exception {
        field.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Item labels are compared as strings. A duplicate label resolves to its first position,
        // and a missing label gives -1, which fails the assertion with the name as its message.
        int i = Arrays.asList(shadowOf(list).getItems()).stream().map(String::valueOf).toList().indexOf(name);
        assertTrue(name, i >= 0);
        shadowOf(list).clickOnItem(i);
    }

    private static String message() {
        // Trims the errormsg text, so messages with padding whitespace still compare equal.
        return textOf(ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).trim();
    }

    /** The texts of these views of the dialog, joined by spaces. */
    private static String shown(Dialog d, int... ids) {
        // Each text is trimmed and followed by a space, and the final trim drops the last space.
        // Texts A and B give "A B", but an empty view still adds a space and leaves a double space
        // inside.
        StringBuilder out = new StringBuilder();
        for (int id : ids) out.append(textOf(d.findViewById(id)).trim()).append(' ');
        return out.toString().trim();
    }

    /** The row of the list on screen that shows this text, or null. */
    private static View row(Activity a, String text) {
        // Only children attached to the list are searched, and the first row whose text contains
        // the string is returned.
        ViewGroup list = a.findViewById(R.id.upcomingevent_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A task added by userid through the app's call, assigned or moved to status if given. */
    private static String task(String userid, String title, String assignto, String status) throws Exception {
        // Creates a task for client 1 with fixed schedule fields and the description "Work on"
        // plus the title, and reads taskid from the JSON reply. An empty assignto leaves the task
        // not assigned, as the pie chart and register checks expect.
        String id = new JSONObject(WebServices.addtask("1", userid, title, "1", "1", "10:00", "01-01-2026", "2", "Work on " + title,
                "N", "N", "N", "N", "N", "N", "N", "N", assignto, "1", "N", "N", "", "Android", "", "", "", "30")).getString("taskid");
        // A status is applied through edittaskcancel. Status "3" shows as Finished and "4" is
        // counted as cancelled in the pie chart test.
        if (status != null) WebServices.edittaskcancel("1", id, userid, "", "Y", status, "Done");
        return id;
    }

    /**
     * Encodes a blank 40 by 30 bitmap as a JPEG at quality 90, then as Base64, to serve as the
     * work photo.
     */
    private static String photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeBytes(out.toByteArray());
    }

    private static void dailyWork(String userid, String taskid, String work) {
        // Adds daily work from 08:00 to 09:15 with status Finished and a photo. The reply only
        // needs to contain "added".
        assertTrue(WebServices.adddailywork("1", userid, taskid, "1", "1", work, "08:00", "09:15", "Finished", photo())
                .contains("added"));
    }

    @Test
    public void addDailyWorkWithACameraPhoto() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        click(home, R.id.lay_taskudp, R.id.btn_addevent);
        String work = unique("Oiled the generator");
        pick(home.findViewById(R.id.txt_task), "Service the generator");
        pick(home.findViewById(R.id.txt_workgroup), "Maintenance");
        pick(home.findViewById(R.id.txt_asset), "Generator");
        pick(home.findViewById(R.id.txt_status), "Finished");
        ((EditText) home.findViewById(R.id.edt_description)).setText(work);
        for (int id : new int[]{R.id.txt_starttime, R.id.txt_endtime}) {
            home.findViewById(id).performClick();
            TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // Start is set to 9:30 and end to 11:30, the two times the saved row must show later.
            d.updateTime(id == R.id.txt_starttime ? 9 : 11, 30);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        home.findViewById(R.id.btn_camera).performClick();
        var camera = shadowOf(home).getNextStartedActivityForResult();
        // A cancelled result comes first. The second camera tap must still send an
        // ACTION_IMAGE_CAPTURE request.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, new Intent());
        home.findViewById(R.id.btn_camera).performClick();
        camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The bitmap is passed in the "data" extra, where the camera places its thumbnail when no
        // output URI is given.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertNotNull(((ImageView) home.findViewById(R.id.img_photo)).getDrawable());

        click(home, R.id.btn_save);
        assertEquals("Daily work added successfully", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        String shown = textOf(row(home, work));
        assertTrue(shown, Arrays.asList("Service the generator", "Generator", "09:30", "11:30", "Finished").stream()
                .allMatch(shown::contains));
    }

    @Test
    public void dailyWorkListShowsDetailsAndThePhotoFullSize() throws Exception {
        String work = unique("Cleaned the filters");
        dailyWork("3", "1", work);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sql("UPDATE dailywork SET created = TIMESTAMP '" + today + " 15:20:00' WHERE description = '" + work + "'");
        HomeActivity home = signIn("user@example.com", "user123");
        click(home, R.id.lay_taskudp, R.id.btn_viewevents);
        assertTrue(textOf(row(home, work)).contains(new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + " 15:20:00"));
        // After the time check, created is set back to the current time with no fractional
        // seconds.
        sql("UPDATE dailywork SET created = LOCALTIMESTAMP(0) WHERE description = '" + work + "'");
        row(home, work).findViewById(R.id.linear_layout).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Service the generator Maintenance Generator Finished " + work, shown(details, R.id.txt_taskname,
                R.id.txt_workgroup, R.id.asset, R.id.txt_status, R.id.txt_desciption));
        details.findViewById(R.id.viewimage).performClick();
        Intent full = shadowOf(home).getNextStartedActivity();
        // The image extra must be a URL under the test server's images/ path.
        assertTrue(full.getStringExtra("image").startsWith(server.url() + "images/"));
        AssetFullSizeImage image = Robolectric.buildActivity(AssetFullSizeImage.class, full).setup().get();
        assertEquals("Generator", textOf(image.findViewById(R.id.imagename)).trim());
        waitFor(() -> {
            // Each pass advances the main looper by 50 ms, so the image load can finish and set
            // the drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ((ImageView) image.findViewById(R.id.fullimage)).getDrawable() != null;
        });
    }

    @Test
    public void dailyWorkFilterByTaskAndDates() throws Exception {
        String title = unique("Paint"), work = unique("Painted the gate"), other = unique("Swept");
        dailyWork("3", task("1", title, "", null), work);
        dailyWork("3", "1", other);
        HomeActivity home = signIn("user@example.com", "user123");
        click(home, R.id.lay_taskudp, R.id.btn_viewevents, R.id.filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        date(filter, R.id.txt_fromdate, 0);
        // The to-date offset is one below the from-date's, so the range is reversed and the
        // refusal toast is expected.
        date(filter, R.id.txt_todate, -1);
        // The filter is submitted without idle here, because a refused range leaves only a toast.
        filter.findViewById(R.id.submit).performClick();
        assertEquals("less than from date", ShadowToast.getTextOfLatestToast());

        click(home, R.id.filter);
        filter = ShadowDialog.getLatestDialog();
        pick(filter.findViewById(R.id.edt_task), title);
        date(filter, R.id.txt_fromdate, 0);
        date(filter, R.id.txt_todate, 0);
        submit(filter);
        // The work on the new task must be listed, and the work on task 1 must not.
        assertTrue(row(home, work) != null && row(home, other) == null);

        click(home, R.id.filter);
        submit(ShadowDialog.getLatestDialog());
        assertNotNull(row(home, other));
    }

    @Test
    public void archivingFromTheTaskRegisterFillsTheArchiveTab() throws Exception {
        String title = unique("Fix the door");
        task("1", title, "", "3");
        HomeActivity home = signIn("admin@example.com", "admin123");
        click(home, R.id.lay_analytic, R.id.btn_taskregister, R.id.btn_viewevents);
        row(home, title).findViewById(R.id.txt_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        assertEquals("Task moved to completed List-Archive", ShadowToast.getTextOfLatestToast());
        assertEquals(null, row(home, title));

        // Signs in again so the Archive tab is loaded fresh, after the move.
        home = signIn("admin@example.com", "admin123");
        click(home, R.id.lay_taskudp, R.id.btn_archive);
        String archived = textOf(home.findViewById(R.id.list_archive));
        assertTrue(archived, archived.contains(title) && archived.contains("Finished"));
    }

    /**
     * Joins the labels of the pie chart's slices with spaces, in the order the chart data holds
     * them.
     */
    private static String slices(Activity a) {
        StringBuilder out = new StringBuilder();
        for (SliceValue v : ((PieChartView) a.findViewById(R.id.chart)).getPieChartData().getValues()) {
            out.append(v.getLabelAsChars()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void taskPieChartCountsTheUsersTasksAndItsFilter() throws Exception {
        // The email swaps the space for a dot. For example, "Pia" followed by a space and a suffix
        // becomes "Pia.", then the suffix, then "@example.com".
        String name = unique("Pia"), email = name.replace(' ', '.') + "@example.com";
        // The password is sent as the Base64 of its UTF-8 bytes.
        WebServices.registration("1", name, email, "9000000999", Base64.encodeBytes("pia123".getBytes("UTF-8")));
        HomeActivity home = signIn(email, "pia123");
        String me = new AppUtils(home).getLoginuserid();
        task(me, unique("Order paint"), "", null);
        task(me, unique("Order brushes"), "", null);
        // Created by user 1 with the new user as assignee, this is the one task counted as
        // assigned.
        task("1", unique("Check the roof"), me, null);
        task(me, unique("Count the stock"), "", "3");
        task(me, unique("Book a van"), "", "4");
        click(home, R.id.lay_analytic, R.id.btn_taskanalytics);
        assertEquals("1 2 1 1", slices(home)); // assigned, not assigned, finished, cancelled

        click(home, R.id.filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        pick(filter.findViewById(R.id.user), name);
        pick(filter.findViewById(R.id.status), "Not Assigned");
        date(filter, R.id.txt_fromdate, 0);
        date(filter, R.id.txt_todate, 0);
        submit(filter);
        assertEquals("2", slices(home));

        click(home, R.id.filter);
        filter = ShadowDialog.getLatestDialog();
        pick(filter.findViewById(R.id.user), name);
        pick(filter.findViewById(R.id.status), "Finished");
        // This filter sets only user and status before submitting. Finished matches the single
        // task moved to status 3.
        submit(filter);
        assertEquals("1", slices(home));

        click(home, R.id.filter);
        filter = ShadowDialog.getLatestDialog();
        // Offset 1 for both dates covers a day with none of the seeded tasks, so the no-task
        // message is expected.
        date(filter, R.id.txt_fromdate, 1);
        date(filter, R.id.txt_todate, 1);
        submit(filter);
        assertEquals("No Task Found", message());
    }

    private static void filterByTask(Activity home, String title) throws Exception {
        click(home, R.id.filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        pick(filter.findViewById(R.id.edt_task), title);
        submit(filter);
    }

    /**
     * Taps reset inside the filter dialog and waits for the list to reload.
     */
    private static void reset(Activity home) throws Exception {
        click(home, R.id.filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.reset).performClick();
        idle();
    }

    @Test
    public void dailyWorkRegisterListsEveryonesWorkWithItsFilter() throws Exception {
        String title = unique("Wax the floor"), work = unique("Waxed the hall");
        dailyWork("4", task("1", title, "", null), work);
        HomeActivity home = signIn("admin@example.com", "admin123");
        click(home, R.id.lay_analytic, R.id.btn_dailywork, R.id.btn_viewevents);
        assertNotNull(row(home, work));

        filterByTask(home, title);
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.upcomingevent_list)).getChildCount());
        row(home, work).findViewById(R.id.linear_layout).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.viewimage).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_backevent).performClick();
        reset(home);
        assertNotNull(row(home, work));
    }

    @Test
    public void taskRegisterShowsDetailsOpensEditAndFilters() throws Exception {
        String title = unique("Mend the fence"), work = unique("Measured the fence");
        dailyWork("3", task("1", title, "", null), work);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sql("UPDATE tasks SET created = TIMESTAMP '" + today + " 15:20:00' WHERE title = '" + title + "'");
        HomeActivity home = signIn("admin@example.com", "admin123");
        click(home, R.id.lay_analytic, R.id.btn_taskregister, R.id.btn_viewevents);
        assertTrue(textOf(row(home, title)).contains(new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + " 15:20:00"));
        sql("UPDATE tasks SET created = LOCALTIMESTAMP(0) WHERE title = '" + title + "'");
        row(home, title).findViewById(R.id.linear_layout).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // Status Not Assigned follows from the empty assignto in task, and the description is the
        // "Work on" text that task sets.
        assertEquals(title + " Not Assigned Work on " + title,
                shown(details, R.id.txt_tasktitle, R.id.txt_status, R.id.txt_eventdesc));
        details.findViewById(R.id.btn_backevent).performClick();
        row(home, title).findViewById(R.id.btn_edtevent).performClick();
        idle();
        // The edit form is opened in frame_eventchild and must contain the task title.
        assertTrue(textOf(home.findViewById(R.id.frame_eventchild)).contains(title));

        // Returns to the register list before filtering, because the edit form replaced it.
        click(home, R.id.btn_viewevents);
        filterByTask(home, title);
        // Filtering the register by the task must list the daily work logged against it.
        assertNotNull(row(home, work));
        reset(home);
        assertNotNull(row(home, title));
    }
}
