/*
 * Stand-in for GrowingIO's in-app popup SDK: keeps its configuration and shows no popup.
 */
package com.growingio.android.sdk.gtouch;

import android.app.Application;

import com.growingio.android.sdk.gtouch.config.GTouchConfig;

public class GrowingTouch {
    private static GTouchConfig config;
    private static boolean pushRegistered;

    public static void startWithConfig(Application application, GTouchConfig gTouchConfig) {
        config = gTouchConfig;
    }

    public static void registerPush() {
        pushRegistered = true;
    }
}
