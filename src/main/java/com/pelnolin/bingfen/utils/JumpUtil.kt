/*
 * Routes a clicked banner link to an app screen or to an outside page. bannerClick drops empty
 * links and sends logged-out users to one-key login. It then matches the link against a fixed set
 * of in-app addresses, and any other link is sent by configType to the web view, the Taobao SDK,
 * the JD Kepler SDK or a server call that rewrites the link. The JD path shares object-level
 * state: bannerClick stores the activity in mActivity, goJd keeps the returned task in
 * mKelperTask, and mOpenAppAction's status callbacks show or dismiss the dialog kept in dialogJd
 * through mHandler. Because JumpUtil is an object, this state is shared by all callers, and only
 * the latest activity and task are kept.
 */
package com.pelnolin.bingfen.utils

import android.content.Intent
import android.os.Handler
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DialogUtil
import com.pelnolin.bingfen.home.HomeCategoryActivity
import com.pelnolin.bingfen.home.MyMessageActivity
import com.pelnolin.bingfen.home.PinkageActivity
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.duobao.DuobaoActivity
import com.pelnolin.bingfen.home.seckill.SeckkillActivity
import com.pelnolin.bingfen.login.BindPhoneFirstActivity
import com.pelnolin.bingfen.mine.CashBackActivity
import com.pelnolin.bingfen.mine.FriendsCardActivity
import com.pelnolin.bingfen.mine.IncomeRecordActivity
import com.pelnolin.bingfen.mine.InvitationActivity
import com.pelnolin.bingfen.mine.RefreshUserInfoEvent
import com.pelnolin.bingfen.mine.SetActivity
import com.pelnolin.bingfen.mine.WithdrawHundredActivity
import com.pelnolin.bingfen.mine.WithdrawTypeSelectActivity
import com.pelnolin.bingfen.mine.coupon.CouponActivity
import com.pelnolin.bingfen.signin.PointCashActivity
import com.pelnolin.bingfen.dialog.LoadingDialog
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jd.kepler.res.ApkResources
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KelperTask
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import com.xuexiang.xutil.data.SPUtils

object JumpUtil {

