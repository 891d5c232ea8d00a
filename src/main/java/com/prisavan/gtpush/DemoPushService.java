/*
 * An unbindable service: onBind returns null, so binding to it always fails.
 */
package com.prisavan.gtpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 交给推送SDK的推送服务
 */
public class DemoPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
