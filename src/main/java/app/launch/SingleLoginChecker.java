/*
 * Asks the server whether this account's session is still the active one and, when it is not, logs
 * the user out. checkSingleLogin overrides the base checker's hook and posts uid, session id and
 * device id. The response goes to an OnlineCheckResponseListener, which on errcode 10005 stops the
 * checker, clears the stored login flags and opens the login-mode screen.
 */
package app.launch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.prisavan.App;
import com.prisavan.activities.BaseActivity;
import com.prisavan.loginandregister.ChooseLoginModeActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测帐号单点登陆
 */
public class SingleLoginChecker extends BaseOnlineChecker {
    private OnlineCheckResponseListener listener;

    public SingleLoginChecker(BaseActivity activity) {
        super(activity);
    }

    class OnlineCheckResponseListener implements Response.Listener {
        @Override
        public void onResponse(Object object) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                int errcode = jsonObject.optInt("errcode");
                // Only 10005 acts. Any other code, or a body that is not JSON, leaves the session
                // and screens untouched.
                if (errcode == 10005) {
                    stop();
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                    // Each flag is written with its own synchronous commit, so both are stored
                    // before the login screen opens.
                    sp.edit().putBoolean("login_state",false).commit();
                    sp.edit().putBoolean("weixinlogin",false).commit();
                    // 跳转到登录页面
                    activity.startActivity(new Intent(activity, ChooseLoginModeActivity.class).putExtra("isOnline", true));
                    App.finishAllActivities();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void checkSingleLogin() {
        String uid = App.getAccount(activity).getUid();
        // No request is made for this one fixed uid.
        if (TextUtils.equals("462D049EB2338AFA", uid)){
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", App.getAccount(activity).getUid());
        paramsMap.put("sessionid", App.getAccount(activity).getSessionid());
        paramsMap.put("uuid", App.getDeviceId(activity));
        listener = new OnlineCheckResponseListener();
        HttpHelper.request(activity, getClass().getSimpleName(), App.apiBaseUrl + "/userInfo/checkUserOnline",
                "【登录_注册】检查同时在线", paramsMap, listener, null);
    }
}
