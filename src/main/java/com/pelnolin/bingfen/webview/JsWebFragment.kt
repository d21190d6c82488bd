/*
 * Hosts an AgentWeb page inside a fragment and joins the page's script and the app in both
 * directions. Toward the page, small helpers build JSON from the user record kept in the "binfen"
 * shared preferences and pass it to page functions through quickCallJs. From the page, the inner
 * AndroidInterface object is registered under the name "Android" and exposes @JavascriptInterface
 * methods for sharing, navigation, payment, reward ads and saving pictures. Both directions share
 * state held in fragment fields (pageUrl, mExitOperation, mShareBean, payResult) and in the
 * companion's exitPage and mSavePicPath. initView must run before any bridge call or helper,
 * because it creates mAgentWeb and titleView.
 */
package com.pelnolin.bingfen.webview

import com.just.agentweb.MiddlewareWebViewClient
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer

import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DialogUtil
import com.pelnolin.bingfen.home.DiscountMapActivity
import com.pelnolin.bingfen.home.DiscountMapDetailActivity
import com.pelnolin.bingfen.home.bean.ShareBean
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.login.BindPhoneFirstActivity
import com.pelnolin.bingfen.login.OnekeyLoginUtil
import com.pelnolin.bingfen.mine.RefreshUserInfoEvent
import com.pelnolin.bingfen.service.Userservice
import com.pelnolin.bingfen.signin.bean.VideoAwardPost
import com.pelnolin.bingfen.signin.dialog.H5ADPreDialog
import com.pelnolin.bingfen.dialog.LoadingDialog
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.taobao.ZeroPriceDetailActivity
import com.pelnolin.bingfen.utils.ADManageUtil
import com.pelnolin.bingfen.utils.AlipayUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.PayBlock
import com.pelnolin.bingfen.utils.ShareUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.utils.Utils
import com.pelnolin.bingfen.utils.WxPayReq
import com.pelnolin.bingfen.utils.WxpayUtil
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KelperTask
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.data.SPUtils

import java.util.HashMap

import org.json.JSONObject
import org.json.JSONStringer

@Suppress("DEPRECATION")
class JsWebFragment : BaseWebViewFragment {

    /**
     * Assigned in initView from the title bar's centre text; onLoadResource writes the current
     * page title into it on every resource load.
     */
    lateinit var titleView: TextView
    /**
     * Start URL handed to Utils.createAgentWeb; it stays empty when the no-argument constructor is
     * used.
     */
    var url: String = ""

    /**
     * Last result reported through payResultWx, kept so that onPageFinished can deliver it again.
     */
    var payResult: Int = 0
    /**
     * Set by payResultWx and cleared by the next onPageFinished, so the stored result is sent once
     * more to the next page that finishes loading, and only once.
     */
    var loadPayResult: Boolean = false
    /**
     * Volatile because onPageStarted writes it on the main thread, while getUserInfo reads it from
     * the thread that runs bridge calls.
     */
    @Volatile
    var pageUrl: String? = null // the page on screen, which the script's bridge calls come from

    var mNeedUploadUserInfo = false
    /**
     * Only the six-argument constructor can make this false; initView then hides the stv_title
     * bar.
     */
    private var mShowTitle = true
    /**
     * Kept in step with mShareBean by showRightShare; showRightPopup reads it to show or hide the
     * share row.
     */
    private var mShowShare = false
    private var mShareBean: ShareBean? = null
    /**
     * When true, the title bar's back arrow hands control to the page's returnPage() and does no
     * native navigation; the page sets it through the exitOperation bridge method.
     */
    private var mExitOperation = false// 是否是在js中设置的退出操作
    /**
     * Either passed in by a constructor or filled from requireActivity() in initView.
     */
    lateinit var mActivity: AppCompatActivity

    /**
     * These three are set only by the constructors that take arguments; getJson and getCouponJson
     * read name or icon inside a try, so an uninitialised value makes them return "".
     */
    lateinit var id: String
    lateinit var icon: String
    lateinit var name: String

    /**
     * Leaves url empty and id, icon and name uninitialised; the framework uses a no-argument
     * constructor when it re-creates the fragment.
     */
    constructor()

    /**
     * exitPage lives in the companion and is shared by every instance, so each constructor resets
     * it to null and a value left by an earlier page does not carry over.
     */
    constructor(url: String, id: String, icon: String, name: String) {
        this.url = url
        this.id = id
        this.icon = icon
        this.name = name
        exitPage = null
    }

    /**
     * Same as above, but also fixes the host activity, so initView does not need to look it up.
     */
    constructor(url: String, id: String, icon: String, name: String, activity: AppCompatActivity) {
        this.url = url
        this.id = id
        this.icon = icon
        this.name = name
        mActivity = activity
        exitPage = null
    }

