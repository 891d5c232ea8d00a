/*
 * Stand-in for GrowingIO's in-app popup SDK: it shows no popup.
 */
package com.growingio.android.sdk.gtouch;

import android.app.Application;

import com.growingio.android.sdk.gtouch.config.GTouchConfig;

public class GrowingTouch {

    public static void startWithConfig(Application application, GTouchConfig gTouchConfig) {
    }

    public static void registerPush() {
    }
}
