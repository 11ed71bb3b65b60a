// Stand-in for the Pangle SDK's PAGConfig (ad SDK, not served here): the app id of the start.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    String appId;

    public static class Builder {
        private final PAGConfig config = new PAGConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public PAGConfig build() {
            return config;
        }
    }
}
