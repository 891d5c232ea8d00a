/*
 * Asks the OAID SDK for the device id and passes it to the callback. When the SDK reports no
 * support or a null id, the callback gets an empty string.
 */
package app.launch;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * 通过OAID SDK获取设备标识，获取不到时回调空字符串
 */
public class DeviceIdFetcher {
    private final IdCallback callback;

    public interface IdCallback {
        void onIdReady(String id);
    }

    public DeviceIdFetcher(IdCallback callback) {
        this.callback = callback;
    }

    public void fetch(Context context) {
        // The callback fires once from the SDK's listener, not from fetch itself, so callers must
        // not expect a result when fetch returns.
        MdidSdkHelper.InitSdk(context, false, (isSupport, oaid) ->
                callback.onIdReady(isSupport && oaid != null ? oaid : ""));
    }
}
