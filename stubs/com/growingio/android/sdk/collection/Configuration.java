/*
 * Stand-in for the GrowingIO SDK's configuration.
 */
package com.growingio.android.sdk.collection;

import java.util.Map;

public class Configuration {
    private boolean trackAllFragments;
    private boolean testMode;
    private boolean debugMode;
    private String channel;
    private DeeplinkCallback deeplinkCallback;

    public interface DeeplinkCallback {
        void onReceive(Map<String, String> params, int code, String message);
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setDeeplinkCallback(DeeplinkCallback deeplinkCallback) {
        this.deeplinkCallback = deeplinkCallback;
        return this;
    }
}
