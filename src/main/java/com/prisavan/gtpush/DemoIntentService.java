/*
 * An unbindable service: onBind returns null, so it can only be started, never bound.
 */
package com.prisavan.gtpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 交给推送SDK的消息接收服务
 */
public class DemoIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
