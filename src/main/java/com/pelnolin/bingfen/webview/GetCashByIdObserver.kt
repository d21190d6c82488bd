/*
 * Handles a reward result delivered as BaseResult<String>. When ResposeUtil accepts it, the page's
 * watchVideoResult() JavaScript function is called in the fragment's WebView; otherwise the
 * response message, which may be null, is shown as a toast.
 */
package com.pelnolin.bingfen.webview

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Description: 视频奖励结果回调，成功后通知页面
 */
internal class GetCashByIdObserver<T>(private val androidInterface: JsWebFragment.AndroidInterface) : Observer<BaseResult<String>> {
    override fun onChanged(result: BaseResult<String>?) {
        if (ResposeUtil.checkResult(androidInterface.fragment.mActivity, result)) {
            var webView = androidInterface.fragment.mAgentWeb.webCreator.webView
            webView.loadUrl("javascript:watchVideoResult()")
            // The same script URL also goes to SensorsDataAutoTrackHelper.loadUrl2, so the
            // analytics library records the load as well.
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:watchVideoResult()");
        } else {
            ToastUtil.showToast(androidInterface.fragment.mActivity, result?.message)
        }
    }


}
