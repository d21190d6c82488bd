// Stand-in for Pangle/CSJ TTAdSdk (com.bytedance.sdk.openadsdk, not served here): only the members this app calls.
// No ad network: ads are plain local views/events, see TTAdNative.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
