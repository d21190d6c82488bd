/*
 * Shows the detail page of a zero-price product and sends the user to the matching shopping
 * platform to buy it. onRequestData reads the three extras that start writes, asks the view model
 * for the detail, and on success stores productDetails and jumpUrl and fills the page through
 * initProductData. The submit button wired in initView logs a tracking event and branches on the
 * platform code: "1" runs the Taobao user check, login, authorization and user upload before
 * opening a link; "2" opens the link through the JD Kepler service, whose status callback drives a
 * loading dialog; "3" fetches a PDD link and opens either the app scheme or an auth dialog. After
 * submitting, an order-status area appears, and tapping it starts a 30-second countdown on
 * mHandler that ends in a server query for a new order.
 */
package com.pelnolin.bingfen.taobao

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.LoadingDialog
import com.pelnolin.bingfen.dialog.PDDAuthDialog
import com.pelnolin.bingfen.dialog.TaobaoAuthDialog
import com.pelnolin.bingfen.home.product.bean.ProductDetail
import com.pelnolin.bingfen.home.product.bean.ProductDetailPost
import com.pelnolin.bingfen.taobao.adapter.ProDetailImgAdapter
import com.pelnolin.bingfen.taobao.bean.PDDBean
import com.pelnolin.bingfen.taobao.bean.PDDPost
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.utils.Utils
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.jd.kepler.res.ApkResources
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KelperTask
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import com.randy.alibcextend.auth.AuthCallback
import com.randy.alibcextend.auth.TopAuth
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stx.xhb.xbanner.XBanner

import org.json.JSONObject

class ZeroPriceDetailActivity : BaseActivity() {

