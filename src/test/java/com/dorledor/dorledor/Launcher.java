package com.dorledor.dorledor;

import android.app.Activity;

import com.dorledor.dorledor.Activity.LoginSignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Not a test: the README's start command runs it (mvn test -Dtest=Launcher) to start the stub
 * server and LoginSignupActivity under Robolectric, and print what the screen shows.
 */
@RunWith(JobTest.Runner.class)
public class Launcher extends JobTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        waitFor(() -> true);
        Thread.sleep(1000);
        waitFor(() -> true);
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows:\n"
                + textOf(activity.getWindow().getDecorView()));
    }
}
