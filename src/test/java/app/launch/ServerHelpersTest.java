/*
 * Tests the network helpers behind live playback, progress reporting, evaluation checks, session
 * refresh and online-status checks, all against the ApiServer. Results arrive either as started
 * activities and toasts or as Messages posted to a main-looper handler, which copies them into a
 * list; each test waits for them with idleUntil. An AdvertisementActivity is opened before every
 * test to serve as the Activity the helpers need.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.prisavan.App;
import com.prisavan.AppTestCase;
import com.prisavan.R;
import com.prisavan.activities.AdvertisementActivity;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.LiveParametersV2;
import com.prisavan.loginandregister.ChooseLoginModeActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ServerHelpersTest extends AppTestCase {
    private BaseActivity activity;
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message after handleMessage returns, so a copy is kept
            // instead.
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
    }

    /**
     * Returns the last started activity's Intent, or null when the launcher only showed a toast;
     * the progress dialog must appear at start and be gone once the reply has been handled.
     */
    private Intent play(String channel, String module) throws Exception {
        new LivePlayLauncher(activity, channel, module, "2001").start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return lastStarted();
    }

    @Test
    public void liveChannelsOpenTheirRoomsOrToast() throws Exception {
        // A zs channel opens the zhanshi chat room with the channel, course and module; a null
        // module arrives as 3.
        Intent zhanshi = play("zs100", null);
        assertEquals(com.prisavan.zhanshi.activity.LiveChatRoomActivity.class.getName(), zhanshi.getComponent().getClassName());
        assertEquals("zs100", zhanshi.getStringExtra("channelnumber"));
        assertEquals("2001", zhanshi.getStringExtra("courseId"));
        assertEquals("3", zhanshi.getStringExtra("module"));
        assertEquals("2", ((LiveParametersV2) zhanshi.getSerializableExtra("liveParameters")).getLivesource());
        // The code request carries the account's uid from setup and the ld definition.
        assertEquals("u1001", server.requests("/live/getvideocodebychannelnumber_v2").get(0).get("uid"));
        assertEquals("ld", server.requests("/live/getvideocodebychannelnumber_v2").get(0).get("definition"));

        Intent live = play("lv200", "m1");
        // Other channels with a video code open the main chat room and keep the module they were
        // given.
        assertEquals(com.prisavan.activities.LiveChatRoomActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("m1", live.getStringExtra("module"));
        assertEquals("vc200", ((LiveParametersV2) live.getSerializableExtra("liveParameters")).getVideocode());

        // Replies without a playable stream start no activity and only show a toast naming the
        // reason.
        assertNull(play("lv201", null));
        assertEquals("直播播放地址错误，请联系客服处理！", latestToast());
        assertNull(play("lv300", null));
        assertEquals("直播正在完善中，请耐心等待！", latestToast());
        assertNull(play("none", null));
        assertEquals("直播不存在", latestToast());

        // With the server down, the launcher shows the network error toast and still dismisses its
        // dialog.
        server.stop();
        new LivePlayLauncher(activity, "zs100", null, "2001").start();
        idleUntil(() -> app.getString(R.string.network_error).equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportedPositionsAreReadBack() throws Exception {
        ProgressReporter reporter = new ProgressReporter(app);
        reporter.reportLivePosition("zs100", "120", "1", "7", "第一讲", "2001");
        reporter.setRunning(true);
        reporter.reportLivePosition("zs100", "360", "1", "8", "第二讲", "2001");
        reporter.reportPosition("v1", "95", "2", "0", "2001");
        idleUntil(() -> server.requests("/video/setLastPlayPosition").size() == 1
                && server.requests("/live/setlastplayposition").size() == 1);

        LivePlayLauncher.getLastPlayPosition(app, handler, "2001", "1", "zs100");
        idleUntil(() -> messages.size() == 1);
        LivePlayLauncher.getLastPlayPosition(app, handler, "2001", "2", "v1");
        idleUntil(() -> messages.size() == 2);
        // Both replies arrive with what set to 4882. The live reply carries the later report's
        // values: position 360 in arg1, and in arg2 the 8 that was that report's fourth argument.
        // The video reply gives 95 and 0.
        assertEquals(4882, messages.get(0).what);
        assertEquals(360, messages.get(0).arg1);
        assertEquals(8, messages.get(0).arg2);
        assertEquals(95, messages.get(1).arg1);
        assertEquals(0, messages.get(1).arg2);
    }

    @Test
    public void progressTaskRunsEveryTenSecondsUntilStopped() throws Exception {
        ProgressReporter reporter = new ProgressReporter(app);
        reporter.start(new TimerTask() {
            @Override
            public void run() {
            }
        });
        // The only queued task is the one start scheduled; a delay above nine seconds shows that
        // its first run comes about ten seconds later.
        ScheduledFuture<?> task = (ScheduledFuture<?>) ((ScheduledThreadPoolExecutor) reporter.executor).getQueue().peek();
        assertTrue(task.getDelay(TimeUnit.MILLISECONDS) > 9000);
        reporter.stop();
        // stop cancels the scheduled task.
        assertTrue(task.isCancelled());
    }

    @Test
    public void evaluationIsAnsweredByErrcode() throws Exception {
        LivePlayLauncher.checkEvaluation(app, handler, "1", "2001", "4", "v-done");
        idleUntil(() -> messages.size() == 1);
        LivePlayLauncher.checkEvaluation(app, handler, "1", "2001", "4", "v-new");
        idleUntil(() -> messages.size() == 2);
        // Both replies use code 4886 with a Boolean in obj: true for v-done and false for v-new,
        // as the server's errcode decides.
        assertEquals(4886, messages.get(0).what);
        assertEquals(true, messages.get(0).obj);
        assertEquals(false, messages.get(1).obj);
    }

    @Test
    public void sessionRefreshPostsTheSessionAndIsScheduled() throws Exception {
        activity.onSessionRefresh();
        idleUntil(() -> !server.requests("/userInfo/refreshSession").isEmpty());
        // The refresh sends the saved sessionid with from set to androidapp.
        assertEquals("s1001", server.requests("/userInfo/refreshSession").get(0).get("sessionid"));
        assertEquals("androidapp", server.requests("/userInfo/refreshSession").get(0).get("from"));

        // sessionFuture is private, so reflection is used to read the pending refresh task.
        Field field = App.class.getDeclaredField("sessionFuture");
        field.setAccessible(true);
        app.startSessionRefresh();
        Future<?> future = (Future<?>) field.get(app);
        assertFalse(future.isDone());
        // stop cancels the task and sets the field back to null.
        app.stopSessionRefresh();
        assertTrue(future.isCancelled());
        assertNull(field.get(app));
    }

    private void loginElsewhere(String uid) throws Exception {
        // Logs the same uid in again directly at the server, outside the app; the next online
        // check then reports the session as ended.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/userInfo/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("uid=" + uid).getBytes());
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void loginElsewhereEndsTheSession() throws Exception {
        // Both flags start true so that the logout's effect on them can be seen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("login_state", true).putBoolean("weixinlogin", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity runs the online check on launch and sends the saved sessionid.
        idleUntil(() -> server.requests("/userInfo/checkUserOnline").size() == 1);
        assertEquals("s1001", server.requests("/userInfo/checkUserOnline").get(0).get("sessionid"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("login_state", false));

        loginElsewhere("u1001");
        // Advancing the main looper by a minute fires the next check, which now finds the session
        // replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        idleUntil(() -> main.isFinishing());
        assertEquals(2, server.requests("/userInfo/checkUserOnline").size());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("login_state", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("weixinlogin", true));
        // The logout opens the login-mode screen with isOnline true and finishes every activity,
        // including the one from openScreen.
        Intent login = lastStarted();
        assertEquals(ChooseLoginModeActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isOnline", false));
        assertTrue(activity.isFinishing());

        // No check runs after the logout, even two minutes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(2, server.requests("/userInfo/checkUserOnline").size());
    }

    @Test
    public void stopStatusReportingStopsTheChecks() throws Exception {
        // Checks run once at start and again after each minute of looper time.
        app.startStatusReporting(activity);
        idleUntil(() -> server.requests("/userInfo/checkUserOnline").size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        idleUntil(() -> server.requests("/userInfo/checkUserOnline").size() == 2);

        app.stopStatusReporting();
        // After stop, three more minutes bring no request; the short sleep lets any stray
        // background request arrive before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Thread.sleep(200);
        assertEquals(2, server.requests("/userInfo/checkUserOnline").size());
        assertFalse(activity.isFinishing());
    }
}
