/*
 * Tests App's process-level services: account persistence with a three-hour lifetime, the choice
 * of device id, the activity registry, AppLog output and file trimming, and the AliyunLog queue in
 * App.pendingLogs with its one-shot and periodic uploads. Each test drives App's static state
 * directly and waits for network replies with idleUntil.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.prisavan.App;
import com.prisavan.AppTestCase;
import com.prisavan.activities.AdvertisementActivity;
import com.prisavan.activities.HotPaperActivity;
import com.prisavan.activities.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AppServicesTest extends AppTestCase {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void accountIsKeptForThreeHours() {
        // The bundle captures the in-memory account, still u1001 from setup, before u2002 is
        // saved.
        Bundle state = new Bundle();
        App.saveAccountState(state);
        App.saveAccount(app, account("u2002", "s2002"));
        assertTrue(prefs().getString("app_account", "").contains("u2002"));
        // An account held in the bundle wins over the saved one.
        App.restoreAccountState(state);
        assertEquals("u1001", App.getAccount(app).getUid());

        // An empty bundle falls back to the saved preferences, which give u2002.
        App.restoreAccountState(new Bundle());
        assertEquals("s2002", App.getAccount(app).getSessionid());
        // Backdating the save time by three hours makes the saved account count as expired, so
        // restore yields an account with no uid.
        prefs().edit().putLong("app_account_time", System.currentTimeMillis() - Duration.ofHours(3).toMillis()).commit();
        App.restoreAccountState(new Bundle());
        assertNull(App.getAccount(app).getUid());
    }

    @Test
    public void deviceIdComesFromOaidElseTheDevice() {
        String device = App.getDeviceId(app);
        assertFalse(device.isEmpty());
        // The device-derived id is returned but not written to preferences.
        assertEquals("", prefs().getString("deviceid", ""));
        // A non-empty in-memory id takes precedence; clearing it brings back the device-derived
        // id.
        App.deviceId = "memory-id";
        assertEquals("memory-id", App.getDeviceId(app));
        App.deviceId = "";
        assertEquals(device, App.getDeviceId(app));

        // initDeviceId reads the oaid system property here; the finally block clears it so later
        // tests do not inherit it.
        System.setProperty("oaid", "OAID-42");
        try {
            app.initDeviceId(app);
        } finally {
            System.clearProperty("oaid");
        }
        assertEquals("OAID-42", prefs().getString("deviceid", ""));
        // Once an oaid is saved in preferences, it beats the in-memory id.
        App.deviceId = "memory-id";
        assertEquals("OAID-42", App.getDeviceId(app));
    }

    @Test
    public void activitiesAreRegisteredAndFinishedByName() {
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        HotPaperActivity hot = Robolectric.buildActivity(HotPaperActivity.class).setup().get();
        // Only instances of the named class are finished.
        App.finishActivity(HotPaperActivity.class);
        assertTrue(hot.isFinishing());
        assertFalse(ad.isFinishing());

        AdvertisementActivity ad2 = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        HotPaperActivity hot2 = Robolectric.buildActivity(HotPaperActivity.class).setup().get();
        App.finishAllExcept(HotPaperActivity.class);
        assertTrue(ad.isFinishing() && ad2.isFinishing());
        assertFalse(hot2.isFinishing());

        App.finishSameActivity(hot2);
        assertTrue(hot2.isFinishing());
        // An activity that is already destroyed is left alone by finishAllActivities.
        HotPaperActivity destroyed = Robolectric.buildActivity(HotPaperActivity.class).setup().destroy().get();
        App.finishAllActivities();
        assertFalse(destroyed.isFinishing());
    }

    @Test
    public void newMainActivityFinishesTheOlderOne() throws Exception {
        MainActivity older = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the first MainActivity to load its category, so the second start meets a fully
        // set-up older instance.
        idleUntil(() -> older.homeSelectCourse != null);
        MainActivity newer = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(older.isFinishing());
        assertFalse(newer.isFinishing());

        AdvertisementActivity other = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        App.finishAllActivities();
        assertTrue(newer.isFinishing() && other.isFinishing());
    }

    @Test
    public void appLogReachesLogcatWhenEnabledAndKeepsWarningsInFiles() throws Exception {
        // Dropped, because AppLog forwards to logcat only while enabled.
        AppLog.info("T", "hidden");
        AppLog.enabled = true;
        AppLog.verbose("T", "v");
        AppLog.debug("T", "d");
        // A null message is logged as the text msg is null, so tag T ends up with three entries.
        AppLog.info("T", null);
        AppLog.enabled = false;
        assertEquals(3, ShadowLog.getLogsForTag("T").size());
        assertEquals("msg is null", ShadowLog.getLogsForTag("T").get(2).msg);

        // The log files are written under /sdcard, the device's external storage.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        File dir = new File("/sdcard/institutelog");
        dir.mkdirs();
        // Sixteen older log files; with today's file that makes seventeen.
        for (int day = 1; day <= 16; day++) {
            new File(dir, String.format("2000%04d.txt", 100 + day)).createNewFile();
        }
        try {
            AppLog.warn("W", "disk low");
            AppLog.error("E", "failed");
            File today = new File(dir, new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
            List<String> lines = Files.readAllLines(today.toPath());
            // Each file line holds a timestamp, the level label, the tag and the message.
            assertTrue(lines.get(lines.size() - 2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d warn的日志 W disk low"));
            assertTrue(lines.get(lines.size() - 1).endsWith(" error的日志 E failed"));
            // After warn and error write today's file, the folder is trimmed to fifteen files: the
            // two with the lowest names are deleted and the third is kept.
            assertEquals(15, dir.list().length);
            assertFalse(new File(dir, "20000101.txt").exists());
            assertFalse(new File(dir, "20000102.txt").exists());
            assertTrue(new File(dir, "20000103.txt").exists());
        } finally {
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
    }

    private JSONObject logEntry(String stayTime) {
        AliyunLog.addLogEntry(app, "INFO", "click", "MainActivity", stayTime, "/p", "a=1", "200", "", "", "5", "10", "20", "3", "首页");
        // The newest entry is the last element of the shared queue.
        return App.pendingLogs.optJSONObject(App.pendingLogs.length() - 1);
    }

    @Test
    public void logEntriesCarryTheAppsFields() throws Exception {
        JSONObject entry = logEntry("12");
        // EquipmentID is the same id that getDeviceId returns.
        assertEquals("a-yyb-ytku", entry.getString("Market"));
        assertEquals("3", entry.getString("Projectbelong"));
        assertEquals(App.getDeviceId(app), entry.getString("EquipmentID"));
        assertEquals("普瑞题库", entry.getString("appName"));
        assertEquals("PE", entry.getString("apiStage"));
        assertEquals("12", entry.getString("AppPageStayTime"));
        // A stay time of 0 leaves the field out instead of writing it.
        assertFalse(logEntry("0").has("AppPageStayTime"));

        // apiStage follows the base URL: a test-yufa host gives TEST even though it also contains
        // yufa, a yufa host gives YUFA, and the ApiServer URL gives PE.
        App.apiBaseUrl = "http://test-yufa.example";
        assertEquals("TEST", logEntry("1").getString("apiStage"));
        App.apiBaseUrl = "http://yufa.example";
        assertEquals("YUFA", logEntry("1").getString("apiStage"));
        // Four entries, one per logEntry call, because pendingLogs is reset to null before each
        // test and nothing has uploaded them.
        assertEquals(4, App.pendingLogs.length());
    }

    @Test
    public void uploadSendsTheQueueAndClearsItOnlyWhenSent() throws Exception {
        logEntry("1");
        logEntry("2");
        AliyunLog.uploadLogs(App.pendingLogs);
        // The queue is emptied only after the server accepts the batch.
        idleUntil(() -> App.pendingLogs.length() == 0);
        JsonArray uploaded = server.uploadedLogs();
        assertEquals(2, uploaded.size());
        assertEquals("2", uploaded.get(1).getAsJsonObject().get("AppPageStayTime").getAsString());

        // With a failing endpoint the new entry stays queued; the two entries sent earlier are
        // already gone, which leaves one.
        App.logUploadUrl = server.url() + "/missing";
        logEntry("3");
        AliyunLog.uploadLogs(App.pendingLogs);
        idleUntil(() -> answered("/missing"));
        assertEquals(1, App.pendingLogs.length());

        // With no active network, uploadLogs returns at once and leaves pendingLogs null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AliyunLog.uploadLogs(App.pendingLogs);
        assertNull(App.pendingLogs);
    }

    @Test
    public void dataUploadRunsEveryIntervalUntilStopped() throws Exception {
        app.syncIntervalSeconds = 1;
        logEntry("1");
        app.startDataUpload();
        idleUntil(() -> App.pendingLogs.length() == 0);
        assertEquals(1, server.uploadedLogs().size());

        app.stopDataUpload();
        logEntry("2");
        // Sleeping past the interval shows that no upload runs after stop: there is one request in
        // total and the second entry is still queued.
        Thread.sleep(1500);
        idleUntil(() -> true);
        assertEquals(1, App.pendingLogs.length());
        assertEquals(1, server.requests("/log/upload").size());
    }
}
