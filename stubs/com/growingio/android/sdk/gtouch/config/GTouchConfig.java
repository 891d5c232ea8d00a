/*
 * Stand-in for GrowingIO's popup configuration.
 */
package com.growingio.android.sdk.gtouch.config;

import com.growingio.android.sdk.gtouch.listener.EventPopupListener;

public class GTouchConfig {
    private long eventPopupShowTimeout;
    private boolean eventPopupEnable;
    private boolean pushEnable;
    private boolean debugEnable;
    private boolean uploadExceptionEnable;
    private EventPopupListener eventPopupListener;

    public GTouchConfig setEventPopupShowTimeout(long timeout) {
        eventPopupShowTimeout = timeout;
        return this;
    }

    public GTouchConfig setEventPopupEnable(boolean enable) {
        eventPopupEnable = enable;
        return this;
    }

    public GTouchConfig setPushEnable(boolean enable) {
        pushEnable = enable;
        return this;
    }

    public GTouchConfig setDebugEnable(boolean enable) {
        debugEnable = enable;
        return this;
    }

    public GTouchConfig setUploadExceptionEnable(boolean enable) {
        uploadExceptionEnable = enable;
        return this;
    }

    public GTouchConfig setEventPopupListener(EventPopupListener listener) {
        eventPopupListener = listener;
        return this;
    }
}
