/*
 * Resets App's session fields: both indexes go to -1, offline mode is switched off, and pending
 * logs are dropped.
 */
package app.launch;

import com.prisavan.App;

/**
 * 退出时清理App中保存的会话状态
 */
public class AppCleaner {

    public static void clean() {
        App.lastTabIndex = -1;
        App.lastPageIndex = -1;
        App.isOfflineMode = false;
        App.pendingLogs = null;
    }
}
