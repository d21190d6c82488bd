// Stand-in for Pangle/CSJ TTAdManager (com.bytedance.sdk.openadsdk, not served here): only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
