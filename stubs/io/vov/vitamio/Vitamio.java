/*
 * Stand-in for the Vitamio player, which is not served here: its native decoder is never present.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return false;
    }
}
