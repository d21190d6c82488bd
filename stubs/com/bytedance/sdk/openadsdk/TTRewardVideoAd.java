// Stand-in for Pangle/CSJ TTRewardVideoAd (com.bytedance.sdk.openadsdk, not served here): only the members this app calls.
// Showing plays nothing: it posts show, complete, reward verified and close on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    private final AdSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Posts onAdShow, onVideoComplete, onRewardVerify(true, amount, name, 0, ""), onAdClose to the listener set at that time. */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RewardAdInteractionListener l = listener;
                if (l == null) {
                    return;
                }
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
