/*
 * Stand-in for the MSA OAID SDK's loader, which is not served here (its native part loads on no
 * desktop JVM).
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
