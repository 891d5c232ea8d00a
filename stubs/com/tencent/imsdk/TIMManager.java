/*
 * Stand-in for the Tencent IM SDK (the served SDK needs its Android native library, which loads on
 * no desktop JVM): no IM server is reached, so init and logout have nothing to do.
 */
package com.tencent.imsdk;

import android.content.Context;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        // Always true; the Tencent SDK returns false when init fails.
        return true;
    }

    public void logout(Object callback) {
    }
}
