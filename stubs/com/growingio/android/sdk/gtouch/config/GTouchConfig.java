/*
 * Stand-in for GrowingIO's popup configuration: the stand-in shows no popups, so it keeps no setting.
 */
package com.growingio.android.sdk.gtouch.config;

import com.growingio.android.sdk.gtouch.listener.EventPopupListener;

public class GTouchConfig {

    public GTouchConfig setEventPopupShowTimeout(long timeout) {
        return this;
    }

    public GTouchConfig setEventPopupEnable(boolean enable) {
        return this;
    }

    public GTouchConfig setPushEnable(boolean enable) {
        return this;
    }

    public GTouchConfig setDebugEnable(boolean enable) {
        return this;
    }

    public GTouchConfig setUploadExceptionEnable(boolean enable) {
        return this;
    }

    public GTouchConfig setEventPopupListener(EventPopupListener listener) {
        return this;
    }
}
