/*
 * Binds reward-task rows in a list and routes each row's tap to an action. convert sets one of
 * three layouts from the item's complete value and wires two click targets. The "during" area
 * sends the item's jumpLink to jumpToFun, which either starts an action in this class or opens the
 * link in a web screen. The submit button claims the reward through the shared BinfenViewModel and
 * shows a reward dialog. Server results come back as LiveData observed on mActivity, and every
 * callback first passes through ResposeUtil.checkResult.
 */
package com.pelnolin.bingfen.signin.adapter

import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseClickListener
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DialogUtil
import com.pelnolin.bingfen.mine.BindPayAccoutActivity
import com.pelnolin.bingfen.mine.WithdrawTypeSelectActivity
import com.pelnolin.bingfen.mine.bean.AccountInfo
import com.pelnolin.bingfen.mine.bean.Wallet
import com.pelnolin.bingfen.signin.bean.ActivityMoneyConfigVoX
import com.pelnolin.bingfen.signin.bean.DoneTaskPost
import com.pelnolin.bingfen.signin.bean.UploadDeviceBean
import com.pelnolin.bingfen.signin.dialog.GetBFBDialog
import com.pelnolin.bingfen.signin.dialog.PushHintDialog
import com.pelnolin.bingfen.signin.dialog.RequestIMEIDialog
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.randy.alibcextend.auth.AuthCallback
import com.randy.alibcextend.auth.TopAuth

/**
 * Only the constructor that takes a FragmentActivity sets mActivity and binfenViewModel. convert
 * and every click path read both, so the other two constructors need those fields set before any
 * row is bound.
 */
class TaskAdapter : BaseQuickAdapter<ActivityMoneyConfigVoX, BaseViewHolder> {
    lateinit var mActivity: FragmentActivity
    lateinit var binfenViewModel: BinfenViewModel
    /**
     * Holds the last reward dialog so a second claim result does not stack a new dialog over one
     * that is still visible.
     */
    var mGetBFBDialog: GetBFBDialog? = null
    /**
     * Created on the first popWindowPage tap and then reused, so later taps only show it again.
     */
    var mPushHintDialog: PushHintDialog? = null

    constructor(layoutResId: Int, activity: FragmentActivity) : super(layoutResId) {
        mActivity = activity
        // Scoping the view model to the activity gives this adapter the same BinfenViewModel
        // instance as other users of that activity.
        binfenViewModel = ViewModelProviders.of(activity).get(BinfenViewModel::class.java)
    }

    constructor(layoutResId: Int, data: MutableList<ActivityMoneyConfigVoX>?) : super(
        layoutResId,
        data
    )

    constructor(data: MutableList<ActivityMoneyConfigVoX>?) : super(data)


