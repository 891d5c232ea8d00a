/*
 * Runs checkSingleLogin on the main thread, once at start and then every 60 seconds, using a
 * runnable that reposts itself on a shared Handler. stop removes the pending repost, which ends
 * the loop. Subclasses supply the check and can reach the owning activity through the activity
 * field.
 */
package app.launch;

import android.os.Handler;
import android.os.Looper;

import com.prisavan.activities.BaseActivity;

/**
 * 定时检查在线状态：start()后立即检查一次，之后每隔固定时间检查，直到stop()
 */
public abstract class BaseOnlineChecker {
    private static final long INTERVAL_MILLIS = 60 * 1000;
    protected BaseActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            checkSingleLogin();
            // The repost happens after the check runs, so the next run starts a full interval
            // after this one ends.
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public BaseOnlineChecker(BaseActivity activity) {
        this.activity = activity;
    }

    public void start() {
        // Any pending repost is removed first. Calling start twice then leaves one loop instead of
        // two running side by side.
        handler.removeCallbacks(task);
        task.run();
    }

    public void stop() {
        handler.removeCallbacks(task);
    }

    protected abstract void checkSingleLogin();
}
