/*
 * Stand-in for Baidu Mobile Statistics' StatService: it sends nothing. The served SDK
 * (com.baidu.mobstat:mtj-sdk) builds with this call, but at start it binds Huawei's OAID service,
 * which Robolectric answers with a null binder, and the SDK then throws on the main thread.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void start(Context context) {
    }
}
