/*
 * Behaves exactly like GetCashByIdObserver. A reward result that ResposeUtil accepts triggers
 * watchVideoResult() in the fragment's WebView, through both loadUrl and the analytics helper, and
 * a rejected one shows its message as a toast.
 */
package com.pelnolin.bingfen.webview

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Description: 穿山甲全屏视频奖励结果回调
 */
internal class GetCashFullScreenByIdObserver<T>(private val androidInterface: JsWebFragment.AndroidInterface) : Observer<BaseResult<String>> {
    override fun onChanged(data: BaseResult<String>?) {
        if (ResposeUtil.checkResult(androidInterface.fragment.mActivity, data)) {
            var webView = androidInterface.fragment.mAgentWeb.webCreator.webView
            webView.loadUrl("javascript:watchVideoResult()")
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:watchVideoResult()");
        } else {
            ToastUtil.showToast(androidInterface.fragment.mActivity, data?.message)
        }
    }

}
