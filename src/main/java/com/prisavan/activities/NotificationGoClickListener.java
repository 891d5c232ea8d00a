/*
 * Forwards a click to MainActivity.onNotificationSettingsClick along with the dialog given at
 * construction. What happens to that dialog is decided by the activity, not here.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.view.View;

/**
 * 通知弹窗“去开启”
 */
public class NotificationGoClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    public NotificationGoClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.onNotificationSettingsClick(dialog, v);
    }
}
