package com.dorledor.dorledor;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.connection.Base64;
import com.dorledor.dorledor.connection.WebServices;
import com.dorledor.stub.StubServer;

import java.net.URI;
import java.sql.Statement;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared set-up of the job tests: the stub server on the port that dorledor.server names. */
@Config(shadows = JobTest.ToastWithView.class)
public abstract class JobTest {

    /** A text toast has a view under the app's target SDK (29); the archive notice styles it. */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        private View view;

        @Implementation
        protected View getView() {
            if (view == null) view = new TextView(RuntimeEnvironment.getApplication());
            return super.getView() != null ? super.getView() : view;
        }
    }

    /** Robolectric, with the stub server and H2 left outside the sandbox, so all tests share one. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("com.dorledor.stub").doNotAcquirePackage("org.h2").build();
        }
    }

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.shared(URI.create(System.getProperty("dorledor.server")).getPort());
    }

    /** Runs SQL on the server's tables, for a case that no screen can set up. */
    protected static void sql(String statement) throws Exception {
        try (Statement st = server.db().createStatement()) {
            st.execute(statement);
        }
    }

    /**
     * Behind the login check: asks the server as Login_Fragment does and saves the session it
     * saves before its subscription check, then opens HomeActivity as a saved session does.
     */
    protected static HomeActivity signIn(String email, String password) throws Exception {
        String reply = WebServices.Login(email, Base64.encodeBytes(password.getBytes("UTF-8")), "1");
        if (!"1".equals(Parser.parseRegisterResponse(reply))) {
            throw new AssertionError(reply);
        }
        AppUtils utils = new AppUtils(RuntimeEnvironment.getApplication());
        utils.setLoginuserid(Parser.getUserId()[0]);
        utils.setName(Parser.getUserName()[0]);
        utils.setTelephone(Parser.getUserPhno()[0]);
        utils.setEmail(Parser.getUserEmail()[0]);
        utils.setPassword(Parser.getUserPassword()[0]);
        utils.setUserType(Parser.getUsertype()[0]);
        utils.setBranchid(Parser.getBranchid()[0]);
        utils.setBranchname(Parser.getBranchname()[0]);
        utils.setClientid(Parser.getClientid()[0]);
        utils.setShow_cust_status(Parser.getShowcust_status()[0]);
        utils.setClientname(Parser.getClientname()[0]);
        utils.setAccesscode(Parser.getLogin_access_code()[0]);
        utils.setAllowMsgStatus(Parser.getAllow_msg_status()[0]);
        utils.setWorkgroup_label(Parser.getWorkgp_label()[0]);
        utils.setLocation_label(Parser.getLocation_label()[0]);
        utils.setCustomer_label(Parser.getCusomer_label()[0]);
        utils.setAsset_labell(Parser.getAsset_label()[0]);
        utils.setDeviceAccess(Parser.getDeviceaccess()[0]);
        utils.setShare_task(Parser.getShare_task()[0]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> true);
        return home;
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

    /** Picks the day daysFromToday in the date picker that the dialog's view opens. */
    protected static void date(Dialog filter, int id, int daysFromToday) {
        filter.findViewById(id).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