    override fun convert(helper: BaseViewHolder, item: ActivityMoneyConfigVoX) {
        helper.getView<LinearLayout>(R.id.ll_count).visibility = View.GONE
        // Exactly one of rl_during, tv_submit and tv_compeleted is shown for complete values 1, 2
        // and 3. Any other value leaves these views as a recycled row last set them.
        when (item.complete) {
            1 -> {
                helper.getView<RelativeLayout>(R.id.rl_during).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_submit).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_compeleted).visibility = View.GONE
                // activityType 17 shows a text label with no icon. Other types show the reward
                // amount with an icon, so an activityMoney of 50 displays as "+50".
                if(item.activityType == 17){
                    helper.getView<TextView>(R.id.tv_during).text = "去邀请"
                    helper.getView<TextView>(R.id.tv_during)
                        .setCompoundDrawablesWithIntrinsicBounds(null,null, null, null)
                } else{
                    helper.getView<TextView>(R.id.tv_during).text = "+" + item.activityMoney
                    helper.getView<TextView>(R.id.tv_during)
                        .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.mipmap.ic_signin_bfb_v165), null, null, null)

                }
            }
            2 -> {
                helper.getView<RelativeLayout>(R.id.rl_during).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_submit).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_compeleted).visibility = View.GONE
            }
            3 -> {
                helper.getView<RelativeLayout>(R.id.rl_during).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_submit).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_compeleted).visibility = View.VISIBLE
            }
        }
        GlideUtil.loadImage44(mContext, helper.getView(R.id.iv_task), item.icon)
        helper.getView<TextView>(R.id.tv_title).text = item.title
        helper.getView<TextView>(R.id.tv_desc).text = item.description

        // Hides the divider on the last row only. With 5 items, position 4 hides v_bottom and
        // positions 0 to 3 show it.
        if(helper.adapterPosition == itemCount-1){
            helper.getView<View>(R.id.v_bottom).visibility = View.GONE
        }else{
            helper.getView<View>(R.id.v_bottom).visibility = View.VISIBLE
        }

        // Listeners are set again on every bind, so a recycled row always acts on its current
        // item.
        helper.getView<RelativeLayout>(R.id.rl_during).setOnClickListener {
            jumpToFun(item.jumpLink)
        }

        helper.getView<TextView>(R.id.tv_submit).setOnClickListener {
            receiveByUser(item.id, item.title, item.activityMoney)
        }
    }



    /**
     * Claims the task reward by id. When the result passes checkResult, a reward dialog shows the
     * title and the gold amount as text. A null title becomes an empty string.
     */
    private fun receiveByUser(id: Int, title: String?, gold:Int) {
        binfenViewModel.receiveByUser(DoneTaskPost(id))
            .observe(mActivity as LifecycleOwner, Observer<BaseResult<String>>{
                if (ResposeUtil.checkResult(mActivity, it)) {
                    // Builds a dialog if none exists, or replaces one that has been dismissed. If
                    // the current dialog is still showing, nothing new is shown.
                    if(mGetBFBDialog == null){
                        mGetBFBDialog = GetBFBDialog(mActivity, title ?: "", gold.toString(), "", object : BaseClickListener {
                            override fun click(value: String?) {
                                // The dialog's click posts an empty string on the "SignInFragment"
                                // bus key for whatever listens to it.
                                LiveEventBus.get<String>("SignInFragment").post("")
                            }
                        })
                        mGetBFBDialog?.show()

                    } else if(!mGetBFBDialog!!.isShowing){
                        mGetBFBDialog = GetBFBDialog(mActivity, title ?: "", gold.toString(), "", object : BaseClickListener {
                            override fun click(value: String?) {
                                LiveEventBus.get<String>("SignInFragment").post("")
                            }
                        })
                        mGetBFBDialog?.show()
                    }
                }
            })
    }

    /**
     * Fetches the device-task config and shows its title and content in a RequestIMEIDialog once
     * the result passes checkResult.
     */
    private fun getUploadDevice() {
        binfenViewModel.getDayCashDeviceTaskConfig()
            .observe(mActivity as LifecycleOwner,
                Observer<BaseResult<UploadDeviceBean>> {
                    if (ResposeUtil.checkResult(mActivity, it)) {
                        val dialog = RequestIMEIDialog(
                            mActivity,
                            it.data.title,
                            it.data.content
                        )
                        dialog.show()
                    }
                })
    }

    private fun jumpToFun(jumpLink: String) {
        if (jumpLink == "quanerex://taobao") {
            try {
                val packageManager: PackageManager = mActivity.getPackageManager()
                val intent: Intent =
                    packageManager.getLaunchIntentForPackage("com.taobao.taobao")!!
                mActivity?.startActivity(intent)
            } catch (e: Exception) {
                ToastUtil.showToast(mActivity, "请先安装淘宝客户端")
            }
        } else if (jumpLink == "quanerex://taobaoLogin") {
            loginTaobao()
        } else if (jumpLink == "quanerex://bindZFB") {
            updateBind()
        } else if (jumpLink == "quanerex://tixian") {
            // Withdrawal goes on to the wallet check only when DialogUtil.checkNumber returns
            // true. Otherwise the no-card dialog is shown.
            val hasCard = DialogUtil.checkNumber()
            if (hasCard) {
                getBalance()
            } else {
                DialogUtil.showNoCardDialog(mActivity)
            }
        } else if (jumpLink == "quanerex://mainPageTaoBao") {
            // These branches do no navigation here. Each posts an index on a bus key, and
            // observers of that key act on it.
            LiveEventBus.get<Int>("homeToHome").post(8)
        } else if (jumpLink == "quanerex://mainPageFuncation") {
            LiveEventBus.get<Int>("homeToMain").post(1)
        } else if (jumpLink == "quanerex://mainPagePrivilege") {
            LiveEventBus.get<Int>("homeToMain").post(3)
        } else if (jumpLink == "quanerex://mainPage") {
            LiveEventBus.get<Int>("homeToHome").post(0)
        } else if (jumpLink == "quanerex://popWindowPage") {
            if(mPushHintDialog == null){
                mPushHintDialog = PushHintDialog(mActivity)
                mPushHintDialog!!.show()
            }else{
                if(!mPushHintDialog!!.isShowing){
                    mPushHintDialog!!.show()
                }
            }
        } else if (jumpLink == "quanerex://onTheHourPage") {
            // this link has no action here
        } else if (jumpLink == "quanerex://uploadDevice") {
            getUploadDevice()
        }else{
            if(jumpLink.equals("http://h5dev.example/newInvition") || jumpLink.equals("http://h5dev.example/takeOutRed")){
            }
            JolnWebActivity.start(mActivity, jumpLink)
        }

    }

    /**
     * Runs the Alibaba login first when needed. getAuthByTaobao runs only after login succeeds or
     * when a session already exists.
     */
    private fun loginTaobao() {
        val loginProxy = AlibcLogin.getInstance()
        if (!loginProxy.isLogin) {
            loginProxy.showLogin(object : AlibcLoginCallback {
                override fun onSuccess(userId: String?, session: String?) {
                    getAuthByTaobao()
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtil.showToast(mActivity, "未完成淘宝登录授权")
                }
            })
        } else {
            getAuthByTaobao()
        }
    }

    private fun getAuthByTaobao() {
        // Opens the Top authorization dialog. On success, its access token is merged into the
        // login's user info and sent to the server.
        TopAuth.showAuthDialog(
            mActivity,
            R.mipmap.ic_launcher,"示例app",
            "YOUR_TAOBAO_APP_KEY",
            object : AuthCallback {
                override fun onSuccess(accessToken: String?, expireTime: String?) {
                    // 获取到用户信息
                    val loginProxy = AlibcLogin.getInstance()
                    val userInfo = loginProxy.getUserInfo()
                    // Adds the token under "topAccessToken" so postUserInfo can read it back with
                    // the other user-info keys.
                    userInfo["topAccessToken"] = accessToken
                    postUserInfo(userInfo as MutableMap<String, String?>)
                    Log.e("jolntaobao", "taobao auth succeeded")
                }

                override fun onError(code: String?, msg: String?) {
                    Log.e("jolntaobaoAuthError", "p1=${msg},p0=${code}")
                    ToastUtil.showToast(mActivity, "未完成淘宝信息授权")
                }
            })
    }

    /**
     * Builds the upload body from fixed user-info keys. A key missing from the map becomes null in
     * the post.
     */
    private fun postUserInfo(userInfo: MutableMap<String, String?>) {
        binfenViewModel.addTaobaoUserInfo(
            TaobaoUserInfoPost(
                userInfo["nick"],
                userInfo["avatarUrl"],
                userInfo["openId"],
                userInfo["openSid"],
                userInfo["topAccessToken"],
                userInfo["topAuthCode"]
            )
        )
            .observe(mActivity, Observer {
                // Only a code of exactly "200" counts as success, which posts on "SigninTaobao".
                // Any other code shows the server message.
                if ("200" != it?.code) {
                    ToastUtil.showToast(mActivity, it!!.message)
                } else {
                    LiveEventBus.get<String>("SigninTaobao").post("")
                }
            })
    }

    /**
     * Opens the pay-account binding screen after checking whether an account already exists. Null
     * data or an empty accountNumber both pass false.
     */
    private fun updateBind() {
        binfenViewModel.getAccoutInfo().observe(mActivity, Observer<BaseResult<AccountInfo>> {
            if (ResposeUtil.checkResult(mActivity, it)) {
                val accountInfo = it.data
                if (accountInfo == null) {
                    BindPayAccoutActivity.start(mActivity, false, true)
                } else {
                    val hasAccount = accountInfo.accountNumber.length > 0
                    BindPayAccoutActivity.start(mActivity, hasAccount, true)
                }
            }
        })
    }

    /**
     * The wallet data itself is not read. A result that passes checkResult is just the condition
     * for opening the withdraw-type screen.
     */
    private fun getBalance() {
        binfenViewModel.getWallet().observe(mActivity as LifecycleOwner, Observer<BaseResult<Wallet>> {
            if (ResposeUtil.checkResult(mActivity, it)) {
                WithdrawTypeSelectActivity.start(mActivity)
            }
        })
    }


}
