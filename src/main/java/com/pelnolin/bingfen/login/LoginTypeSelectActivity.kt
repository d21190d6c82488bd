/*
 * Lets the user choose phone login or WeChat login. The phone option hands off to
 * ResposeUtil.goOnKeyLoginV130. The WeChat option shows the loading dialog, records an analytics
 * event and sends a WeChat SendAuth request. A WXBean posted on the "LoginTypeSelectActivity"
 * event channel starts wechatLogin, whose server reply either logs the user in and opens
 * HomeActivity or sends them to BindPhoneFirstActivity to bind a phone.
 */
package com.pelnolin.bingfen.login

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.login.bean.WechatLoginPost
import com.pelnolin.bingfen.mine.bean.WXBean
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.utils.Utils
import com.pelnolin.bingfen.utils.XToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xuexiang.xutil.data.SPUtils

class LoginTypeSelectActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_login_type_select
    }

    override fun initView() {

        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_login_phone).setOnClickListener {
            ResposeUtil.goOnKeyLoginV130(this)
        }

        findViewById<RelativeLayout>(R.id.rl_login_wechat).setOnClickListener {
            // The check stops show from being called on a dialog that is already visible; the
            // wechatLogin observer dismisses it.
            if (!mLoadingDialog.isShowing) {
                mLoadingDialog.show()
            }
            SensorsDataAPI.sharedInstance()
                .track("App_WXLoginButtonClick")
            getWeChatInfo()
        }

        // Any payload that is not a WXBean is ignored.
        LiveEventBus.get<Any>("LoginTypeSelectActivity").observe(this, Observer {
            if (it is WXBean) {
                wechatLogin(
                    it.gender,
                    it.openid,
                    it.unionid,
                    it.name,
                    it.iconurl,
                    it.city,
                    it.province,
                    it.country,
                    it.language
                )
            }
        })
    }

    private fun getWeChatInfo() {
        // WeChat authorization is attempted only when the WeChat package is installed; otherwise a
        // toast is shown.
        if (Utils.checkHasInstalledApp(this, "com.tencent.mm")) {
            //到微信中授权登陆
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact" //授权作用域，获取用户个人信息
            req.state = "none"                    //用于保持请求和回调的状态，授权请求后原样带回给第三方。
            // If api is null, no request is sent.
            api?.sendReq(req)
        } else {
            ToastUtil.showToast(this, "未安装微信")
        }
    }

    private fun wechatLogin(
        sex: String,
        openid: String,
        unionid: String,
        name: String,
        iconurl: String,
        city: String,
        province: String,
        country: String,
        language: String,
    ) {
        // inviteCode is never filled on this screen, so the request always carries an empty invite
        // code.
        var inviteCode = ""
        val wechatLoginPost = WechatLoginPost(
            openid,
            unionid,
            name,
            iconurl,
            sex,
            city,
            province,
            country,
            language,
            inviteCode,
            "0"
        )
        binfenViewModel.wechatLogin(wechatLoginPost).observe(this, Observer {
            // The dialog is dismissed before the null check, so a null result also closes it.
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
            it ?: return@Observer
            if (it.code == "200") {
                SPUtils.putObject(SPUtils.getSharedPreferences("binfen"), "userInfo", it.data)
                // Analytics identifies the user by the returned id only after the user info is
                // saved.
                SensorsDataAPI.sharedInstance().login(it.data.id)
                LiveEventBus.get<Any>("HomeFragment4").post("")
                LiveEventBus.get<Any>("SignInFragment").post("")
                LiveEventBus.get<Any>("HomeLottery").post("")
                HomeActivity.start(this)
                finish()
            } else if (it.code == "44444") {
                ToastUtil.showToast(this, "微信新用户需要绑定手机号")
                startActivity(
                    Intent(this, BindPhoneFirstActivity::class.java).putExtra(
                        "unionId",
                        it.data.unionId
                    )
                )
            } else if (it.code == "10006") {
                startActivity(
                    Intent(
                        this,
                        BindPhoneFirstActivity::class.java
                    ).putExtra("unionId", unionid)
                )
            } else {
                XToastUtils.error(it.message)
            }
        })
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .fullScreen(false)
            .init()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
