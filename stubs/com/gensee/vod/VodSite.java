/*
 * Stand-in for the Gensee on-demand video SDK, which is not served here: it plays nothing, so init
 * and release have nothing to do.
 */
package com.gensee.vod;

import android.content.Context;

public class VodSite {

    public static void init(Context context, Object listener) {
    }

    public static void release() {
    }
}
