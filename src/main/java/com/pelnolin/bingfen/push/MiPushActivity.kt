/*
 * Shows the details of a tapped push notification and reports the open to JPush. initView first
 * writes the title and alert text from the intent extras into tv, then calls handleOpenClick.
 * handleOpenClick looks for a JSON payload in the intent data URI, or else in the JMessageExtra
 * extra. When the payload parses, its fields replace tv's text with a multi-line summary, and its
 * message id and platform code are passed to JPushInterface.reportNotificationOpened. An empty
 * payload stops after the first text, and a malformed one is only logged.
 */
package com.pelnolin.bingfen.push

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity

import kotlinx.android.synthetic.main.activity_mi_push.*

import org.json.JSONException
import org.json.JSONObject

class MiPushActivity : BaseActivity() {
    private val TAG = "MiPushActivity"
    /**
     * These are the JSON keys read from the payload in handleOpenClick; KEY_WHICH_PUSH_SDK holds
     * an integer platform code.
     */
    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_mi_push

    override fun initView() {
        intent?.let {
            val bundle = intent.extras
            var title:String? = null
            var content:String? = null
            if(bundle != null){
                title = bundle!!.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")
                content = bundle!!.getString("cn.jpush.android.ALERT")
            }
            // Either value may be null here and is then printed as the text "null"; the JSON
            // branch below may replace this text.
            tv.setText("Title : " + title + "  " + "Content : " + content)
            handleOpenClick()
        }

    }

    /**
     * 用户在收到通知后点击后打开
     */
    private fun handleOpenClick() {

        Log.d(TAG, "用户点击打开了通知")
        // 获取 JMessageExtra.meg_content 参数
        var extra: String? = null
        if (intent.data != null)
            extra = intent.data.toString()
        // The data URI wins; the extra is read only when the URI is absent or its string is empty.
        if (TextUtils.isEmpty(extra)) {
            if (intent.extras != null)
                extra = intent.extras!!.getString("JMessageExtra")
        }
        Log.w(TAG, "msg content is " + extra)

        if (TextUtils.isEmpty(extra)) {
            return
        }

        try {
            val `object` = JSONObject(extra)
            val msgId = `object`.optString(KEY_MSGID)
            // optInt gives 0 when the key is missing, and getPushSDKName maps 0 to the default
            // name.
            val whichPushSDK = `object`.optInt(KEY_WHICH_PUSH_SDK)
            val title = `object`.optString(KEY_TITLE)
            val content = `object`.optString(KEY_CONTENT)
            val extras = `object`.optString(KEY_EXTRAS)

            StringBuilder().apply {
                append("msgId:").append(msgId.toString()).append("\n")
                append("title:").append(title.toString()).append("\n")
                append("content:").append(content.toString()).append("\n")
                append("extras:").append(extras.toString()).append("\n")
                append("platform:").append(getPushSDKName(whichPushSDK))

                val str = toString()
                tv.text = str
            }


            // 上报点击数据
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK.toByte())

        } catch (e: JSONException) {
            Log.w(TAG, "parse notification error")
        }

    }

    private fun getPushSDKName(whichPushSDK: Int): String {
        // Unlisted codes, such as 0 or 7, fall through to the else branch.
        return when (whichPushSDK) {
            1 -> {
                "xiaomi"
            }
            2 -> {
                "huawei"
            }
            3 -> {
                "meizu"
            }
            4 -> {
                "oppo"
            }
            5 -> {
                "vivo"
            }
            6 -> {
                "asus"
            }
            8 -> {
                "fcm"
            }
            else -> "jpush"
        }
    }
}
