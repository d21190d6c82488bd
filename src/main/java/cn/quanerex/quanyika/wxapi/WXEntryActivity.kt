/*
 * Receives the WeChat SDK's callbacks for this app, posts the authorization code from a SendAuth
 * response on a LiveEventBus channel and then closes itself. The channel is "Setting" when the
 * response's transaction is "bindPhoneByWX" and "MsmLoginActivity" for other SendAuth responses.
 * MyHandler runs a chain of WeChat HTTP calls in steps: a token result (1) triggers a token check
 * (2), which either fetches user info (4) or refreshes the token (3) before fetching it. Each step
 * passes this handler and the next step's what code to NetworkUtil.sendWxAPI. The last step posts
 * a WXBean on the channel chosen by transaction. The token fields shared between steps live in the
 * handler.
 */
package cn.quanerex.quanyika.wxapi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.pelnolin.bingfen.mine.bean.WXBean
import com.pelnolin.bingfen.utils.NetworkUtil
import com.pelnolin.bingfen.utils.Utils
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    var TAG = "xiaolitest_weixin"
    private var binfenViewModel: BinfenViewModel? = null
    private var handler: MyHandler? = null

    /**
     * Stays empty for the login flow and becomes "bindPhoneByWX" in onResp; MyHandler's step 4
     * reads it to choose the channel for the WXBean.
     */
    var transaction = ""

    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binfenViewModel = ViewModelProviders.of(this).get(BinfenViewModel::class.java)
        // The false argument turns off the SDK's signature check; api must exist before
        // handleIntent runs here or in onNewIntent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        // MyHandler holds the activity only through a WeakReference.
        handler = MyHandler(this)
        try {
            // Dispatches the launching intent to onReq or onResp on this activity. Any exception
            // is dropped, so the activity stays open if dispatch fails.
            api!!.handleIntent(intent, this)
        } catch (e: Exception) {
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that getIntent returns this newer one and not the
        // launching intent.
        setIntent(intent)
        binfenViewModel = ViewModelProviders.of(this).get(BinfenViewModel::class.java)
        api?.handleIntent(intent, this)
    }


    override fun onResp(resp: BaseResp?) {
        // A null resp selects the else branch here, but the resp!! below then throws.
        Log.e("xiaolitest", when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> "发送成功"
            BaseResp.ErrCode.ERR_USER_CANCEL -> "取消发送"
            BaseResp.ErrCode.ERR_AUTH_DENIED -> "发送被拒绝"
            BaseResp.ErrCode.ERR_UNSUPPORT -> "未知错误"
            else -> "发送返回"
        })

        // The transaction test comes before the type test, so a bind response goes only to
        // "Setting" even though it is also a SendAuth response. The cast assumes the bind response
        // is a SendAuth.Resp.
        if (resp!!.transaction == "bindPhoneByWX") {
            transaction = "bindPhoneByWX"
            val _resp = resp as SendAuth.Resp
            val code = _resp.code
            LiveEventBus.get<Any>("Setting").post(code)
        } else if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            val _resp = resp as SendAuth.Resp
            val code = _resp.code
            LiveEventBus.get<Any>("MsmLoginActivity").post(code)
        }
        // Runs on every path that gets past the casts, so the activity closes once it has handled
        // one response.
        finish()
    }

    override fun onReq(req: BaseReq?) {
        // Requests sent from WeChat are not processed; the activity just closes.
        finish()
    }

    /**
     * An inner class, so step 4 can read the activity's transaction field. The no-argument Handler
     * constructor binds to the looper of the thread that creates it, which is onCreate's thread.
     */
    inner class MyHandler(wxEntryActivity: WXEntryActivity) : Handler() {

        /**
         * These fields are written in steps 1 and 3 and read in steps 2 and 4, so they carry the
         * session from one step to the next.
         */
        var openId = ""
        var accessToken = ""
        var refreshToken = ""
        var scope = ""
        private val wxEntryActivityWeakReference = WeakReference(wxEntryActivity)

        // what: 1 = access token received, 2 = token check result, 3 = refreshed token, 4 = user info
        override fun handleMessage(msg: Message?) {
            val data = msg?.data
            when (msg?.what) {
                1 -> {
                    try {
                        // A missing result throws inside JSONObject and is logged along with
                        // everything else.
                        val json = JSONObject(data?.getString("result"))
                        openId = json.optString("openid")
                        accessToken = json.optString("access_token")
                        refreshToken = json.optString("refresh_token")
                        scope = json.optString("scope")
                        // If either value is empty, the chain stops here without sending a request
                        // or logging anything.
                        if (accessToken.isNotEmpty() && openId.isNotEmpty()) {
                            val url = String.format("https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s", accessToken,
                                    openId)
                            NetworkUtil.sendWxAPI(this, url, 2)
                        }

                    } catch (e: Exception) {
                        Log.e("xiaolitest_weixin", e.message)
                    }
                }
                2 -> {
                    try {
                        val json = JSONObject(data!!.getString("result"))
                        // getInt throws JSONException when errcode is absent, so the failure is
                        // logged and no further request is sent.
                        val errcode: Int = json.getInt("errcode")
                        if (errcode == 0) {
                            val url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken,
                                    openId)
                            NetworkUtil.sendWxAPI(this, url, 4)
                        } else {
                            // A nonzero errcode sends a refresh request that uses the refreshToken
                            // saved in step 1, and the reply goes to step 3.
                            val url = String.format("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s",
                                    "YOUR_WX_REFRESH_APP_ID", refreshToken)
                            NetworkUtil.sendWxAPI(this, url, 3)
                        }
                    } catch (e: JSONException) {
                        Log.e("xiaolitest_weixin", e.message)
                    }
                }
                3 -> {
                    try {
                        val json = JSONObject(data!!.getString("result"))
                        // The refreshed values overwrite those from step 1. Unlike step 1, there
                        // is no emptiness check before user info is requested.
                        openId = json.optString("openid")
                        accessToken = json.optString("access_token")
                        refreshToken = json.optString("refresh_token")
                        scope = json.optString("scope")
                        val url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId)
                        NetworkUtil.sendWxAPI(this, url, 4)
                    } catch (e: JSONException) {
                        Log.e("xiaolitest_weixin", e.message)
                    }
                }
                4 -> {
                    try {
                        val json = JSONObject(data!!.getString("result"))
                        val headimgurl = json.optString("headimgurl")
                        // getString throws when nickname is missing, which ends this step through
                        // the JSONException catch; optString on the next line would return an
                        // empty string instead.
                        val code: String = Utils.getcode(json.getString("nickname"))
                        // The nickname is encoded in the charset named by Utils.getcode, then
                        // decoded with that same charset.
                        val nickName = String(json.optString("nickname").toByteArray(charset(code)), charset(code))
                        val gender = json.optString("sex")
                        val province = json.optString("province")
                        val city = json.optString("city")
                        val country = json.optString("country")
                        val unionId = json.optString("unionid")
                        val language = json.optString("language")
                        val bean = WXBean(gender, openId, unionId, nickName, headimgurl, city, province, country, language)
                        // A non-empty transaction means the bind flow set it in onResp.
                        if (transaction.length > 0) {
                            LiveEventBus.get<Any>("Setting").post(bean)
                        } else {
                            LiveEventBus.get<Any>("MsmLoginActivity").post(bean)
                        }
                    } catch (e: JSONException) {
                        Log.e("xiaolitest_weixin", e.message)
                    } catch (e: UnsupportedEncodingException) {
                        Log.e("xiaolitest_weixin", e.message)
                    }
                }
            }
        }
    }


}
