// Stand-in for Pangle/CSJ TTSplashAd (com.bytedance.sdk.openadsdk, not served here): only the members this app calls.
// The splash is a plain TextView "广告"; once a listener is set it reports onAdShow, then onAdTimeOver after SHOW_MILLIS.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {

    public static final long SHOW_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private TextView view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        // Unlike the SDK, which reports onAdShow once the splash is displayed, this stub schedules
        // it when the listener is set. It passes a null view if getSplashView() has not run yet.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TTSplashAd.this.listener != null) {
                    TTSplashAd.this.listener.onAdShow(view, 0);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TTSplashAd.this.listener != null) {
                    TTSplashAd.this.listener.onAdTimeOver();
                }
            }
        }, SHOW_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
