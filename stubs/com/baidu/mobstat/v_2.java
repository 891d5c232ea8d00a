/*
 * Stand-in for Baidu Mobile Statistics' start-up hook, which is not served here: it sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class v_2 {
    public static void b(Context context) {
    }
}