    /**
     * Nothing opens for a null or empty url. Several branches also call DialogUtil.checkNumber()
     * and show the no-card dialog when it returns false, so a logged-in user can still be stopped
     * before reaching the target screen.
     */
    fun bannerClick(
        url: String?,
        configType: Int,
        model: BinfenViewModel?,
        activity: FragmentActivity
    ) {
        if (url.isNullOrEmpty()) {
            return
        }
        // This login gate runs before any matching, so it covers every branch below, including the
        // configType fallback.
        if (!ResposeUtil.isLogin()) {
            ResposeUtil.goOnkeyLogin(activity)
            return
        }
        // Stored before dispatch because the JD status callback and the loading dialog later read
        // mActivity, not the activity argument.
        mActivity = activity
        // The match is on the exact whole string, so a url with an added query string or different
        // letter case falls through to the configType dispatch.
        when (url) {
            "quanerex://duobao" -> {
                if (ResposeUtil.isLogin()) {
                    DuobaoActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://invitation" -> {
                if (ResposeUtil.isLogin()) {
                    InvitationActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://mainPage" -> {
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                // Opens the home screen, then posts 0 on the homeToHome channel with a 300 ms
                // delay instead of at once. The promote, privilege, surrounding and mine pages
                // below follow the same pattern, each on its own channel.
                LiveEventBus.get<Any>("homeToHome").postDelay(0, 300)
            }
            "quanerex://promotePage" -> {
                if (ResposeUtil.isLogin()) {
                    activity.startActivity(Intent(activity, HomeActivity::class.java))
                    LiveEventBus.get<Any>("homeToSignin").postDelay(0, 300)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://privilegePage" -> {
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                LiveEventBus.get<Any>("homeToVip").postDelay(0, 300)
            }
            "quanerex://surroundingPage" -> {
                if (ResposeUtil.isLogin()) {
                    activity.startActivity(Intent(activity, HomeActivity::class.java))
                    LiveEventBus.get<Any>("homeToDiscount").postDelay(0, 300)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://minePage" -> {
                if (ResposeUtil.isLogin()) {
                    activity.startActivity(Intent(activity, HomeActivity::class.java))
                    LiveEventBus.get<Any>("homeToMine").postDelay(0, 300)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://mainCategoryPage" -> {
                if (ResposeUtil.isLogin()) {
                    HomeCategoryActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://coupon" -> {
                if (ResposeUtil.isLogin()) {
                    CouponActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://giftCard" -> {
                if (ResposeUtil.isLogin()) {
                    // When checkNumber returns false, the no-card dialog is shown in place of the
                    // card screen.
                    if (DialogUtil.checkNumber()) {
                        FriendsCardActivity.start(activity)
                    } else {
                        DialogUtil.showNoCardDialog(activity)
                    }
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://setting" -> {
                if (ResposeUtil.isLogin()) {
                    SetActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://inviteTixian" -> {
                if (ResposeUtil.isLogin()) {
                    if (DialogUtil.checkNumber()) {
                        val user = SPUtils.getObject<UserInfo>(
                            SPUtils.getSharedPreferences("binfen"),
                            "userInfo",
                            UserInfo::class.java
                        )
                        // A missing stored userInfo makes user null, so user?.phone is null and
                        // isNullOrEmpty is true. That case therefore shows the toast asking the
                        // user to bind a phone number and opens the phone-binding screen, just as
                        // an empty phone does.
                        if (user?.phone.isNullOrEmpty()) {
                            ToastUtil.showToast(activity, "请先绑定手机号")
                            activity.startActivity(
                                Intent(
                                    activity,
                                    BindPhoneFirstActivity::class.java
                                )
                            )
                        } else {
                            // Only a stored, non-empty phone reaches the withdrawal type screen.
                            // The tixian branch below repeats this same sequence.
                            WithdrawTypeSelectActivity.start(activity)
                        }
                    } else {
                        DialogUtil.showNoCardDialog(activity)
                    }
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://cashBackCard" -> {
                if (ResposeUtil.isLogin()) {
                    CashBackActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://cashBack" -> {
                if (ResposeUtil.isLogin()) {
                    var url =
                        "https://h5.app.example/mallOrderList?"
                    // Opens the fixed order-list page in the in-app web view, with the same three
                    // empty extra arguments used for every JolnWebActivity call here.
                    JolnWebActivity.start(activity, url, "", "", "")
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://tixian" -> {
                if (ResposeUtil.isLogin()) {
                    if (DialogUtil.checkNumber()) {
                        val user = SPUtils.getObject<UserInfo>(
                            SPUtils.getSharedPreferences("binfen"),
                            "userInfo",
                            UserInfo::class.java
                        )
                        if (user?.phone.isNullOrEmpty()) {
                            ToastUtil.showToast(activity, "请先绑定手机号")
                            activity.startActivity(
                                Intent(
                                    activity,
                                    BindPhoneFirstActivity::class.java
                                )
                            )
                        } else {
                            WithdrawTypeSelectActivity.start(activity)
                        }
                    } else {
                        DialogUtil.showNoCardDialog(activity)
                    }
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://activeCard" -> {
                // Only posts a RefreshUserInfoEvent on the HomeActivity channel; no screen is
                // started by this branch.
                LiveEventBus.get<Any>("HomeActivity").post(RefreshUserInfoEvent())
            }
            "quanerex://onTheHourPage" -> {
                if (ResposeUtil.isLogin()) {
                    PointCashActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://secondKill" -> {
                if (ResposeUtil.isLogin()) {
                    SeckkillActivity.start(activity, -1)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://9.9Page" -> {
                if (ResposeUtil.isLogin()) {
                    PinkageActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://noticePage" -> {
                if (ResposeUtil.isLogin()) {
                    MyMessageActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://incomeRecords" -> {
                if (ResposeUtil.isLogin()) {
                    IncomeRecordActivity.start(activity)
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            "quanerex://hundredWithdraw" -> {
                if (ResposeUtil.isLogin()) {
                    if (DialogUtil.checkNumber()) {
                        WithdrawHundredActivity.start(activity)
                    } else {
                        DialogUtil.showNoCardDialog(activity)
                    }
                } else {
                    ResposeUtil.goOnkeyLogin(activity)
                }
            }
            else -> when (configType) {
                // Reached for any url not listed above, with configType choosing the handler. For
                // example, configType 3 goes to goJd and 12 goes to changeUrlForWeb with "12".
                // Values of 0, 4 to 9 or below 0 open the url in the web view, just as 1 does.
                1 ->
                    JolnWebActivity.start(activity, url, "", "", "")
                2 -> {
                    // Taobao uses its own SDK login, separate from the app login. When the Alibc
                    // login is absent, only loginTaobao runs and the url is not opened by this
                    // click.
                    val loginService: IAlibcLoginProxy = AlibcLogin.getInstance()
                    if (loginService.isLogin) {
                        TaoBaoUtil.goTaobao(url, activity)
                    } else {
                        TaoBaoUtil.loginTaobao()
                    }
                }
                3 -> {
                    goJd(url, activity)
                }
                else -> if (configType > 9) {
                    changeUrlForWeb(url, configType, model, activity)
                } else {
                    JolnWebActivity.start(activity, url, "", "", "")
                }
            }
        }
    }


    private fun changeUrlForWeb(
        url: String,
        configType: Int,
        model: BinfenViewModel?,
        activity: FragmentActivity
    ) {
        // Without a stored "userInfo" nothing happens for a configType above 9.
        val user = SPUtils.getObject<UserInfo>(
            SPUtils.getSharedPreferences("binfen"),
            "userInfo",
            UserInfo::class.java
        ) ?: return
        // With a null model no request is made. Otherwise the link, the stored phone and the
        // configType as text are sent, and the result is observed with the activity as the
        // lifecycle owner.
        model?.changeUrl(
            ChangeUrlPost(
                url,
                user.phone,
                configType.toString()
            )
        )?.observe(activity) {
            // Only a result accepted by checkResult opens the returned jumpUrl; otherwise no page
            // is opened here.
            if (ResposeUtil.checkResult(activity, it))
                JolnWebActivity.start(activity, it.data.jumpUrl, "", "", "")
        }
    }

    /**
     * Holds the task returned by the latest openAppWebViewPage call. The dialog's cancel listener
     * cancels it, and any status other than 1 clears it.
     */
    private var mKelperTask: KelperTask? = null

    /**
     * 用于消息push到主线程
     */
    private var mHandler: Handler? = Handler()

    /**
     * Set by bannerClick on every call that passes the login gate. The dialog constructor and all
     * toasts in the status callback use it, so they attach to the most recently clicked activity.
     */
    private var mActivity: FragmentActivity? = null
    /**
     * Null whenever no dialog is kept. dialogShow creates it lazily, and both dismissing and
     * cancelling reset it.
     */
    private var dialogJd: LoadingDialog? = null

    /**
     * The Kepler SDK reports progress through onStatus. Each report is posted to mHandler, so the
     * dialog and toasts are handled on that handler's thread.
     */
    private var mOpenAppAction: OpenAppAction = object : OpenAppAction {
        override fun onStatus(i: Int, s: String?) {
            mHandler?.post {
                // Status 1 shows the loading dialog; every other status clears the task and
                // dismisses the dialog. After that, 3, 4 and -1100 show a toast that includes s, 2
                // shows one without s, and any other code shows no toast.
                if (i == 1) {
                    dialogShow()
                } else {
                    mKelperTask = null
                    dialogDiss()
                }
                if (i == 3) {
                    Toast.makeText(
                        mActivity,
                        "您未安装京东app，你可以手动打开以下链接地址：$s ,code=$i",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else if (i == 4) {
                    Toast.makeText(
                        mActivity,
                        "url不在白名单，你可以手动打开以下链接地址：$s ,code=$i",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else if (i == 2) {
                    Toast.makeText(mActivity, "呼起协议异常 ,code=$i", Toast.LENGTH_SHORT).show()
                } else if (i == -1100) {
                    // The message text is read from the Kepler SDK resources under
                    // kepler_check_net, followed by the code and s as the url.
                    Toast.makeText(
                        mActivity,
                        ApkResources.getSingleton().getString("kepler_check_net") + " ,code=" + i + " ,url=" + s,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * The dialog is built on a show when none is kept, with whatever mActivity is then. It is
     * dropped on dismiss, so a later show builds it again with the current mActivity.
     */
    internal fun dialogShow() {
        /**
         * loading 框
         */
        if (dialogJd == null) {
            // mActivity is assigned in bannerClick before goJd can run, so on this path it already
            // holds the clicked activity.
            dialogJd = LoadingDialog(mActivity!!)
            // Cancelling the dialog drops the kept reference and marks any pending Kepler task
            // cancelled through setCancel(true).
            dialogJd!!.setOnCancelListener { dialog ->
                dialogJd = null
                // 取消打开任务
                if (mKelperTask != null) {
                    mKelperTask?.setCancel(true)
                }
            }
        }
        // Runs on every status 1, reusing the kept dialog when one already exists.
        dialogJd!!.show()
    }

    /**
     * Does nothing when no dialog is kept, so a non-1 status arriving before any show needs no
     * guard from the caller.
     */
    internal fun dialogDiss() {
        /**
         * 销毁 loading 框
         */
        if (dialogJd != null) {
            dialogJd?.dismiss()
            dialogJd = null
        }
    }


    /**
     * Opens the url through JD Kepler with default attach parameters. The returned task replaces
     * any earlier one in mKelperTask, and later progress arrives through mOpenAppAction.
     */
    private fun goJd(url: String, activity: FragmentActivity) {
        val keplerAttachParameter = KeplerAttachParameter()
        mKelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(
            activity,
            url,
            keplerAttachParameter,
            mOpenAppAction
        )
    }

}
