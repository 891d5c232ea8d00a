/*
 * Stand-in for the Tencent IM SDK (the served SDK needs its Android native library): keeps whether
 * it was initialised; logout ends that.
 */
package com.tencent.imsdk;

import android.content.Context;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private TIMSdkConfig config;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        this.config = config;
        return true;
    }

    public void logout(Object callback) {
        config = null;
    }
}
