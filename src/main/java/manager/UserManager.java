/*
 * Keeps user state in the default shared preferences: logout clears the saved account and login
 * flags, getJumpParam hands out a stored jump only once, and the remind-later time is stamped.
 */
package manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prisavan.bean.JumpParam;

/**
 * 用户相关的本地状态
 */
public class UserManager {
    /**
     * Created on the first getInstance call and then kept for the rest of the process.
     */
    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 退出登录：清除保存的帐户和登录状态
     */
    public void logout(Context context) {
        // commit writes synchronously, so a read right after logout already sees login_state
        // false.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("app_account")
                .remove("app_account_time")
                .putBoolean("login_state", false)
                .putBoolean("weixinlogin", false)
                .commit();
    }

    /**
     * 待处理的跳转参数，只返回一次
     */
    public JumpParam getJumpParam(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = preferences.getString("jump_param", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The key is removed before parsing, so a second call returns null even if this parse
        // throws.
        preferences.edit().remove("jump_param").commit();
        return new Gson().fromJson(json, JumpParam.class);
    }

    /**
     * 记录“稍后提醒”的时间
     */
    public void setNotificationRemindLater(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("notification_remind_later", System.currentTimeMillis())
                .commit();
    }
}
