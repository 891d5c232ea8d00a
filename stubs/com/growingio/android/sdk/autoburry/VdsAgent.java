/*
 * Stand-in for GrowingIO's auto-tracking agent: it is told of each toast shown and records none.
 */
package com.growingio.android.sdk.autoburry;

import android.widget.Toast;

public class VdsAgent {
    public static void showToast(Toast toast) {
    }
}
