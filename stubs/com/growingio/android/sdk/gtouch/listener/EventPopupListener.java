/*
 * Stand-in for GrowingIO's popup listener interface, as the app implements it.
 */
package com.growingio.android.sdk.gtouch.listener;

public interface EventPopupListener {
    void onLoadSuccess(String eventId, String eventType);

    void onLoadFailed(String eventId, String eventType, int errCode, String errMsg);

    boolean onClicked(String eventId, String eventType, String openUrl);

    void onCancel(String eventId, String eventType);

    void onTimeout(String eventId, String eventType);
}
