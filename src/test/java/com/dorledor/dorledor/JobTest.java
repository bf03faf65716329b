package com.dorledor.dorledor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorledor.stub.StubServer;

import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

/** Shared set-up of the job tests: the stub server on the port that dorledor.server names. */
public abstract class JobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        int port = URI.create(System.getProperty("dorledor.server", "http://127.0.0.1:8080/")).getPort();
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return; // already running in this JVM
        } catch (Exception notYet) {
            StubServer.start(port);
        }
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** All the text that a view tree shows, one piece a line. */
    protected static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append(text.getText()).append('\n');
            } else if (text.getHint() != null) {
                out.append('[').append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
