/*
 * Robolectric tests of the sign-in screen: the version check at start, the sign-in checks and
 * server replies, and a saved session that goes straight to Home. start() builds the screen and
 * waits until the version check has settled. signIn() fills the three fields, taps sign in and
 * returns the text of the next message dialog. The version test changes versioncode through sql
 * and puts 10 back in a finally block, so later tests do not get the update prompt.
 */
package com.dorledor.dorledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Activity.LoginSignupActivity;
import com.dorledor.dorledor.Fragments.Home_Fragment;
import com.dorledor.dorledor.Utilities.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Start and the version check, sign in, and a saved session. */
@RunWith(JobTest.Runner.class)
public class StartAndSignInTest extends JobTest {

    /**
     * setup() runs the activity through create, start and resume. The wait then ends in one of two
     * states: the latest dialog has closed (no update), or it is the update prompt that holds
     * txtcontent.
     */
    private static LoginSignupActivity start() throws Exception {
        LoginSignupActivity activity = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()
                || ShadowDialog.getLatestDialog().findViewById(R.id.txtcontent) != null);
        return activity;
    }

    private static String signIn(LoginSignupActivity activity, String client, String email, String password)
            throws Exception {
        ((EditText) activity.findViewById(R.id.clientid)).setText(client);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // The dialog shown before the tap is kept so the wait can tell the reply to this sign-in
        // apart from a message left over from an earlier sign-in in the same test.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.signin).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.errormsg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errormsg)).getText().toString();
    }

    @Test
    public void startAsksTheServerForTheVersion() throws Exception {
        LoginSignupActivity activity = start();
        assertTrue(activity.findViewById(R.id.signin).isShown());
        // With the current version there is no update text in the latest dialog.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.txtcontent));

        // A versioncode of 11 makes the app see a newer version. The finally block restores 10
        // even when the assertion fails.
        sql("UPDATE appversion SET versioncode = 11");
        try {
            start();
            TextView update = ShadowDialog.getLatestDialog().findViewById(R.id.txtcontent);
            assertTrue(update.getText().toString().startsWith("New version of app"));
        } finally {
            sql("UPDATE appversion SET versioncode = 10");
        }
    }

    @Test
    public void signInChecksTheServerThenTheSubscription() throws Exception {
        LoginSignupActivity activity = start();
        // An email without "@" gets the email message and an empty password gets the password
        // message. A wrong password gets a non-empty reply that says nothing about expiry.
        assertEquals("Please enter a valid User / Email ID", signIn(activity, "1", "admin.example.com", "x"));
        assertEquals("Please enter a password!", signIn(activity, "1", "admin@example.com", ""));
        String wrong = signIn(activity, "1", "admin@example.com", "wrong");
        assertTrue(wrong, wrong.length() > 0 && !wrong.contains("expired"));

        // The right password for client 1 passes the login, but the subscription has ended. The
        // user id "1" is already saved when the expired message shows. Its OK finishes the
        // activity and clears the saved id to "".
        String ended = signIn(activity, "1", "admin@example.com", "admin123");
        assertTrue(ended, ended.contains("expired"));
        assertEquals("1", new AppUtils(activity).getLoginuserid());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", new AppUtils(activity).getLoginuserid());
    }

    @Test
    public void aSavedSessionOpensHome() throws Exception {
        // A login user id stored before the activity is built makes it skip the form: it starts
        // HomeActivity and finishes itself.
        new AppUtils(org.robolectric.RuntimeEnvironment.getApplication()).setLoginuserid("3");
        LoginSignupActivity activity = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        HomeActivity home = signIn("user@example.com", "user123");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof Home_Fragment);
    }
}
