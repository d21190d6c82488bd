// Stand-in for Alibaba Baichuan AlibcTrade (com.baichuan.nb_trade, not served here): only the members this app calls.
// No Taobao client: the URL is opened with an ACTION_VIEW intent; the callback gets onSuccess(0, url)
// when an activity was started, onFailure(ERROR_NO_ACTIVITY, message) when none handles it (synchronously).
package com.baichuan.nb_trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    public static final int ERROR_NO_ACTIVITY = -1;

    public static void openByUrl(Context context, String url, AlibcShowParams showParams,
                                 AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                                 AlibcTradeCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onFailure(ERROR_NO_ACTIVITY, e.getMessage());
            return;
        }
        callback.onSuccess(0, url);
    }
}
