/*
 * Base class for the Robolectric tests. Before each test it starts an ApiServer, points the app's
 * URLs at it, resets App's static state, saves account u1001 and records every URL the request
 * queue finishes. Helpers read toasts and started activities and pump the main looper until
 * asynchronous replies land.
 */
package com.prisavan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.prisavan.bean.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/**
 * The app as it starts under Robolectric, with App.apiBaseUrl pointed at the API stand-in and a
 * saved account.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;
    protected App app;
    /**
     * Filled by the request queue's finished listener; answered searches it by path suffix.
     */
    private final List<String> answered = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        // Removes any default uncaught-exception handler left in place.
        Thread.setDefaultUncaughtExceptionHandler(null);
        server = ApiServer.start(0);
        app = (App) RuntimeEnvironment.getApplication();
        // App keeps these values in static fields, so each test sets them to known values first.
        App.apiBaseUrl = server.url();
        App.logUploadUrl = server.url() + "/log/upload";
        App.lastTabIndex = -1;
        App.lastPageIndex = -1;
        App.selectedCourse = null;
        App.selectedCategory = null;
        App.pendingLogs = null;
        App.saveAccount(app, account("u1001", "s1001"));
        App.requestQueue.addRequestFinishedListener(request -> answered.add(request.getUrl()));
    }

    /** Whether a request to the path has been answered and its reply handled. */
    protected boolean answered(String path) {
        return answered.stream().anyMatch(url -> url.endsWith(path));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Account account(String uid, String sessionid) {
        return new Gson().fromJson("{uid:'" + uid + "',sessionid:'" + sessionid + "',nickname:'考生',username:'13800000000'}", Account.class);
    }

    /** The text of the last toast shown (the app's toasts are CustomToasts with a text view). */
    protected static String latestToast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The last activity started since the previous call, or null. */
    protected Intent lastStarted() {
        Intent last = null;
        // Drains the started-activity queue, so the next call sees only activities started after
        // this one.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Runs the main looper until the condition holds, as the app's network replies arrive. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds from now; once that passes, the wait fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping lets network threads deliver their replies, which the next idle then runs.
            Thread.sleep(10);
        }
        // One more idle runs whatever the last reply posted before control returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
