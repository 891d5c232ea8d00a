/*
 * Logs an activity's save-state and destroy events under the ActivityTracker tag, using the
 * activity's simple class name.
 */
package app.launch;

import android.app.Activity;

/**
 * 记录Activity的状态保存和销毁
 */
public class ActivityTracker {

    public static void recordSaveState(Activity activity) {
        AppLog.info("ActivityTracker", activity.getClass().getSimpleName() + " onSaveInstanceState");
    }

    public static void recordDestroyed(Activity activity) {
        AppLog.info("ActivityTracker", activity.getClass().getSimpleName() + " onDestroy");
    }
}
