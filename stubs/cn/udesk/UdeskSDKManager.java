/*
 * Stand-in for the Udesk customer-service SDK, which is not served here: keeps the keys it is given
 * and opens the chat as the stand-in web view, for the user given.
 */
package cn.udesk;

import android.content.Context;
import android.content.Intent;

import cn.udesk.activity.UdeskWebViewUrlAcivity;
import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    private String domain;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the domain is kept, and appKey and appId are ignored in this stub, unlike the Udesk
     * SDK, which uses all three to reach its service.
     */
    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        Intent intent = new Intent(context, UdeskWebViewUrlAcivity.class)
                .putExtra("welcome_url", "https://" + domain + "/chat")
                .putExtra("sdk_token", sdkToken)
                .putExtra("nick_name", config.defaultUserInfo.get("nick_name"));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
