/*
 * Stand-in for the Gensee on-demand video SDK, which is not served here: it only tracks whether it
 * is initialised.
 */
package com.gensee.vod;

import android.content.Context;

public class VodSite {
    private static boolean initialized;

    public static void init(Context context, Object listener) {
        initialized = true;
    }

    public static void release() {
        initialized = false;
    }
}