    constructor(
        url: String,
        id: String,
        icon: String,
        name: String,
        showTitle: Boolean,
        activity: AppCompatActivity
    ) {
        this.url = url
        this.id = id
        this.icon = icon
        this.name = name
        mActivity = activity
        // 每次进入都是初始状态，保证是不确定的
        exitPage = null
        mShowTitle = showTitle
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_js_webview
    }

    override fun onRequestData() {

    }

    /**
     * Order matters: mActivity is settled first, then the web view is created, then the "Android"
     * bridge is attached, and only after that are titleView, the menu button and the event-bus
     * observer wired up.
     */
    override fun initView() {
        // Constructors that take an activity have already set mActivity; this lookup covers the
        // others.
        if (!this::mActivity.isInitialized) {
            mActivity = requireActivity() as AppCompatActivity
        }
        if (!mShowTitle) {
            requireView().findViewById<SuperTextView>(R.id.stv_title).setVisibility(View.GONE);
        } else {
            requireView().findViewById<SuperTextView>(R.id.stv_title).setVisibility(View.VISIBLE);
        }

        // Loads url into fl_container using the web client defined below; the result is stored in
        // the inherited mAgentWeb used by every other method.
        mAgentWeb = Utils.createAgentWeb(
            this,
            requireView().findViewById<FrameLayout>(R.id.fl_container),
            url,
            object : MiddlewareWebViewClient() {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only the disconnected-network error, recognised by its description text,
                    // shows the toast; any other error is handled by the parent class alone.
                    if (error?.description == "net::ERR_INTERNET_DISCONNECTED") {
                        ToastUtil.showToast(requireActivity(), "当前网络不佳")
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Recorded when a navigation starts, so getUserInfo checks the page being
                    // loaded and not the one before it.
                    pageUrl = url
                }

                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    super.onPageCommitVisible(view, url)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Delivers a pending payment result to the page that has just finished
                    // loading, then clears the flag so that later loads do not repeat it.
                    if (loadPayResult) {
                        loadPayResult = false
                        payResultW(payResult)
                    }
                    Log.e("webtest", "onPageFinished=" + url)
                }

                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                    // view?.title is null when view is null, which leaves the title empty.
                    titleView.text = view?.title
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return if (AlipayUtil.isAlipay(request!!.url.toString()) ||
                        AlipayUtil.isWeiXin(request.url.toString()) ||
                        AlipayUtil.isGaoDe(request.url.toString())
                    ) {
                        AlipayUtil.goAlipays(requireActivity(), request.url.toString())
                        true
                    } else if (request.url.toString().startsWith("imeituan://")) {
                        AlipayUtil.goMeituan(requireActivity(), request.url.toString())
                        true
                    } else if (request.url.toString().startsWith("pinduoduo://")) {
                        AlipayUtil.goPinduoduo(requireActivity(), request.url.toString())
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }

                override fun onLoadFinish() {
                }
            })

        // This holds WebSettings, not the WebView; wide viewport together with overview mode makes
        // a page that declares no viewport open zoomed out to fit the screen width.
        val webView = mAgentWeb.agentWebSettings.webSettings
        webView.useWideViewPort = true
        webView.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView.loadWithOverviewMode = true

        // Script calls window.Android.<method>; the cast requires the host activity to be a
        // BaseActivity.
        mAgentWeb.jsInterfaceHolder.addJavaObject(
            "Android",
            AndroidInterface(activity as BaseActivity, object : AndroidInterfaceListener {
                override fun showShear(url: ShareBean?) {
                    showRightShare(url)
                }

                // Sends the result to the current page straight away and also marks it pending, so
                // the next finished page load receives it as well.
                override fun payResultWx(result: Int) {
                    payResult = result
                    loadPayResult = true
                    payResultW(result)
                }

            })
        )

