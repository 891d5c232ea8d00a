/*
 * Forwards a click to MainActivity.onNotificationLaterClick along with the dialog given at
 * construction. What happens to that dialog is decided by the activity, not here.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.view.View;

/**
 * 通知弹窗“稍后提醒”
 */
public class NotificationCloseClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public NotificationCloseClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onNotificationLaterClick(dialog, v);
    }
}
