/*
 * Opens a product URL through the Alibaba trade SDK and shows the SDK login page. Both calls are
 * stateless and only log their outcomes. goTaobao builds display, affiliate and extra parameters,
 * then passes them with the activity and URL to AlibcTrade.openByUrl.
 */
package com.pelnolin.bingfen.utils

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade

/**
 * @description taoBao调用淘宝sdk进行商品详情加载
 */
object TaoBaoUtil {

    /**
     * 进行商品网页加载
     */
    fun goTaobao(url: String, activity: FragmentActivity) {
        //设置页面打开方式
        val showParams = AlibcShowParams()
        showParams.backUrl = "alisdk://"
        showParams.openType = OpenType.Native
        // taoKeParams:淘客参数，pid格式为mm_*开头
        var alibcTaokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")
        // Success and failure only reach Logcat under the tag jolntaobao; the caller gets no
        // result.
        val alibcTradeCallback: AlibcTradeCallback = object : AlibcTradeCallback {
            override fun onSuccess(code: Int, result: Any?) {
                Log.d("jolntaobao", "open success: code = $code")

            }

            override fun onFailure(code: Int, msg: String?) {
                Log.d("jolntaobao", "open fail: code = $code, msg = $msg")

            }
        }
        // Empty map with initial capacity 16, so no extra parameters are sent.
        val exParams: Map<String, String> = HashMap<String, String>(16)
        AlibcTrade.openByUrl(
            activity,
            url,
            showParams,
            alibcTaokeParams,
            exParams,
            alibcTradeCallback
        )
    }

    fun loginTaobao() {
        // Session and user info are only logged and failure is ignored, so nothing is kept after
        // login.
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            override fun onSuccess(userId: String?, session: String?) {
                Log.d("jolntaobao", "p1=$session${AlibcLogin.getInstance().userInfo}")
            }

            override fun onFailure(code: Int, msg: String?) {
                //登录失败
            }
        })
    }
}