    /**
     * Filled from the intent in onRequestData; mGoodSign is also the only key sent in the PDD link
     * request.
     */
    private var mGoodSign: String? = null
    private var mPlatform: String? = null
    /**
     * Assigned only when the detail request succeeds, and then read by postUserInfo. Reading it
     * before a successful response throws UninitializedPropertyAccessException.
     */
    lateinit var jumpUrl: String
    /**
     * Stays null until the detail loads, and the submit click returns early while it is null.
     */
    var productDetails: ProductDetail? = null
    private var mProductItemId: String? = null
    /**
     * Created lazily by dialogShow and reused for every later JD status callback.
     */
    var dialogJd: LoadingDialog? = null
    /**
     * The task returned by goJd. The dialog's cancel listener flags it, and any status other than
     * 1 clears it to null.
     */
    var mKelperTask: KelperTask? = null
    /**
     * Receives JD Kepler open status codes. Status 1 shows the loading dialog. Every other code
     * closes it, and codes 3, 4, 2 and -1100 also show a toast that carries the code and, for
     * some, the url. Code 0 closes the dialog without a message.
     */
    var mOpenAppAction: OpenAppAction = object : OpenAppAction {
        override fun onStatus(status: Int, url: String?) {
            // mHandler is declared further down, but it is read only when the callback runs, after
            // construction has initialized it. Posting keeps the dialog and toast work on the
            // handler's thread.
            mHandler?.post {
                if (status == 1) {
                    dialogShow()
                } else {
                    // 回调状态为0、3、4、-1100、2时，均关闭dialog
                    mKelperTask = null
                    dialogDiss()
                }

                if (status == 3) {
                    Toast.makeText(
                        this@ZeroPriceDetailActivity,
                        "您未安装京东app，你可以手动打开以下链接地址：$url ,code=$status",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else if (status == 4) {
                    Toast.makeText(
                        this@ZeroPriceDetailActivity,
                        "url不在白名单，你可以手动打开以下链接地址：$url ,code=$status",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else if (status == 2) {
                    Toast.makeText(
                        this@ZeroPriceDetailActivity,
                        "呼起协议异常 ,code=$status",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else if (status == 0) {
                } else if (status == -1100) {
                    // The network message is looked up by key from Kepler's ApkResources rather
                    // than from this app's resources.
                    Toast.makeText(
                        this@ZeroPriceDetailActivity,
                        ApkResources.getSingleton().getString("kepler_check_net") + " ,code=" + status + " ,url=" + url,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }

    }

    /**
     * The extra keys must match the ones written in start, or all three values arrive as null.
     */
    override fun onRequestData() {
        mGoodSign = intent.getStringExtra("goodSign")
        mPlatform = intent.getStringExtra("platform")
        mProductItemId = intent.getStringExtra("productItemId")
        getBinfenViewModel().get0PriceProductDetail(
            ProductDetailPost(
                mProductItemId,
                mPlatform,
                mGoodSign
            )
        ).observe(this, Observer {
            // Only a response that passes checkResult fills the page. Otherwise the response
            // message is shown, and the `it?.` access copes with a null response.
            if (ResposeUtil.checkResult(this, it)) {
                productDetails = it.data
                // Falls back to an empty string when either productDetails or couponShareUrl is
                // null.
                jumpUrl = productDetails?.couponShareUrl ?: ""
                initProductData(it.data)
            } else {
                ToastUtil.showShortToastCenter(this, it?.message)
            }
        })
    }
    /**
     * Seconds left in the order-confirmation countdown. It is reset to 30 when the countdown ends
     * and on each retry tap.
     */
    var mGetOrderTime = 30
    /**
     * Drives the countdown with message what=0. Each message decrements the counter and, while it
     * is still positive, updates the text and re-sends itself one second later. For example, a tap
     * sets 30; after 1 s the text shows 29, and so on, until the 30th message brings it to 0. That
     * message calls getOrderStatus(true) and resets the counter to 30 without re-sending.
     */
    var mHandler: Handler = object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message?) {
            mGetOrderTime--
            if (mGetOrderTime > 0) {
                val textView = findViewById<TextView>(R.id.tv_get_order)
                textView.text = "正在确认订单...(${mGetOrderTime}秒)"
                sendEmptyMessageDelayed(0, 1000)
            } else {
                getOrderStatus(true)
                mGetOrderTime = 30
            }
        }
    }

    /**
     * Asks the server whether a new order exists. When data is true, the countdown stops and the
     * status panel hides. When it is false and showToast is set, the retry area comes back and the
     * countdown text hides. With showToast false, as on a manual tap, a negative answer changes
     * nothing and the countdown keeps running. Each call registers a new observer on the returned
     * LiveData.
     */
    fun getOrderStatus(showToast: Boolean) {
        getBinfenViewModel().queryOrderByUser().observe(this, androidx.lifecycle.Observer {
            if (ResposeUtil.checkResult(this, it)) {
                if (it.data) {
                    mHandler.removeMessages(0)
                    ToastUtil.showShortToastCenter(this, "订单已更新，请前往我的＞商城订单查看")
                    findViewById<RelativeLayout>(R.id.rl_order_status).visibility = View.GONE
                } else {
                    if (showToast) {
                        ToastUtil.showShortToastCenter(this, "未查询到新订单，请稍后再试")
                        findViewById<RelativeLayout>(R.id.rl_get_order_status).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.tv_get_order).visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Sends the page-view analytics event first, then fills the banner, prices, texts and image
     * list in order. Everything sits in one try block, so an exception at any step stops the
     * remaining steps without any message.
     */
    private fun initProductData(productDetail: ProductDetail) {
        try {
            val jsObject = JSONObject()
            jsObject.put("commodity_name", productDetail.name)
            jsObject.put("commodity_id", productDetail.id)
            jsObject.put("commodity_tag", productDetail.commodityTag)
            jsObject.put("commodity_type", productDetail.commodityType)
            jsObject.put("commodity_original_price", productDetail.currentPrice)
            jsObject.put("commodity_current_price", productDetail.finalPrice)
            jsObject.put("return_cash_amount", productDetail.cashBack)
            jsObject.put("activity", "")
            jsObject.put("coupon_value", productDetail.couponAmount)
            jsObject.put("sales", productDetail.sale)
            // Maps "1" and "2" to their platform labels; any other value, null included, gets the
            // third label. The same mapping is repeated in the submit click.
            var commodityPlatform = if (productDetail.platform == "1") {
                "淘宝"
            } else if (productDetail.platform == "2") {
                "京东"
            } else "拼多多"
            jsObject.put("commodity_platform", commodityPlatform)
            SensorsDataAPI.sharedInstance().track("commodity_detail_pageview", jsObject);

            // pic is a comma-separated list. "a.jpg,b.jpg" gives two pages and the counter "1/2",
            // while a value without a comma gives one page. A trailing comma keeps an empty entry:
            // "a,b," splits into three.
            var list = ArrayList<String>()
            var pic = productDetail.pic
            if (pic != null) {
                if (pic.contains(",")) {
                    list.addAll(pic.split(","))
                } else list.add(pic)
                // Sets the initial counter, because onPageSelected fires only after the page
                // changes.
                findViewById<TextView>(R.id.tv_pic_hint).text = "1/${list.size}"
                findViewById<XBanner>(R.id.xb_top_banner).setData(list, null)
                findViewById<XBanner>(R.id.xb_top_banner).loadImage(object :
                    XBanner.XBannerAdapter {
                    override fun loadBanner(
                        banner: XBanner?,
                        model: Any?,
                        view: View?,
                        position: Int
                    ) {
                        // The image is taken from list by position rather than from model; both
                        // hold the same entries.
                        GlideUtil.loadImage355_77(
                            this@ZeroPriceDetailActivity,
                            view as ImageView,
                            list[position]
                        )
                    }

                })
                findViewById<XBanner>(R.id.xb_top_banner).setAutoPlayAble(true)
                findViewById<XBanner>(R.id.xb_top_banner).startAutoPlay()
                findViewById<XBanner>(R.id.xb_top_banner).setOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // position is zero-based, so the first page shows as "1/n".
                        findViewById<TextView>(R.id.tv_pic_hint).text = "${position + 1}/${list.size}"
                    }
                })
            }

            // finalPrice is shown as the current price, and currentPrice appears below as the
            // struck-through original price.
            findViewById<TextView>(R.id.tv_current_price).text = productDetail.finalPrice
            findViewById<TextView>(R.id.tv_origin_price).text = "原价¥${productDetail.currentPrice}"
            // Adds strike-through to the existing flag set on this TextView's paint.
            findViewById<TextView>(R.id.tv_origin_price).paint.flags =
                findViewById<TextView>(R.id.tv_origin_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG   // 此处设置为删除线
            findViewById<TextView>(R.id.tv_sale_count).text = "已售${productDetail.saleString}"
            findViewById<TextView>(R.id.tv_coupon).text =
                "领券后可减${productDetail.couponAmount}元"
            findViewById<TextView>(R.id.tv_name).text = productDetail.name
            // The same finalPrice is used both as the amount paid and as the amount returned.
            findViewById<TextView>(R.id.tv_purchase_desc).text =
                "首单0元购：新人领券后支付${productDetail.finalPrice}元，缤纷礼返${productDetail.finalPrice}元"
            // The !! throws when urls is null, and the enclosing try then skips the two bottom
            // labels below.
            initImgs(productDetail.urls!!)

            findViewById<TextView>(R.id.tv_bottom1).text = "领券购买${productDetail.finalPrice}元"
            findViewById<TextView>(R.id.tv_bottom2).text = "首单全额返${productDetail.finalPrice}元"
        } catch (ex: Exception) {
        }
    }

    /**
     * Shows one row per comma-separated url. Nested scrolling is turned off so the list does not
     * take part in nested scrolling with its parent.
     */
    private fun initImgs(urls: String) {
        val list = urls.split(",")
        val llm = LinearLayoutManager(this)
        llm.isSmoothScrollbarEnabled = true
        llm.isAutoMeasureEnabled = true

        //设置布局管理器
        findViewById<RecyclerView>(R.id.cd_rcv).layoutManager = llm
        findViewById<RecyclerView>(R.id.cd_rcv).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.cd_rcv).isNestedScrollingEnabled = false
        // Each image row uses the pro_detail_img layout, and the split list is handed over as the
        // adapter's data.
        val adapter = ProDetailImgAdapter(R.layout.pro_detail_img)
        findViewById<RecyclerView>(R.id.cd_rcv).adapter = adapter
        adapter.replaceData(list)
    }


    /**
     * 闪烁动画
     */
    private fun startSubmitAnim() {
        //1、创建一个ScaleAnimation动画
        val scaleAnim = ScaleAnimation(
            1.0f, 1.1f, 1.0f, 1.1f,
            findViewById<LinearLayout>(R.id.ll_submit).width / 2f,
            findViewById<LinearLayout>(R.id.ll_submit).height / 2f
        )
        //2、设置动画相关属性
        scaleAnim.duration = 500 //动画持续时间
        // With REVERSE, each cycle grows from 1.0 to 1.1 and then shrinks back, so the button
        // pulses about once a second. The pivot comes from the view's size at the moment of the
        // call.
        scaleAnim.repeatCount = Int.MAX_VALUE
        scaleAnim.repeatMode = Animation.REVERSE //反转
        //3.启动动画
        findViewById<LinearLayout>(R.id.ll_submit).startAnimation(scaleAnim)
    }

    /**
     * Sets up static views and listeners only. Product data arrives later through onRequestData.
     */
    override fun initView() {
        Glide.with(this).asGif().load(R.mipmap.ic_0price_finger)
            .into(findViewById<ImageView>(R.id.iv_purchased))
        startSubmitAnim()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // A manual retry queries once without the "not found" toast and swaps the retry area for
        // the countdown text. It then restarts the countdown from 30, removing pending messages
        // first so that only one countdown chain runs.
        findViewById<RelativeLayout>(R.id.rl_get_order_status).setOnClickListener {
            getOrderStatus(false)
            findViewById<RelativeLayout>(R.id.rl_get_order_status).visibility = View.GONE
            findViewById<TextView>(R.id.tv_get_order).visibility = View.VISIBLE
            mGetOrderTime = 30
            findViewById<TextView>(R.id.tv_get_order).text = "正在确认订单...(${mGetOrderTime}秒)"
            mHandler.removeMessages(0)
            mHandler.sendEmptyMessageDelayed(0, 1000)
        }
        // Tracks the click, opens the platform flow, and then shows the retry area and the
        // order-status panel. Those panels appear even for a platform code outside "1" to "3",
        // where nothing is opened.
        findViewById<LinearLayout>(R.id.ll_submit).setOnClickListener {
            if (productDetails == null) return@setOnClickListener
            try {
                val jsObject = JSONObject()
                jsObject.put("commodity_name", productDetails?.name)
                jsObject.put("commodity_id", productDetails?.id)
                jsObject.put("commodity_tag", productDetails?.commodityTag)
                jsObject.put("commodity_type", productDetails?.commodityType)
                jsObject.put("commodity_original_price", productDetails?.currentPrice)
                jsObject.put("commodity_current_price", productDetails?.finalPrice)
                jsObject.put("return_cash_amount", productDetails?.cashBack)
                jsObject.put("activity", "")
                var commodityPlatform = if (productDetails?.platform == "1") {
                    "淘宝"
                } else if (productDetails?.platform == "2") {
                    "京东"
                } else "拼多多"
                jsObject.put("commodity_platform", commodityPlatform)
                jsObject.put("coupon_value", productDetails?.couponAmount)
                jsObject.put("sales", productDetails?.sale)
                SensorsDataAPI.sharedInstance().track("click_to_buy", jsObject)
                // detailHtml serves as the link for both Taobao and JD, and the !! throws if it is
                // null, which the catch below absorbs.
                when (productDetails?.platform) {
                    "1" -> getTaobaoUser(productDetails?.detailHtml!!)
                    "2" -> goJd(productDetails?.detailHtml!!)
                    "3" -> getPDDUser(3)
                }
                findViewById<RelativeLayout>(R.id.rl_get_order_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_get_order).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_order_status).visibility = View.VISIBLE
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Opens the link directly only when the server reports code "200" and the Alibaba SDK already
     * has a logged-in user. Every other outcome leads to the authorization dialog.
     */
    private fun getTaobaoUser(url: String) {
        getBinfenViewModel().getTaoBaoUser().observe(this, Observer {
            try {
                if (it?.code == "200") {
                    //判断是否登陆
                    val alibcLogin = AlibcLogin.getInstance()
                    val isLogin = alibcLogin.isLogin
                    if (isLogin) {
                        goTaobao(url)
                    } else {
                        showTaobaoAuthDialog(url)
                    }
                } else {
                    showTaobaoAuthDialog(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Confirming starts SDK login with a flag that says whether a link was given. Cancelling only
     * shows a toast.
     */
    private fun showTaobaoAuthDialog(url: String) {
        val dialog = TaobaoAuthDialog(
            this,
            object : TaobaoAuthDialog.DialogListener {
                override fun submit() {
                    loginTaobao(!url.isNullOrEmpty())
                }

                override fun cancel() {
                    ToastUtil.showToast(this@ZeroPriceDetailActivity, "未完成授权，请您完成授权获得返现金")
                }
            });
        dialog.show()
    }

    /**
     * Opens the url in native mode with a back-url scheme. The callback only logs success or
     * failure codes.
     */
    fun goTaobao(url: String) {
        val showParams =
            AlibcShowParams()
        showParams.setBackUrl("alisdk://")
        showParams.setOpenType(OpenType.Native)
        val taokeParams =
            AlibcTaokeParams("YOUR_TAOKE_PID")
        val trackParams: MutableMap<String, String> =
            HashMap(16)
        AlibcTrade.openByUrl(
            this,
            url,
            showParams,
            taokeParams,
            trackParams,
            object : AlibcTradeCallback {
                override fun onSuccess(code: Int, result: Any?) {
                    Log.d(
                        "demotaobao",
                        "open success: code = $code"
                    )
                }

                override fun onFailure(code: Int, msg: String?) {
                    Log.d(
                        "demotaobao",
                        "open fail: code = $code, msg = $msg"
                    )
                }
            })
    }

    /**
     * After a successful SDK login, moves on to the authorization dialog. A failure shows the same
     * toast as a cancelled dialog.
     */
    fun loginTaobao(isGoTaobao: Boolean) {
        AlibcLogin.getInstance()
            .showLogin(object : AlibcLoginCallback {
                override fun onFailure(code: Int, msg: String?) {
                    ToastUtil.showToast(this@ZeroPriceDetailActivity, "未完成授权，请您完成授权获得返现金")
                }

                override fun onSuccess(userId: String?, session: String?) {
                    getAuthByTaobao(isGoTaobao)
                }

            })

    }

    /**
     * On success, adds the access token to the SDK's user info map under "topAccessToken" and
     * uploads the whole map.
     */
    fun getAuthByTaobao(isGoTaobao: Boolean) {
        TopAuth.showAuthDialog(
            this,
            R.mipmap.ic_launcher,
            "缤纷礼app",
            "YOUR_APP_KEY",
            object : AuthCallback {
                override fun onError(code: String?, msg: String?) {
                    Log.e("demotaobaoAuthError", "p1=$msg,p0=$code")
                    ToastUtil.showToast(this@ZeroPriceDetailActivity, "未完成授权，请您完成授权获得返现金")
                }

                override fun onSuccess(accessToken: String?, expireTime: String?) {
                    val alibcLogin = AlibcLogin.getInstance()
                    val userInfo = alibcLogin.userInfo
                    userInfo["topAccessToken"] = accessToken
                    // The SDK map is cast to a map of nullable strings, so postUserInfo can read
                    // missing keys as null.
                    postUserInfo(userInfo as MutableMap<String, String?>, isGoTaobao);
                    Log.e("demotaobao", "top auth success")
                }

            })
    }

    /**
     * Sends six fields from the map; any missing key is sent as null.
     */
    private fun postUserInfo(userInfo: MutableMap<String, String?>, isGoTaobao: Boolean) {
        getBinfenViewModel().addTaobaoUserInfo(
            TaobaoUserInfoPost(
                userInfo["nick"],
                userInfo["avatarUrl"],
                userInfo["openId"],
                userInfo["openSid"],
                userInfo["topAccessToken"],
                userInfo["topAuthCode"]
            )
        ).observe(this, Observer {
            // A "500" code shows the server message directly. Otherwise a result that passes
            // checkResult opens jumpUrl, the product's couponShareUrl, rather than the detailHtml
            // link used in getTaobaoUser.
            if (it?.code == "500") ToastUtil.showToast(this@ZeroPriceDetailActivity, it.message)
            else {
                if (ResposeUtil.checkResult(this, it)) {
                    goTaobao(jumpUrl)
                }
            }
        })
    }

    /**
     * When bind is 1, type 1 opens the coupon page in the in-app web view, type 2 does nothing,
     * and type 3 opens schemaUrl in the PDD app if it is installed. When bind is not 1, the auth
     * dialog is shown with the same data. A code other than "200" shows the server message.
     */
    private fun getPDDUser(type: Int) {
        getBinfenViewModel().getPddUrl(PDDPost(mGoodSign)).observe(this, Observer {
            try {
                if (it?.code == "200") {
                    if (it.data.bind == 1) {
                        when (type) {
                            1 -> {
                                JolnWebActivity.start(this, it.data.couponShareUrl)
                            }
                            2 -> {
                            }
                            3 -> {
                                if (Utils.checkHasInstalledApp(
                                        this,
                                        "com.xunmeng.pinduoduo"
                                    )
                                ) {
                                    val intent =
                                        Intent(Intent.ACTION_VIEW, Uri.parse(it.data.schemaUrl))
                                    startActivity(intent)
                                } else ToastUtil.showToast(this, "未安装拼多多客户端")
                            }
                        }
                    } else {
                        showPDDAuthDialog(type, it.data)
                    }
                } else {
                    ToastUtil.showToast(this, it?.message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Confirming opens the coupon share url in the in-app web view. Cancelling shows the usual
     * authorization toast.
     */
    private fun showPDDAuthDialog(type: Int, pddBean: PDDBean) {
        val dialog = PDDAuthDialog(
            this,
            object : PDDAuthDialog.DialogListener {
                override fun submit() {
                    JolnWebActivity.start(
                        this@ZeroPriceDetailActivity,
                        pddBean.couponShareUrl
                    )
                }

                override fun cancel() {
                    ToastUtil.showToast(this@ZeroPriceDetailActivity, "未完成授权，请您完成授权获得返现金")
                }

            })
        dialog.show()
    }

    /**
     * The returned task is kept so the loading dialog's cancel listener can flag it. Progress
     * comes back through mOpenAppAction.
     */
    private fun goJd(url: String) {
        val keplerAttachParameter = KeplerAttachParameter()
        mKelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(
            this@ZeroPriceDetailActivity,
            url,
            keplerAttachParameter,
            mOpenAppAction
        )
    }

    /**
     * Creates the dialog once. Its cancel listener marks whichever task is current at cancel time,
     * and does nothing once the task has been cleared.
     */
    fun dialogShow() {
        if (dialogJd == null) {
            dialogJd = LoadingDialog(this)
            dialogJd!!.setOnCancelListener(DialogInterface.OnCancelListener {
                if (mKelperTask != null) {
                    mKelperTask?.isCancel = true
                }
            })
        }

        dialogJd!!.show()
    }

    /**
     * Does nothing if dialogShow has never created the dialog.
     */
    fun dialogDiss() {
        dialogJd?.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_zero_price_detail
    }

    override fun onDestroy() {
        // A null token removes every pending countdown message and posted runnable, so none of
        // them runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * Puts the three values under the keys onRequestData reads. Null arguments are stored as
         * null extras and read back as null.
         */
        fun start(
            context: Context,
            goodSign: String?,
            platform: String?,
            productItemId: String?
        ) {
            val intent =
                Intent(context, ZeroPriceDetailActivity::class.java)
            intent.putExtra("goodSign", goodSign)
            intent.putExtra("platform", platform)
            intent.putExtra("productItemId", productItemId)
            context.startActivity(intent)
        }

    }


}
