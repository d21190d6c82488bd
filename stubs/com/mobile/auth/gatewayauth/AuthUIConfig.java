// Stand-in for Aliyun number auth AuthUIConfig (com.mobile.auth.gatewayauth, not served here): only the members
// this app calls. It holds the auth page's texts and orientation.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    public final String navText;
    public final String logBtnText;
    public final String privacyOneName;
    public final String privacyOneUrl;
    public final String privacyTwoName;
    public final String privacyTwoUrl;
    public final int screenOrientation;

    private AuthUIConfig(Builder b) {
        navText = b.navText;
        logBtnText = b.logBtnText;
        privacyOneName = b.privacyOneName;
        privacyOneUrl = b.privacyOneUrl;
        privacyTwoName = b.privacyTwoName;
        privacyTwoUrl = b.privacyTwoUrl;
        screenOrientation = b.screenOrientation;
    }

    public static class Builder {
        private String navText;
        private String logBtnText;
        private String privacyOneName;
        private String privacyOneUrl;
        private String privacyTwoName;
        private String privacyTwoUrl;
        private int screenOrientation;

        public Builder setNavText(String text) {
            navText = text;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            privacyOneName = name;
            privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            privacyTwoName = name;
            privacyTwoUrl = url;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            screenOrientation = orientation;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
