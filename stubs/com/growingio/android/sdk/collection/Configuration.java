/*
 * Stand-in for the GrowingIO SDK's configuration: the stand-in sends nothing, so it keeps no setting.
 */
package com.growingio.android.sdk.collection;

import java.util.Map;

public class Configuration {

    public interface DeeplinkCallback {
        void onReceive(Map<String, String> params, int code, String message);
    }

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }

    public Configuration setDeeplinkCallback(DeeplinkCallback deeplinkCallback) {
        return this;
    }
}
