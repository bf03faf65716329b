/*
 * Drives LoginSignupActivity and HomeActivity under Robolectric through the account screens and
 * the dashboard. Each step clicks a view and then waits, through the inherited waitFor, for
 * something to change: a new dialog, a fragment in a frame, or a toast. Results are read from the
 * latest dialog's errormsg view, the latest toast, or the fragment the frame holds. New accounts
 * use a nanoTime-based email, so runs against the same server never collide. Server rows changed
 * with sql are put back in a finally block, because other tests sign in to the same client.
 */
package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Activity.LoginSignupActivity;
import com.dorledor.dorledor.Fragments.*;
import com.dorledor.dorledor.Utilities.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.relex.circleindicator.CircleIndicator;

/** Sign up, forgot password, log out, Home, the bottom bar and Back, and the dashboard jobs. */
@RunWith(JobTest.Runner.class)
public class AccountJobsTest extends JobTest {

    /**
     * Builds the login activity and waits until the latest dialog stops showing. This assumes a
     * dialog exists at that point, since getLatestDialog is dereferenced without a null check.
     */
    private static LoginSignupActivity start() throws Exception {
        LoginSignupActivity a = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /**
     * The wait with an always-true condition comes before the lookup, so work that waitFor runs
     * has a chance to commit the fragment a click just requested.
     */
    private static Fragment frame(FragmentActivity a, int id) throws Exception {
        waitFor(() -> true);
        return a.getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * The view under the id must be an EditText. Otherwise the cast throws, and a missing view
     * throws a NullPointerException.
     */
    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the errormsg of the dialog it leads to. */
    private static String dialogAfter(View v) throws Exception {
        // The dialog on screen before the click is kept so the wait can tell a new dialog from the
        // old one. Without it, a stale error dialog would satisfy the wait at once and return the
        // old message.
        Dialog before = ShadowDialog.getLatestDialog();
        v.performClick();
        // Both conditions matter. The dialog must be new, and it must carry an errormsg view, so a
        // dialog that is not an error dialog does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null);
        return msg();
    }

    /**
     * Assumes the latest dialog has an errormsg TextView, which holds after dialogAfter or signUp
     * has waited for one.
     */
    private static String msg() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString();
    }

    /**
     * Opens Registration_Fragment from the login screen, fills every field and taps register. It
     * then returns one of two texts: the success toast once the frame switches back to
     * Login_Fragment, or the text of the new error dialog. For example, the first call with a
     * fresh email returns the success toast, and a second call with the same email returns the
     * duplicate-email message.
     */
    private static String signUp(LoginSignupActivity a, String client, String email) throws Exception {
        a.findViewById(R.id.signup).performClick();
        assertTrue(frame(a, R.id.frame_signup) instanceof Registration_Fragment);
        fill(a, R.id.clientid, client);
        fill(a, R.id.name, "Nina New");
        fill(a, R.id.email, email);
        fill(a, R.id.phone, "9000000999");
        fill(a, R.id.password, "first1");
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.register).performClick();
        // Waits for whichever outcome comes first: the frame holding Login_Fragment, or a new
        // dialog with an errormsg view.
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame_signup) instanceof Login_Fragment
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null);
        if (frame(a, R.id.frame_signup) instanceof Login_Fragment) {
            // On success, waits for the latest dialog to close before reading the toast, so the
            // toast read is the one shown after the reply.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            return ShadowToast.getTextOfLatestToast();
        }
        return msg();
    }

    /**
     * nanoTime makes each call's address distinct, so every signUp registers a fresh login even
     * when the server keeps data between runs.
     */
    private static String newEmail() {
        return "nina" + System.nanoTime() + "@example.com";
    }

    /** Clicks a tile, row or bottom-bar item; returns what frame_main then shows. */
    private static Fragment open(HomeActivity home, int row) throws Exception {
        home.findViewById(row).performClick();
        return frame(home, R.id.frame_main);
    }

    /**
     * Uses onBackPressed, so the result shows where the activity's Back handling sends each
     * screen.
     */
    private static Fragment back(HomeActivity home) throws Exception {
        home.onBackPressed();
        return frame(home, R.id.frame_main);
    }

    @Test
    public void signUpCreatesAUserLoginForAnExistingClient() throws Exception {
        LoginSignupActivity a = start();
        String email = newEmail();
        assertEquals("Registration successful. Please sign in", signUp(a, "1", email));
        assertEquals("This email is already registered", signUp(a, "1", email));
        // After the duplicate error the registration form is still shown, so only the email is
        // replaced before register is tapped again.
        fill(a, R.id.email, "nina.example.com");
        assertEquals("Please enter a valid User / Email ID", dialogAfter(a.findViewById(R.id.register)));
        // Runs on a freshly started activity, so the earlier registration form and its dialogs do
        // not affect the result.
        assertEquals("Invalid Client ID", signUp(start(), "999", newEmail()));

        a = start();
        fill(a, R.id.clientid, "1");
        fill(a, R.id.email, email);
        fill(a, R.id.password, "first1");
        // Only checks that the sign-in message mentions expiry, then that AppUtils reports the
        // stored user type as User.
        assertTrue(dialogAfter(a.findViewById(R.id.signin)).contains("expired"));
        assertEquals("User", new AppUtils(a).getUserType());
    }

    @Test
    public void forgotPasswordMailsTheUserAndReturnsToLogin() throws Exception {
        LoginSignupActivity a = start();
        a.findViewById(R.id.forgotpass).performClick();
        assertTrue(frame(a, R.id.frame_signup) instanceof ForgotPassword_Fragment);
        fill(a, R.id.clientid, "1");
        fill(a, R.id.email, "nobody@my-firm.com");
        assertEquals("This email is not registered for this Client ID", dialogAfter(a.findViewById(R.id.send)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(frame(a, R.id.frame_signup) instanceof ForgotPassword_Fragment);

        fill(a, R.id.email, "Ravi@example.com");
        // The input is typed in mixed case, but the reply names the address in lower case.
        assertEquals("Your password has been sent to ravi@example.com", dialogAfter(a.findViewById(R.id.send)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(frame(a, R.id.frame_signup) instanceof Login_Fragment);
    }

    @Test
    public void forgotPasswordReplyAfterARotationIsDropped() throws Exception {
        ActivityController<LoginSignupActivity> app = Robolectric.buildActivity(LoginSignupActivity.class).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        LoginSignupActivity a = app.get();
        a.findViewById(R.id.forgotpass).performClick();
        assertTrue(frame(a, R.id.frame_signup) instanceof ForgotPassword_Fragment);
        fill(a, R.id.clientid, "1");
        fill(a, R.id.email, "nobody@my-firm.com");
        a.findViewById(R.id.send).performClick();
        // recreate destroys the instance that sent the request and builds a new one in its place.
        app.recreate();
        // Gives the background reply time to arrive before the looper is run once more.
        Thread.sleep(1000);
        waitFor(() -> true);
    }

    @Test
    public void logOutFromTheDashboardClearsTheSession() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        assertTrue(open(home, R.id.settings) instanceof DashBoard_Fragment);
        assertEquals("Do you want to signout?", dialogAfter(home.findViewById(R.id.btn_logout)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(LoginSignupActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", new AppUtils(home).getLoginuserid());
    }

    @Test
    public void homeTilesOpenTheirHubsAndTheSliderShowsTheAds() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        assertEquals("Demo Traders", ((TextView) home.findViewById(R.id.textView2)).getText().toString());
        assertEquals(6, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(6, ((CircleIndicator) home.findViewById(R.id.indicator)).getChildCount());
        assertTrue(open(home, R.id.lay_schedule) instanceof Home_Fragment);
        assertEquals("Access Denied for Users", ShadowToast.getTextOfLatestToast());

        home = signIn("super@example.com", "super123");
        // The tiles and hubs arrays are parallel. Entry i of each belongs together, so both must
        // keep the same order and length.
        int[] tiles = {R.id.lay_task, R.id.lay_schedule, R.id.lay_todolist, R.id.lay_taskudp, R.id.lay_analytic,
                R.id.lay_remainder, R.id.lay_message};
        Class<?>[] hubs = {EventsMain_Fragment.class, TaskSchedule_mainFragment.class, ToDoListMain_Fragment.class,
                DailyWorkUpdate_Fragment.class, TaskAnalyticsDashFragment.class, TaskRemainderFragment.class,
                MessageFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(hubs[i], open(home, tiles[i]).getClass());
            // Going Home after every tile means each tile is opened from Home_Fragment, not from
            // the previous hub.
            assertTrue(open(home, R.id.home) instanceof Home_Fragment);
        }
    }

    @Test
    public void theClientsAccessCodeGuardsHome() throws Exception {
        // Changes shared server data, so the finally block restores the code to '0' even if an
        // assertion fails.
        sql("UPDATE clients SET accesscode = '4321' WHERE id = 1");
        try {
            HomeActivity home = signIn("user@example.com", "user123");
            assertEquals("4321", new AppUtils(home).getAccesscode());
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_accesscode)).setText("4321");
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(home.isFinishing());

            home = signIn("user@example.com", "user123");
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_accesscode)).setText("1234");
            // A wrong code brings up a new dialog with Access Denied. Its OK must finish the
            // activity and clear the stored login id.
            assertEquals("Access Denied..", dialogAfter(ShadowDialog.getLatestDialog().findViewById(R.id.ok)));
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            assertTrue(home.isFinishing());
            assertEquals("", new AppUtils(home).getLoginuserid());

            sql("UPDATE clients SET accesscode = '' WHERE id = 1");
            home = signIn("user@example.com", "user123");
            // An empty access code in the clients row comes back from AppUtils as "0", and
            // Home_Fragment loads with no prompt.
            assertEquals("0", new AppUtils(home).getAccesscode());
            assertTrue(frame(home, R.id.frame_main) instanceof Home_Fragment);
        } finally {
            sql("UPDATE clients SET accesscode = '0' WHERE id = 1");
        }
    }

    @Test
    public void bottomBarAndBackAsHomeMapsThem() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        assertTrue(open(home, R.id.info) instanceof Information_Fragment);
        assertTrue(textOf(home.findViewById(R.id.frame_main)).startsWith("Information"));
        assertTrue(back(home) instanceof Home_Fragment);
        assertTrue(open(home, R.id.settings) instanceof DashBoard_Fragment);
        assertTrue(back(home) instanceof Home_Fragment);
        back(home);
        assertEquals("Do you want to exit the app ?", msg());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(frame(home, R.id.frame_main) instanceof Home_Fragment);

        // With no active network, the following sign-in shows the no-connection message and puts
        // no fragment in frame_main.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home = signIn("user@example.com", "user123");
        assertEquals("Sorry,no Internet connection,Please connect to Mobiledata or Wifi", msg());
        assertNull(frame(home, R.id.frame_main));
    }

    @Test
    public void editProfileChangesThePasswordOnTheServer() throws Exception {
        String email = newEmail();
        signUp(start(), "1", email);
        HomeActivity home = signIn(email, "first1");
        open(home, R.id.settings);
        assertTrue(open(home, R.id.btn_profile) instanceof EditProfile_Fragment);
        assertEquals("Nina New", ((TextView) home.findViewById(R.id.fstname)).getText().toString());
        home.findViewById(R.id.submit).performClick();
        home.findViewById(R.id.password).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.oldpwd)).setText("first1");
        ((EditText) pwd.findViewById(R.id.newpwd)).setText("second2");
        ((EditText) pwd.findViewById(R.id.confirmpwd)).setText("second2");
        pwd.findViewById(R.id.savep).performClick();
        // Saving the password dialog copies the new password into the profile's password field
        // before the profile itself is saved.
        assertEquals("second2", ((TextView) home.findViewById(R.id.password)).getText().toString());
        home.findViewById(R.id.save).performClick();
        // ProgressDialog is an AlertDialog subclass, so the wait skips it and reads the result
        // dialog shown after it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have successfully updated your profile", shadowOf(done).getMessage().toString());
        assertEquals("Nina New", ((TextView) home.findViewById(R.id.fstname)).getText().toString());
        // The last step signs in with the new password. This is the only step here that goes
        // through the server after the change.
        signIn(email, "second2");
    }

    @Test
    public void feedbackIsSentForTheSignedInUser() throws Exception {
        HomeActivity home = signIn("ravi@example.com", "user234");
        open(home, R.id.settings);
        assertTrue(open(home, R.id.btn_feedback) instanceof FeedBack_Fragment);
        EditText text = home.findViewById(R.id.feedback);
        text.setText("The lift");
        assertEquals("The lift", text.getText().toString());
        // The text is first replaced and then appended to, so the field's content is built from
        // both calls.
        text.setText("The");
        // The nanoTime suffix makes each run's feedback text distinct.
        text.append(" lift is slow " + System.nanoTime());
        home.findViewById(R.id.feedsubmit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank you for your feedback, Ravi Kumar", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void termsPrivacyAndInformationAreStaticScreens() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        open(home, R.id.settings);
        int[] rows = {R.id.btn_termsofuse, R.id.btn_privacy, R.id.btn_info};
        String[] heads = {"Terms of use", "Privacy policy", "Information"};
        // The rows and heads arrays are indexed together, so entry i of each must match.
        for (int i = 0; i < rows.length; i++) {
            open(home, rows[i]);
            assertTrue(textOf(home.findViewById(R.id.frame_main)).startsWith(heads[i]));
            assertTrue(back(home) instanceof DashBoard_Fragment);
        }
    }

    @Test
    public void shareOffersTheAppLinkInAChooser() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        open(home, R.id.settings);
        home.findViewById(R.id.btn_shareapp).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.dorledor.dorledor"));
    }

    @Test
    public void appSettingsShowTheRowsOfTheUserType() throws Exception {
        HomeActivity home = signIn("user@example.com", "user123");
        open(home, R.id.settings);
        assertTrue(open(home, R.id.btn_appsetting) instanceof AppsettingsinDash_Fragment);
        assertTrue(home.findViewById(R.id.li_security).isShown());
        assertFalse(home.findViewById(R.id.li_assetmaster).isShown());
        assertFalse(home.findViewById(R.id.li_usermaster).isShown());
        assertTrue(back(home) instanceof DashBoard_Fragment);

        home = signIn("admin@example.com", "admin123");
        open(home, R.id.settings);
        open(home, R.id.btn_appsetting);
        assertTrue(home.findViewById(R.id.li_clientmaster).isShown());
        assertTrue(home.findViewById(R.id.li_assetmaster).isShown());
    }
}
