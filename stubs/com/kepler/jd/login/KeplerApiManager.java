// Stand-in for JD Kepler KeplerApiManager (com.kepler.jd.login, not served here): only the members this app calls.
// No JD client: openAppWebViewPage reports onStatus(1, url) at once, then on the main looper (unless the
// task was cancelled) opens the URL with an ACTION_VIEW intent and reports 0, or 3 if nothing handles it.
package com.kepler.jd.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    public static final int STATUS_OPENED = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_NO_APP = 3;

    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public KelperTask openAppWebViewPage(final Context context, final String url,
                                         KeplerAttachParameter parameter, final OpenAppAction action) {
        final KelperTask task = new KelperTask();
        action.onStatus(STATUS_START, url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (task.isCancel()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    action.onStatus(STATUS_NO_APP, url);
                    return;
                }
                action.onStatus(STATUS_OPENED, url);
            }
        });
        return task;
    }
}
