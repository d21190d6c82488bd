// Stand-in for Tencent GDT ServerSideVerificationOptions (com.qq.e.ads.rewardvideo, not served here): only the members this app calls.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    String userId;
    String customData;

    public static class Builder {

        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            options.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
