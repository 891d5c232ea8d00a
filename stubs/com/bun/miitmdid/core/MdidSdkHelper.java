/*
 * Stand-in for the MSA OAID SDK's query: this host has no OAID service, so it answers with the
 * system property "oaid" where a run sets one, and "not supported" otherwise.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public interface IIdentifierListener {
        void OnSupport(boolean isSupport, String oaid);
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String oaid = System.getProperty("oaid");
        listener.OnSupport(oaid != null && !oaid.isEmpty(), oaid);
        // Always 0, even when unsupported; the MSA SDK returns an error code then.
        return 0;
    }
}