        // Back arrow: with mExitOperation set, the page decides through returnPage(). Otherwise a
        // non-empty exitPage finishes the host activity, and the history check after it goes back
        // one page if it can or finishes.
        requireView().findViewById<SuperTextView>(R.id.stv_title)
            .setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
                override fun onClick(v: ImageView?) {
                    if (mExitOperation) {
                        mAgentWeb.webCreator.webView.loadUrl("javascript:returnPage()")
                    } else {
                        // 通过退出之前的页面一次性退出所有页面
                        if (exitPage.isNullOrEmpty().not()) {
                            requireActivity().finish()
                        }
                        if (mAgentWeb.webCreator.webView.canGoBack()) {
                            mAgentWeb.webCreator.webView.goBack()
                        } else {
                            requireActivity().finish()
                        }
                    }
                }
            })

        // Read after createAgentWeb, so the client's onLoadResource relies on this field once the
        // page starts loading resources.
        titleView =
            requireView().findViewById<SuperTextView>(R.id.stv_title).centerTextView

        requireView().findViewById<ImageView>(R.id.iv_right_dot).setOnClickListener {
            showRightPopup()
        }

        // Observer tied to the fragment's lifecycle. A Boolean posted on this channel steps the
        // web view back, or finishes the activity when there is no history left; any other value,
        // such as the "" posted by the refreshUserInfo bridge, reloads the user record.
        LiveEventBus.get<Any>("JsWebFragment")
            .observe(this, object : Observer<Any?> {
                override fun onChanged(values: Any?) {
                    if (values is Boolean) {
                        if (!mAgentWeb?.back()!!) {
                            requireActivity().finish()
                        }
                    } else {
                        Log.e("webtest","调用用户信息刷新")
                        refreshUserInfoKT()
                    }
                }

            })

    }

    /**
     * Builds the overflow menu each time it is opened. Home, Mine and Search each start
     * HomeActivity, finish this activity and then post to a LiveEventBus channel after a 300 ms
     * delay, which gives the new HomeActivity time to register its observer before the event
     * arrives.
     */
    private fun showRightPopup() {
        val itemView =
            View.inflate(mActivity, R.layout.popup_web_right_dot, null)
        val popupWindow =
            PopupWindow(
                itemView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val rlHome =
            itemView.findViewById<RelativeLayout>(R.id.rl_home)
        val rlMine =
            itemView.findViewById<RelativeLayout>(R.id.rl_mine)
        val rlSearch =
            itemView.findViewById<RelativeLayout>(cn.quanerex.quanyika.R.id.rl_search)
        val rlShare =
            itemView.findViewById<RelativeLayout>(cn.quanerex.quanyika.R.id.rl_share)
        // The share row appears only when showRightShare has accepted a bean with a non-null url.
        if (mShowShare) {
            rlShare.visibility = View.VISIBLE
        } else {
            rlShare.visibility = View.GONE
        }

        rlHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow.dismiss()
                mActivity.startActivity(
                    Intent(
                        mActivity,
                        HomeActivity::class.java
                    )
                )
                mActivity.finish()
                LiveEventBus.get<Any>("homeToHome").postDelay(
                    0,
                    300
                )
            }
        })
        rlMine.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow.dismiss()
                // The Mine tab requires a login; without one, the tap opens one-key login and the
                // current screen stays open.
                if (ResposeUtil.isLogin()) {
                    mActivity.startActivity(
                        Intent(
                            mActivity,
                            HomeActivity::class.java
                        )
                    )
                    mActivity.finish()
                    LiveEventBus.get<Any>("homeToMine").postDelay(
                        0,
                        300
                    )
                } else {
                    ResposeUtil.goOnkeyLogin(mActivity)
                }
            }
        })
        rlSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow.dismiss()
                mActivity.startActivity(
                    Intent(
                        mActivity,
                        HomeActivity::class.java
                    )
                )
                mActivity.finish()
                LiveEventBus.get<Any>("homeToSearch").postDelay(
                    0,
                    300
                )
            }
        })
        rlShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow.dismiss()
                // The bean is captured into a local before sharing, so a later bridge call to
                // showRightShare cannot swap it mid-call; api and mTencent must be non-null or the
                // !! throws.
                val shareBean = mShareBean
                ShareUtil.share(
                    shareBean,
                    requireView().findViewById<View>(R.id.cl_all) as ConstraintLayout,
                    api!!,
                    mTencent!!,
                    requireActivity()
                )
            }
        })
        popupWindow.setOnDismissListener(
            PopupDismissListener(
                itemView
            )
        )
        // An empty background drawable together with focusable and outside-touchable settings lets
        // a tap outside the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(
            BitmapDrawable()
        )
        popupWindow.setFocusable(true)
        popupWindow.setOutsideTouchable(true)
        popupWindow.showAsDropDown(
            requireView().findViewById<View>(
                R.id.iv_right_dot
            )
        )
    }

    /**
     * A null bean and a bean whose url is null are treated the same way: both clear the share
     * entry.
     */
    private fun showRightShare(shareBean: ShareBean?) {
        if (shareBean == null) {
            mShowShare = false
            mShareBean = null
        } else {
            if (shareBean.url == null) {
                mShowShare = false
                mShareBean = null
            } else {
                mShowShare = true
                mShareBean = shareBean
            }
        }
    }

    /**
     * Fetches fresh user data and merges only the returned fields (id, cardPwd, nickName, phone,
     * cardNumber, isBind, cardType) into the stored record, so fields such as token are kept. Null
     * or empty nickName and cardNumber are saved as "". A page whose URL ends in "vipOptional" is
     * then told to re-render through vipOption().
     */
    private fun refreshUserInfoKT() {
        if (ResposeUtil.isLogin()) {
            binfenViewModel.getUserInfo()
                .observe(
                    this,
                    object : Observer<BaseResult<UserInfo>> {
                        override fun onChanged(result: BaseResult<UserInfo>) {
                            if (ResposeUtil.checkResult(
                                    requireActivity(),
                                    result
                                )
                            ) {
                                // The non-null cast requires a stored userInfo record; unlike the
                                // JSON helpers, this step is not wrapped in a try.
                                val user = SPUtils.getObject(
                                    SPUtils.getSharedPreferences(
                                        "binfen"
                                    ), "userInfo",
                                    UserInfo::class.java
                                ) as UserInfo
                                user.id = result.data.id
                                user.cardPwd = result.data.cardPwd
                                user.nickName = if (result.data.nickName
                                        .isNullOrEmpty()
                                ) "" else result.data.nickName
                                user.phone = result.data.phone
                                user.cardNumber = if (!result.data.cardNumber
                                        .isNullOrEmpty()
                                ) result.data.cardNumber else ""
                                user.isBind = result.data.isBind
                                user.cardType = result.data.cardType
                                SPUtils.putObject(
                                    SPUtils.getSharedPreferences(
                                        "binfen"
                                    ), "userInfo", user
                                )
                                if (mAgentWeb != null) {
                                    val webView = mAgentWeb.webCreator.webView
                                    // webView.url is null before any page has loaded, so the check
                                    // for a suffix is skipped in that case.
                                    if (webView.url != null) {
                                        val url = webView.url
                                        if (url.endsWith("vipOptional")) {
                                            webView.loadUrl("javascript:vipOption()")
                                        }
                                    }

                                }
                            }
                        }
                    })
        }
    }

    /**
     * quickCallJs calls the page's global getParam with the JSON string from getJson as its
     * argument; the KITKAT check is there because calls of this kind need evaluateJavascript,
     * which that API level introduced.
     */
    private fun joinJs() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 通过 quickCallJs 调用 H5 的 getParam，把用户信息传给页面
            mAgentWeb.jsAccessEntrace.quickCallJs("getParam", JoinJsCallback, getJson())
        }
    }

    /**
     * Calls the page's getOrder with a token-only JSON string.
     */
    private fun getOrder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAgentWeb.jsAccessEntrace.quickCallJs("getOrder", GetOrderCallback, getOrderjson())
        }
    }

    /**
     * Calls the page's getCouponParam with the token and the fragment's name.
     */
    private fun getCouponParam() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAgentWeb.jsAccessEntrace.quickCallJs(
                "getCouponParam",
                GetCouponParamCallback,
                getCouponJson()
            )
        }
    }

    /**
     * Calls the page's getPhoneParam with the token and the stored phone number.
     */
    private fun getPhoneParam() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAgentWeb.jsAccessEntrace.quickCallJs(
                "getPhoneParam",
                GetPhoneParamCallback,
                getPhoneParamJson()
            )
        }
    }

    /**
     * Calls the page's payResult function; both payResultWx and onPageFinished lead here.
     */
    private fun payResultW(result: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAgentWeb.jsAccessEntrace.quickCallJs(
                "payResult",
                PayResultCallback,
                payResultJson(result)
            )
        }
    }

    /**
     * For example, a result of 0 produces {"result":0}; the fallback "" is returned only if
     * building the JSON throws.
     */
    private fun payResultJson(results: Int): String {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("result", results)
            jsonObject.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Produces {"token":…,"name":…}; a missing stored record or an uninitialised name is caught
     * and gives "".
     */
    private fun getCouponJson(): String {
        return try {
            val jsonObject = JSONObject()
            val user = SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo", UserInfo::class.java
            ) as UserInfo
            jsonObject.put("token", user.token)
            jsonObject.put("name", name)
            jsonObject.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The first read uses a non-null cast, so a missing record already ends in ""; the second,
     * nullable read then only decides between the stored phone and "".
     */
    private fun getPhoneParamJson(): String {
        return try {
            val jsonObject = JSONObject()
            val user = SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo", UserInfo::class.java
            ) as UserInfo
            jsonObject.put("token", user.token)
            val storedUser = SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo", UserInfo::class.java
            ) as UserInfo?
            val phone = storedUser?.phone ?: ""
            jsonObject.put("phone", phone)
            jsonObject.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Gives the page the token, cardType, phone, userId, isBind, name and icon; any failure, such
     * as no stored user or fields left unset by the no-argument constructor, returns "".
     */
    private fun getJson(): String {
        return try {
            val jsonObject = JSONObject()
            val user = SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo", UserInfo::class.java
            ) as UserInfo
            jsonObject.put("token", user.token)
            jsonObject.put("cardType", user.cardType)
            jsonObject.put("phone", user.phone)
            jsonObject.put("userId", user.id)
            jsonObject.put("isBind", user.isBind)
            jsonObject.put("name", name)
            jsonObject.put("icon", icon)
            jsonObject.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Although the return type is nullable, this returns either the token JSON or "".
     */
    fun getOrderjson(): String? {
        return try {
            val jsonObject = JSONObject()
            val user = SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo", UserInfo::class.java
            ) as UserInfo
            jsonObject.put("token", user.token)
            jsonObject.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * @param androidInterfaceListener 通过实现该接口和H5互调
     */
    inner class AndroidInterface(
        context: BaseActivity,
        var androidInterfaceListener: AndroidInterfaceListener
    ) {

        /**
         * Loading dialog created on the first dialogShow and then reused; dialogDiss does nothing
         * if it was never shown.
         */
        var dialogJd: LoadingDialog? = null
        internal fun dialogShow() {
            if (dialogJd == null) {
                dialogJd = LoadingDialog(context!!)
                dialogJd!!.setOnCancelListener(
                    DialogShowCancelListener(
                        this
                    )
                )
            }
            dialogJd!!.show()
        }

        internal fun dialogDiss() {
            if (dialogJd != null) {
                dialogJd!!.dismiss()
            }
        }

        /**
         * Nullable copy of the constructor's activity; the bridge methods dereference it with !!,
         * so it must stay set for as long as the page can call in.
         */
        var context: BaseActivity? = context
        /**
         * Public handle on the enclosing fragment for the helper objects that are built with this
         * interface.
         */
        val fragment: JsWebFragment = this@JsWebFragment
        internal var mWatchVideoTime = -1
        internal var mWatchVideoType = 1
        internal var mWatchVideoKind = 1
        /**
         * Listener handed to the JD Kepler SDK in goJd; it is built once per interface and reused
         * for every jump.
         */
        var mOpenAppAction: OpenAppAction = OpenAppActionListener(this)
        var mKelperTask: KelperTask? = null // 京东跳转任务对象


        @JavascriptInterface
        fun shareUrlV2(url: String) {
            // Gson turns an empty string into null, which showShear treats as "no share";
            // malformed JSON throws back into the bridge call.
            val shareBean = Gson().fromJson(url, ShareBean::class.java)
            androidInterfaceListener.showShear(shareBean)

        }

        /**
         * Writes the companion's exitPage, which the back arrow reads; the existing comment notes
         * that only its being non-empty matters.
         */
        @JavascriptInterface
        fun exitCurrentPage(operation: String?) {
            // 每次进入这个页面的时候都是初始状态，说明进入的时候未指定退出到那一个页面
            exitPage = operation
        }

        // exitOperation  0：在fragment中设置返回事件 1：在js中设置返回事件
        @JavascriptInterface
        fun exitOperation(operation: String) {
            // 每次进入这个页面的时候都是初始状态，说明进入的时候为指定返回事件
            mExitOperation = operation == "1"
        }

        /**
         * The keyboard is hidden before finishing so that it does not stay over the screen
         * underneath.
         */
        @JavascriptInterface
        fun jsBack() {
            hideInput(context!!)
            context!!.finish()
        }

        @JavascriptInterface
        fun sharePrompt(name: String) {
            // Shares at once, unlike shareUrlV2, which only stores the bean for the overflow menu.
            val shareBean = Gson().fromJson(name, ShareBean::class.java)

            ShareUtil.share(
                shareBean,
                requireView().findViewById<View>(R.id.cl_all) as ConstraintLayout,
                api!!,
                mTencent!!,
                requireActivity()
            )
        }


        fun hideInput(context: BaseActivity) {
            //隐藏键盘
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // peekDecorView returns null while the window has no decor yet, and the keyboard is
            // hidden only once it exists.
            val v = context.window.peekDecorView()
            if (null != v) {
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }

        @JavascriptInterface
        fun relogin() {
            // Asks the one-key login SDK for a token with a timeout argument of 1000; the outcome
            // goes to ReloginListener, which is given this interface.
            OnekeyLoginUtil.getInstance().getLoginToken(1000, ReloginListener(this))
        }

        @JavascriptInterface
        fun refreshUserInfo(): String {
            // An empty string is not a Boolean, so the fragment's own observer refreshes user info
            // and does not navigate back; HomeActivity receives its own refresh event.
            LiveEventBus.get<Any>("JsWebFragment").post("")
            LiveEventBus.get<Any>("HomeActivity").post(RefreshUserInfoEvent())
            return "666"
        }

        /**
         * The isCard argument is not read; this overload lets the page call with or without an
         * argument and get the same effect and the same fixed return value.
         */
        @JavascriptInterface
        fun refreshUserInfo(isCard: String): String {
            LiveEventBus.get<Any>("JsWebFragment").post("")
            LiveEventBus.get<Any>("HomeActivity").post(RefreshUserInfoEvent())
            return "666"
        }

        /**
         * Returns the token, ids, phone, bind state, card type, WeChat nickname, app version and
         * channel as JSON, but only to pages whose host passes isOwnPage; any other page, or any
         * failure to read the record, gets "".
         */
        @JavascriptInterface
        fun getUserInfo(): String {
            // only the app's own pages get the user's token
            if (!isOwnPage(pageUrl)) return ""
            return try {
                val jsonObject = JSONObject()
                val user = SPUtils.getObject(
                    SPUtils.getSharedPreferences(
                        "binfen"
                    ), "userInfo", UserInfo::class.java
                ) as UserInfo
                jsonObject.put("token", user.token)
                jsonObject.put("userId", user.id)
                jsonObject.put("phone", user.phone)
                jsonObject.put("isBind", user.isBind)
                jsonObject.put("cardType", user.cardType)

                jsonObject.put("wxName", user.nickName)
                jsonObject.put("version", MyApplication.instances.getVersion())
                jsonObject.put("channelCode", MyApplication.instances.getChannelNo())
                try {
                    Log.e("webtest", "调用了获取用户信息")
                } catch (e: Exception) {

                }
                jsonObject.toString()
            } catch (e: Exception) {
                ""
            }
        }

        @JavascriptInterface
        fun popCreatCard() {
            DialogUtil.showNoCardDialog(context!!)
        }

        /**
         * Distance is steps × 0.75 truncated to an Int: 1000 steps give 750, and 3 steps give 2
         * (2.25 rounded down).
         */
        @JavascriptInterface
        fun healthData(): String {
            return try {
                val jsonObject = JSONObject()
                jsonObject.put("steps", MyApplication.mSetpCount)
                jsonObject.put("distance", (MyApplication.mSetpCount * 0.75).toInt())
                try {
                    Log.e("webtest", "调用了步数信息:" + jsonObject.toString())
                } catch (e: Exception) {

                }
                jsonObject.toString()
            } catch (e: Exception) {
                ""
            }
        }

        @JavascriptInterface
        fun wxBindPhone() {
            // jumpToHome=false is passed to BindPhoneFirstActivity, so binding is not told to
            // return to the home screen afterwards.
            val intent = Intent(
                context,
                BindPhoneFirstActivity::class.java
            )
            intent.putExtra("jumpToHome", false)
            context!!.startActivity(intent)
        }

        @JavascriptInterface
        fun jumpToVIP() {
            LiveEventBus.get<Any>("homeToVip").post("")
        }

        @JavascriptInterface
        fun refreshHome() {
            LiveEventBus.get<Any>("HomeLottery").post("")
        }

        /**
         * Types other than 0 to 3 fall through the when and do nothing; type 0 passes the url to
         * JumpUtil.bannerClick as a banner target.
         */
        @JavascriptInterface
        fun jumpToUrl(type: Int, url: String) {
            //0 app本地页面跳转 1 淘宝跳转 2 京东跳转 3 app内使用webview
            when (type) {
                1 ->
                    goTaobao(url)
                2 -> goJd(url)
                0 -> JumpUtil.bannerClick(
                    url,
                    1,
                    binfenViewModel,
                    requireActivity()
                )
                3 ->
                    JolnWebActivity.start(context!!, url)
            }
        }

        /**
         * Both numbers are turned into strings before they reach ProductDetailActivity.start;
         * platform 2 becomes "2".
         */
        @JavascriptInterface
        fun jumpToProductInfo(productItemId: Long, platform: Int, goodSign: String) {
            ProductDetailActivity.start(
                context!!,
                goodSign,
                platform.toString() + "",
                productItemId.toString() + ""
            )
        }

        /**
         * Shares the given url as a web page to the WeChat timeline. The launcher icon is scaled
         * to a 150×150 thumbnail, the full-size bitmap is recycled once the copy exists, and the
         * transaction id is made unique by the current time in milliseconds.
         */
        @JavascriptInterface
        fun wxSharePicture(url: String) {

            val webpage = WXWebpageObject()
            webpage.webpageUrl = url
            val msg = WXMediaMessage(webpage)
            val thumb = BitmapFactory.decodeResource(context!!.resources, R.mipmap.ic_launcher)
            val thumbBmp = Bitmap.createScaledBitmap(thumb!!, 150, 150, true)
            thumb.recycle()
            msg.thumbData = Utils.bmpToByteArray(thumbBmp, true)
            val req = SendMessageToWX.Req()
            req.transaction = "webpage" + System.currentTimeMillis()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline

            context!!.api!!.sendReq(req)
        }


        private fun goTaobao(url: String) {
            val alibcShowParams = AlibcShowParams()
            alibcShowParams.backUrl = "alisdk://"
            alibcShowParams.openType = OpenType.Native
            val alibcTaokeParams =
                AlibcTaokeParams("YOUR_TAOKE_PID")
            val exParam: MutableMap<String, String> = HashMap(16)
            AlibcTrade.openByUrl(
                context,
                url,
                alibcShowParams,
                alibcTaokeParams,
                exParam,
                GoTaobaoCallback()
            )
        }

        /**
         * Keeps the returned task in mKelperTask, so the jump stays reachable after this call
         * returns.
         */
        private fun goJd(url: String) {
            val keplerAttachParameter = KeplerAttachParameter()
            mKelperTask = KeplerApiManager.getWebViewService()
                .openAppWebViewPage(context, url, keplerAttachParameter, mOpenAppAction)

        }

        /**
         * Handler() binds to the looper of the thread that builds this interface, which is the
         * main thread when initView creates it.
         */
        var mHandler = Handler()

        /**
         * 通过wx api提起支付
         */
        @JavascriptInterface
        fun wxPay(p: String) {
            // Copies the page's payment fields one to one into a WeChat PayReq; the outcome is
            // reported to WxPayResultHandler, which is given this interface.
            val wxPayReq = Gson().fromJson(p, WxPayReq::class.java)
            val request = PayReq()
            request.appId = wxPayReq.appId
            request.partnerId = wxPayReq.partnerId
            request.prepayId = wxPayReq.prepayId
            request.packageValue = wxPayReq.packageValue
            request.nonceStr = wxPayReq.nonceStr
            request.timeStamp = wxPayReq.timeStamp
            request.sign = wxPayReq.sign
            PayBlock.getInstance().initWechatPay("YOUR_WECHAT_APP_ID")
            WxpayUtil.init(context)
            WxpayUtil.weixinPay(request,
                WxPayResultHandler(this)
            )
        }

        /**
         * 一键登录接口 上传并登录
         */
        fun onekeyLogins(token: String, mPhoneNumberAuthHelper: PhoneNumberAuthHelper?) {
            // This method has no @JavascriptInterface, so pages cannot call it; it uploads the
            // one-key token and reports through OneKeyLoginCallback.
            Userservice().onekeyLogin(token, OneKeyLoginCallback(this, mPhoneNumberAuthHelper))
        }

        @JavascriptInterface
        fun wxLaunchMiniProgram(json: String) {
            try {
                // WeChat is brought to the front only when it is installed; the mini-program
                // request is sent either way, and any exception, including malformed JSON or a
                // null api, is dropped without notice.
                if (api!!.isWXAppInstalled) {
                    val mIWXAPI = api
                    mIWXAPI!!.openWXApp()
                }
                val wxObj = JSONObject(json)
                val launchMiniProgramReq = WXLaunchMiniProgram.Req()
                // optString gives "" for a missing key, so a request with an empty userName or
                // path is still sent.
                launchMiniProgramReq.userName = wxObj.optString("userName")
                launchMiniProgramReq.path = wxObj.optString("path")
                launchMiniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                api!!.sendReq(launchMiniProgramReq)
            } catch (e: java.lang.Exception) {
            }
        }

        @JavascriptInterface
        fun surroundingProductShops(ids: String) {
            DiscountMapActivity.start(context!!, ids)
        }

        @JavascriptInterface
        fun jumpToMapDetail(json: String) {
            try {
                // optDouble gives NaN for a missing latitude or longitude, and that NaN is passed
                // on to the map screen unchanged.
                val wxObj = JSONObject(json)
                val latitude = wxObj.optDouble("latitude")
                val longitude = wxObj.optDouble("longitude")
                val address = wxObj.optString("address")
                DiscountMapDetailActivity.start(context!!, latitude, longitude, address)

            } catch (e: java.lang.Exception) {
            }

        }

        @JavascriptInterface
        fun jumpToZeroProductInfo(productItemId: Long, platform: Int, goodSign: String) {
            ZeroPriceDetailActivity.start(
                context!!,
                goodSign,
                platform.toString() + "",
                productItemId.toString() + ""
            )
        }

        /**
         *  穿山甲广告
         */
        internal var mADHandler: ADHandler = ADHandler(this)

        /**
         * Reward-video type sent to the ad and award calls; watchRewardVideoV2 and V170 overwrite
         * it, and the value stays in place for later calls that do not set it.
         */
        internal var mVideoType = "6"
        /**
         * Extra payload from watchRewardVideoV170, included both in the ad request JSON and in
         * each VideoAwardPost.
         */
        private var mExtra: String = ""

        /**
         * Reuses whatever mVideoType and mExtra were left by earlier calls.
         */
        @JavascriptInterface
        fun watchRewardVideo() {
            getWatchVideo()
        }

        @JavascriptInterface
        fun watchRewardVideoV2(videoType: String) {
            mVideoType = videoType
            getWatchVideo()
        }

        @JavascriptInterface
        fun watchRewardVideoV170(json: String) {
            try {
                val wxObj = JSONObject(json)
                // A missing videoType or extra key becomes "" here and overwrites the earlier
                // value.
                mVideoType = wxObj.optString("videoType")
                mExtra = wxObj.optString("extra")
                getWatchVideo()
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * 调用广告接口
         */
        private fun getWatchVideo() {
            // Bridge methods run off the main thread, so showing the ad is posted to the UI thread
            // through WatchVideoRunnable.
            mActivity.runOnUiThread(WatchVideoRunnable(this))
        }

        /**
         * For example, with default fields the request sent is
         * {"videoType":"6","videoChannel":"1","osType":"android","extra":""}; playYLHAD builds the
         * same object with videoChannel "2".
         */
        internal fun playAD() {
            val jsb = JSONStringer()
            jsb.`object`().key("videoType")
                .value(mVideoType).key("videoChannel")
                .value("1").key("osType").value("android").key("extra").value(mExtra).endObject()
            // The reward outcome goes to PlayADListener, which is given this interface.
            ADManageUtil.showCSJRewardAD(
                mActivity,
                jsb.toString(),
                PlayADListener(this)
            )
        }

        internal fun playCSJFullScreenAD() {
            ADManageUtil.showCSJFullScreenAD(mActivity, PlayCSJFullScreenADListener(this))
        }

        internal fun playYLHAD() {
            val jsb = JSONStringer()
            jsb.`object`().key("videoType")
                .value(mVideoType).key("videoChannel")
                .value("2").key("osType").value("android").key("extra").value(mExtra).endObject()
            ADManageUtil.showYLHRewardAD(
                mActivity,
                jsb.toString(),
                PlayYLHADListener(this)
            )
        }

        internal var h5adpreDialog: H5ADPreDialog? = null
        /**
         * Counter kept on this interface for the ad helpers that are given it.
         */
        internal var mAdLoadFailedTimes: Int = 0

        /**
         * Sends the reward claim together with the current mExtra; the response is observed for
         * the host activity's lifecycle by GetCashByIdObserver.
         */
        internal fun getCashById(
            videoType: String,
            videoChannel: String,
            videoFinishType: String,
            timesId: String,
            weekId: String,
            giftIndex: String
        ) {
            binfenViewModel.receiveVideoAward(
                VideoAwardPost(
                    videoType,
                    videoChannel,
                    videoFinishType,
                    timesId,
                    weekId,
                    giftIndex,
                    mExtra
                )
            ).observe(
                mActivity,
                GetCashByIdObserver<Any>(this)
            )
        }

        /**
         * Same as getCashById, but it claims through the full-screen award endpoint and uses its
         * own observer.
         */
        internal fun getCashFullScreenById(
            videoType: String,
            videoChannel: String,
            videoFinishType: String,
            timesId: String,
            weekId: String,
            giftIndex: String
        ) {
            binfenViewModel.receiveFullScreenVideoAward(
                VideoAwardPost(
                    videoType,
                    videoChannel,
                    videoFinishType,
                    timesId,
                    weekId,
                    giftIndex,
                    mExtra
                )
            ).observe(
                mActivity,
                GetCashFullScreenByIdObserver<Any>(this)
            )
        }


        /**
         * 保存图片到相册
         */
        @JavascriptInterface
        public fun savePic(pic: String) {
            // The path is stored in the companion first, so that onRequestPermissionsResult can
            // resume the save after the user grants storage access.
            mSavePicPath = pic
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // This is the fragment's requestPermissions, so the answer comes back to this
                // fragment's onRequestPermissionsResult with request code 100.
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    100
                )
            } else {
                savePicToPhotoAlbum(pic)
            }
        }

    }

    /**
     * Implemented inline in initView: showShear updates the overflow menu's share entry, and
     * payResultWx forwards a payment result to the page.
     */
    interface AndroidInterfaceListener {
        fun showShear(url: ShareBean?)
        fun payResultWx(result: Int)
    }

    /**
     * Each save starts a new background thread, so the file work does not block the caller.
     */
    private fun savePicToPhotoAlbum(pic: String) {
        Thread(SavePicRunnable(this, pic)).start()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request 100 with at least one result is handled, and only the first grant result is
        // checked, since savePic asks for a single permission.
        if (requestCode == 100 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // An empty stored path means no savePic is waiting, so nothing is saved.
                if (mSavePicPath.isNotEmpty()) {
                    savePicToPhotoAlbum(mSavePicPath)
                }
            } else {
                ToastUtil.showToast(
                    mActivity,
                    "未取得权限，无法保存图片"
                )
            }
        }
    }

    companion object {

        /**
         * Static, so a value set by one page stays visible to later instances until a constructor
         * resets it to null.
         */
        var exitPage: String? = null // js中只需要返回一个，字符串中的内容不重要

        /**
         * Shared between savePic and onRequestPermissionsResult across the permission prompt.
         */
        var mSavePicPath = ""

        /** The hosts of the app's own pages, the only ones a deep link opens and the bridge gives the user's token. */
        private val OWN_HOSTS = setOf(
            "webapp.example", "h5.app.example", "h5.shop.example", "h5.share.example", "h5.example",
            "app.example", "share.example", "h5.rewards-app.example", "www.invite.example", "h5dev.example"
        )

        /**
         * A null url becomes "", whose parsed host is null and so never matches. The host has to
         * equal a listed entry exactly, so a subdomain of a listed host fails, while a port or
         * path after the host does not affect the result.
         */
        fun isOwnPage(url: String?): Boolean = Uri.parse(url ?: "").host in OWN_HOSTS
    }
}
