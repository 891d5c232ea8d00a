/*
 * Returns a stable device id: ANDROID_ID when the system provides one, otherwise a random UUID
 * kept in default SharedPreferences.
 */
package app.launch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 设备的ANDROID_ID；没有时使用保存在本地的UUID
     */
    public static String readDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored UUID.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = preferences.getString("device_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            // commit writes the value synchronously, so a call right after this one reads the same
            // UUID instead of creating a new one.
            preferences.edit().putString("device_uuid", uuid).commit();
        }
        return uuid;
    }
}
