/*
 * Runs the settings screen. It reads the cached UserInfo stored under "userInfo" in the "binfen"
 * preferences and shows the version, phone binding and WeChat binding. Taps open the service,
 * card, address, phone-binding, WeChat-authorisation and logout flows. WeChat results arrive later
 * on the "Setting" LiveEventBus channel, either as a WXBean or as a String code, and go to one of
 * the two bindWechat overloads. Each view-model call returns LiveData observed with this activity
 * as owner. A server code of "33333" opens CoverAccountDialog and continues through BindPhoneNext,
 * while "200" updates the label, the in-memory user and the cached copy.
 */
package com.pelnolin.bingfen.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.CardDialog
import com.pelnolin.bingfen.dialog.CoverAccountDialog
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.login.BindPhoneFirstActivity
import com.pelnolin.bingfen.login.bean.BindWXPost
import com.pelnolin.bingfen.login.bean.BindWechatPost
import com.pelnolin.bingfen.login.bean.CheckWXorPhoneBean
import com.pelnolin.bingfen.mine.bean.WXBean
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.utils.Utils
import com.pelnolin.bingfen.utils.XToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xuexiang.xui.widget.dialog.DialogLoader
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.data.SPUtils

class SetActivity : BaseActivity() {
    /**
     * Snapshot of the cached user taken in initView. Click handlers read it at tap time, so the
     * binding updates below change how later taps behave. It is null when nothing is cached, and
     * the null-safe checks then treat phone and nickname as empty.
     */
    var user: UserInfo? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_set
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        hasOnekeyLogin = true
        user =
            SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo",
                UserInfo::class.java
            ) as UserInfo?
        findViewById<SuperTextView>(R.id.stv_service).setOnClickListener {
            ServiceActivity.start(this)
        }
        findViewById<SuperTextView>(R.id.stv_card).setOnClickListener {
            // A null user or a blank card number shows a toast instead, so CardDialog only ever
            // receives a user whose card number is set.
            if (user?.cardNumber.isNullOrEmpty()) {
                XToastUtils.info("暂无缤纷卡号")
                return@setOnClickListener
            }
            CardDialog(this, user).show()
        }
        findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            // Logout runs only from the positive button, and both buttons dismiss the dialog
            // first.
            DialogLoader.getInstance().showConfirmDialog(
                this,
                "确定退出",
                "确定",
                { dialog, _ ->
                    dialog.dismiss()
                    exitLogin()
                },
                "取消",
                { dialog, _ -> dialog.dismiss() }
            )
        }
        findViewById<SuperTextView>(R.id.stv_title).setLeftImageViewClickListener { finish() }
        findViewById<TextView>(R.id.tv_ver).text =
            "版本号：v" + DimenUtil.getAppVersionName(this, this.packageName)
        // Example: with phone null or "", the label shows the bind prompt and the arrow icon is
        // visible. With a stored number, the number is shown and the arrow is hidden. The WeChat
        // row below follows the same rule on nickName.
        if (user?.phone.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_phone_bind).text = "去绑定"
            findViewById<ImageView>(R.id.v_phone_bind).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.v_phone_bind).visibility = View.GONE
            findViewById<TextView>(R.id.tv_phone_bind).text = user?.phone
        }
        findViewById<TextView>(R.id.tv_wechat_bind).text =
            if (user?.nickName.isNullOrEmpty()) "去绑定" else user?.nickName
        if (user?.nickName.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.v_wechat_bind).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.v_wechat_bind).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.rl_phone_bind).setOnClickListener {
            // The row only acts while no phone is bound; once user.phone is non-empty, taps do
            // nothing.
            if (user?.phone.isNullOrEmpty()) {
                val intent = Intent(this@SetActivity, BindPhoneFirstActivity::class.java)
                startActivity(intent)
            }
        }
        findViewById<RelativeLayout>(R.id.rl_wechat_bind).setOnClickListener {
            // Authorisation is requested only while nickName is empty, so a nickname set by a
            // successful bind makes this row inert.
            if (user?.nickName.isNullOrEmpty()) {
                getWeChatInfo()
            }
        }
        findViewById<SuperTextView>(R.id.stv_address).setOnClickListener {
            AddressManagerActivity.start(this)
        }
        // Observed with this activity as lifecycle owner. A WXBean carries profile fields for
        // bindPhoneByWX, and a String is treated as an authorisation code for checkBindWxOrPhone.
        // Values of any other type are ignored.
        LiveEventBus.get<Any>("Setting").observe(this, Observer {
            //微信授权结果：用户信息或授权 code
            if (it is WXBean) {
                bindWechat(
                    it.openid,
                    it.unionid,
                    it.name,
                    it.iconurl,
                    it.gender,
                    it.city,
                    it.province,
                    it.country,
                    it.language
                )
            }
            if (it is String) {
                bindWechat(it)
            }
        })
    }

    /**
     * 退出登录
     */
    fun exitLogin() {
        // Local state is cleared only when ResposeUtil.checkResult accepts the response; otherwise
        // nothing on this screen changes.
        binfenViewModel
            .exitLogin()
            .observe(this, Observer<BaseResult<Any?>?> { t ->
                if (ResposeUtil.checkResult(this, t)) {
                    // Clearing wipes every key in "binfen", so the two flags are written back
                    // afterwards. Reversing the order would erase them again.
                    SPUtils.clear(SPUtils.getSharedPreferences("binfen"))
                    SPUtils.putBoolean(SPUtils.getSharedPreferences("binfen"),
                        "isFirst",
                        false)
                    SPUtils.putBoolean(SPUtils.getSharedPreferences("binfen"),
                        "isAgree",
                        true)
                    // Notifies observers of the "HomeLottery" channel with an empty-string
                    // payload.
                    LiveEventBus.get<Any>("HomeLottery")
                        .post("")
                    // Any exception from the analytics logout is swallowed, so the navigation
                    // below still runs.
                    try {
                        SensorsDataAPI.sharedInstance().logout()
                    } catch (e: Exception) {
                    }


                    // Opens the home screen, then finishes this activity so it leaves the back
                    // stack.
                    HomeActivity.start(this)
                    finish()
                }
            })
    }

    /**
     * 微信获取用户信息
     */
    private fun getWeChatInfo() {
        // The request is sent only when the WeChat package is installed; otherwise a toast is
        // shown and nothing is sent.
        if (Utils.checkHasInstalledApp(
                this,
                "com.tencent.mm"
            )
        ) {
            val req = SendAuth.Req()
            req.scope =
                "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact"
            req.state = "none"
            // Nothing comes back from sendReq here. The "Setting" observer in initView handles
            // WXBean or String results.
            req.transaction = "bindPhoneByWX"
            api?.sendReq(req)
        } else {
            ToastUtil.showToast(this, "未安装微信")
        }
    }

    /**
     * 服务端微信登录 绑定手机号
     * @param code String
     */
    private fun bindWechat(code: String) {
        // Sends the code wrapped in BindWechatPost. A null result is ignored, and the response
        // code selects the branch.
        binfenViewModel
            .checkBindWxOrPhone(BindWechatPost(code))
            .observe(this, Observer<BaseResult<UserInfo>?> { t ->
                if (t==null)return@Observer
                when (t.code) {
                    "33333" -> {
                        CoverAccountDialog(
                            this@SetActivity,
                            t.data.confirmTip,
                            t.data.phoneOrNick,
                            object : CoverAccountDialog.DialogListener {
                                override fun submit() {
                                    // Continues with the server key, passing phoneOrNick as the
                                    // name that BindPhoneNext shows and caches.
                                    BindPhoneNext(t.data.key, t.data.phoneOrNick)

                                }

                                // Cancelling leaves the account, the label and the cache
                                // unchanged.
                                override fun cancel() {

                                }

                            }).show()

                    }
                    "200" -> {
                        // On success the profile is reloaded from the server instead of using
                        // fields from this response.
                        refreshUserInfo()
                    }
                    else -> {
                        ToastUtil.showToast(this, t.message)
                    }
                }
            })
    }

    /**
     * 获取用户信息
     */
    fun refreshUserInfo() {

        binfenViewModel.getUserInfo()
            .observe(this, Observer<BaseResult<UserInfo>> {
                if (ResposeUtil.checkResult(this,it)){

                    // Reads a separate copy from preferences rather than this.user, so cached
                    // fields not assigned below keep their stored values.
                    val user =
                        SPUtils.getObject(
                            SPUtils.getSharedPreferences("binfen"),
                            "userInfo",
                            UserInfo::class.java
                        ) as UserInfo
                    user.id=it.data.id
                    user.cardPwd=it.data.cardPwd
                    // Null nicknames and card numbers are stored as "" in the cache, while the
                    // label and this.user receive the raw server value.
                    user.nickName =
                        if (it.data.nickName.isNullOrEmpty()) "" else it.data.nickName
                    user.phone=it.data.phone
                    user.cardNumber=if (it.data.cardNumber.isNullOrEmpty()) "" else it.data.cardNumber
                    user.isBind=it.data.isBind
                    user.cardType=it.data.cardType
                    findViewById<TextView>(R.id.tv_wechat_bind).text = it.data.nickName
                    // Only nickName is copied into this.user. The phone and card handlers
                    // therefore keep the values loaded in initView until the screen is recreated.
                    this.user?.nickName = it.data.nickName

                    SPUtils.putObject(
                        SPUtils.getSharedPreferences("binfen"),
                        "userInfo",
                        user
                    )
                }
            })
    }

    /**
     * 微信登录校验
     * @param openid String?
     * @param unionid String?
     * @param name String?
     * @param iconurl String
     * @param gender String
     * @param city String
     * @param province String
     * @param country String
     */
    private fun bindWechat(
        openid: String?,
        unionid: String?,
        name: String?,
        iconurl: String,
        gender: String,
        city: String,
        province: String,
        country: String,
        language: String?
    ) {
        // Sends the WeChat profile with the first two and last two BindWXPost fields left empty.
        // The response branches on t.code the same way as the code-based overload.
        binfenViewModel
            .bindPhoneByWX(
                BindWXPost(
                    "",
                    "",
                    openid,
                    unionid,
                    name,
                    iconurl,
                    gender,
                    city,
                    province,
                    country,
                    language,
                    "",
                    ""
                )
            )
            .observe(this, Observer<BaseResult<CheckWXorPhoneBean>?> { t ->
                if (t==null)return@Observer
                when (t.code) {
                    "33333" -> {
                        CoverAccountDialog(
                            this@SetActivity,
                            t.data.confirmTip,
                            t.data.phoneOrNick,
                            object : CoverAccountDialog.DialogListener {
                                override fun submit() {
                                    // Unlike the code-based overload, this passes the WeChat
                                    // profile name rather than phoneOrNick.
                                    BindPhoneNext(t.data.key,name)
                                }

                                override fun cancel() {

                                }

                            }).show()

                    }
                    "200" -> {
                        // On direct success, the label, this.user and the cache all take the
                        // WeChat name, and a null name is cached as "".
                        findViewById<TextView>(R.id.tv_wechat_bind).text = name
                        user?.nickName=name ?: ""
                        SPUtils.putObject(
                            SPUtils.getSharedPreferences("binfen"),
                            "userInfo",
                            user
                        )
                    }
                    else -> {
                        ToastUtil.showToast(this@SetActivity, t.message)
                    }
                }
            })
    }

    /**
     * 绑定手机号下一步
     * @param code String
     */
    fun BindPhoneNext(code: String,name :String?) {
        // The account is confirmed by the server key alone, so phoneOrNick and confirmTip are sent
        // empty.
        binfenViewModel
            .configBindWxOrPhone(
                CheckWXorPhoneBean(
                    key = code,
                    phoneOrNick = "",
                    confirmTip = ""
                )
            )
            .observe(this, Observer<BaseResult<UserInfo>?> { t ->
                if (t?.code == "200") {
                    // Only a "200" result updates the screen. A null or other result leaves the
                    // row and the cache as they were.
                    findViewById<TextView>(R.id.tv_wechat_bind).text = name
                    user?.nickName=name ?: ""
                    SPUtils.putObject(
                        SPUtils.getSharedPreferences("binfen"),
                        "userInfo",
                        user
                    )
                }
            })
    }

    companion object {
        /**
         * Launches with no extras, because initView reads everything it needs from preferences.
         */
        fun start(context: Context) {
            val intent = Intent(context, SetActivity::class.java)
            context.startActivity(intent)
        }
    }
}
