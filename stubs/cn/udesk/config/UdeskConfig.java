/*
 * Stand-in for the Udesk SDK's chat configuration: holds the user's details.
 */
package cn.udesk.config;

import java.util.HashMap;
import java.util.Map;

public class UdeskConfig {
    public Map<String, String> defaultUserInfo = new HashMap<>();

    public static class Builder {
        private final UdeskConfig config = new UdeskConfig();

        public Builder setdefaultUserInfo(Map<String, String> userInfo) {
            config.defaultUserInfo = userInfo;
            return this;
        }

        public UdeskConfig build() {
            return config;
        }
    }
}
