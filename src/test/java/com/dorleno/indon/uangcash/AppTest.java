package com.dorleno.indon.uangcash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.dorleno.indon.uangcash.config.AppConfig;
import com.zhouyou.http.EasyHttp;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.assertTrue;

/** Base of the app's tests: the API server stand-in in-process on a free port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static HttpServer odd;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        AppConfig.baseUrl = server.baseUrl();
        AppConfig.customerServiceUrl = AppConfig.baseUrl + "h5/customer-service";
        EasyHttp.setBaseUrl(AppConfig.baseUrl);
    }

    /** Points the app at a server that answers every request as done, with the given JSON as its result. */
    protected static void answerAllWith(String result) throws IOException {
        byte[] body = ("{\"code\":\"0\",\"msg\":\"ok\",\"result\":" + result + "}").getBytes("UTF-8");
        stopOdd();
        odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        odd.start();
        EasyHttp.setBaseUrl("http://127.0.0.1:" + odd.getAddress().getPort() + "/");
    }

    private static void stopOdd() {
        if (odd != null) odd.stop(0);
        odd = null;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper until no request thread of the HTTP stub is left and every answer is handled. */
    protected static void waitForAllAnswers() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Thread-")));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** Like start, for a test that turns or leaves the screen (and brings it back before it ends). */
    protected static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen;
    }

    /**
     * Ends what the test left running, as leaving its screens would: an answer or a timer's tick that reaches the next
     * test's setup runs there before Robolectric has an application.
     */
    @After
    public void endStarted() {
        waitForAllAnswers();
        started.forEach(screen -> screen.pause().stop().destroy());
        started.clear();
        stopOdd();
    }

    /** The next activity the given one started, or null. */
    protected static Intent next(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** The text of the app's last toast (AppUtils.showToast puts it in its own view). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView notice = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_notice);
        return notice != null ? notice.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
