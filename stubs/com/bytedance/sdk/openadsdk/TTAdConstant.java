// Stand-in for Pangle/CSJ TTAdConstant (com.bytedance.sdk.openadsdk, not served here): only the members this app calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public enum RitScenes {
        CUSTOMIZE_SCENES,
        GAME_GIFT_BONUS
    }
}
