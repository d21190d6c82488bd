/*
 * Shows one product's detail page and routes its coupon, shop, buy and share buttons into a
 * per-platform flow. onRequestData reads goodSign, platform and productItemId from the Intent that
 * start builds and fetches the detail. initProductData then fills the views, stores the URLs and
 * pid that onClick needs, and loads similar products. The action buttons branch on the platform
 * string "1", "2" or "3". "1" checks the server account and the Alibc session, then runs login,
 * TopAuth and postUserInfo when needed. "2" opens Kepler pages and shows a dialog driven by
 * OpenAppAction status. "3" asks the server for a bind state first.
 */
package com.pelnolin.bingfen.taobao

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy
import com.baichuan.nb_trade.AlibcTrade
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseIdPost
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.LoadingDialog
import com.pelnolin.bingfen.dialog.PDDAuthDialog
import com.pelnolin.bingfen.dialog.TaobaoAuthDialog
import com.pelnolin.bingfen.home.adapter.SimilarGoodsAdapter
import com.pelnolin.bingfen.home.bean.PddSharePost
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.product.SimilarGoodsDetailItem
import com.pelnolin.bingfen.home.product.bean.ProductDetail
import com.pelnolin.bingfen.home.product.bean.ProductDetailPost
import com.pelnolin.bingfen.home.product.bean.SimilarGoodsDetailPost
import com.pelnolin.bingfen.taobao.adapter.ProDetailImgAdapter
import com.pelnolin.bingfen.taobao.bean.PDDBean
import com.pelnolin.bingfen.taobao.bean.PDDPost
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.ShareUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.utils.Utils
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.gyf.barlibrary.BarHide
import com.jd.kepler.res.ApkResources
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KelperTask
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import com.randy.alibcextend.auth.AuthCallback
import com.randy.alibcextend.auth.TopAuth
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xutil.data.SPUtils

import kotlinx.android.synthetic.main.activity_product_detail.*

import org.json.JSONObject

/**
 * Implements View.OnClickListener so initListener can register this activity for the tab, back,
 * shop, coupon and bottom buttons, which onClick dispatches by view id.
 */
class ProductDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in initView and used as the context for toasts raised from dialog and login callbacks.
     */
    lateinit var mActivity: FragmentActivity

    /**
     * Assigned in initProduct, which initView runs, so it exists before loadProducts replaces its
     * data; the image adapter in initImgs is a separate local.
     */
    lateinit var homeProductAdapter: SimilarGoodsAdapter

    /**
     * Assigned in initProductData from shopUrl, or "" when absent; sb_shop opens it for "2" and
     * "3" only when it is non-empty.
     */
    lateinit var shopUrl: String

    /**
     * Copied from the loaded detail; until then it is "", so no platform branch in onClick or
     * goShare matches and the action buttons do nothing.
     */
    var platform: String? = ""

    /**
     * The three Intent extras are read in onRequestData; mGoodSign is also sent by getPDDUser and
     * loadProducts.
     */
    private var mGoodSign: String? = null

    /**
     * Converted with toInt in loadProducts, so it must hold a number or be null.
     */
    private var mPlatform: String? = null

    private var mProductItemId: String? = null

    var page = 1

    /**
     * Coupon share URL, opened by sb_get and by postUserInfo after Taobao authorization.
     */
    lateinit var jumpUrl: String

    /**
     * detailHtml URL, opened by bt_purchase and sent as the link in the "3" share request.
     */
    lateinit var jumpUrl2: String

    var schemaUrl = ""

    /**
     * Set only when the detail has a non-empty urls string; while null both share methods return
     * without sharing, and the purchase analytics omit those fields.
     */
    var productDetails: ProductDetail? = null

    /**
     * productItemId with a non-null assertion, sent as the id for the share-text and share-URL
     * requests.
     */
    lateinit var pid: String

    override fun getLayoutId(): Int {
        return R.layout.activity_product_detail
    }

    /**
     * Runs the setup that does not need data: the status bar, the handler, the click listeners and
     * the similar-goods grid.
     */
    override fun initView() {
        mActivity = this@ProductDetailActivity

        // A white status bar needs dark text to stay readable, so the bar is kept visible and not
        // drawn over the content.
        mImmersionBar
            .fullScreen(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()

        // A no-argument Handler binds to the looper of the thread running initView, so
        // OpenAppAction posts its work back to that thread; before this line those posts are
        // skipped through the safe call.
        mHandler = Handler()

        initListener()

        initProduct()

        tv_home.setOnClickListener {
            HomeActivity.start(this)
        }
        tv_customer.setOnClickListener {

            // Tracking sits in a try with an empty catch so a JSON or analytics exception never
            // stops the page from opening.
            try {
                val json: JSONObject = JSONObject()
                json.put("current_page", "商品详情")
                SensorsDataAPI.sharedInstance().track("online_customer_service_click",json);
            } catch (e: Exception) {
            }

            JolnWebActivity.start(this,"https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID");
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onRequestData() {

        // Missing extras come back as null and are sent as null in the detail request.
        mGoodSign = intent.getStringExtra("goodSign")
        mPlatform = intent.getStringExtra("platform")
        mProductItemId = intent.getStringExtra("productItemId")

        // The observer runs each time the LiveData emits while this activity is active, and it
        // only fills the page when ResposeUtil.checkResult accepts the result.
        binfenViewModel.getProductDetail(ProductDetailPost(mProductItemId, mPlatform, mGoodSign))
            .observe(this, Observer { result ->
                if (ResposeUtil.checkResult(this@ProductDetailActivity, result)) {
                    initProductData(result.data)
                }
            })

    }

    /**
     * Tracks the page view, binds the detail to the views, stores the URLs for the buttons, and
     * only then starts the similar-goods request, so that list loads only after the detail
     * succeeds.
     */
    private fun initProductData(productDetail: ProductDetail) {

        try {
            val json: JSONObject = JSONObject()
            json.put("commodity_name", productDetail.name)
            json.put("commodity_id", productDetail.id)
            json.put("commodity_tag", productDetail.commodityTag)
            json.put("commodity_type", productDetail.commodityType)
            json.put("commodity_original_price", productDetail.currentPrice)
            json.put("commodity_current_price", productDetail.finalPrice)
            json.put("return_cash_amount", productDetail.cashBack)
            json.put("activity", "")
            json.put("coupon_value", productDetail.couponAmount)
            json.put("sales", productDetail.sale)
            // Only "1" and "2" map to their own labels; any other value, including null, is
            // reported under the third label.
            json.put("commodity_platform", if (productDetail.platform == "1") "淘宝" else if (productDetail.platform == "2") "京东" else "拼多多")
            SensorsDataAPI.sharedInstance().track("commodity_detail_pageview",json);
        } catch (e: Exception) {
        }

        val urls = productDetail.urls

        // A null or empty urls string leaves the image list unbuilt and productDetails null, which
        // later blocks sharing.
        if (!urls.isNullOrEmpty()) {
            productDetails = productDetail
            initImgs(urls)
        }

        ImageLoader.get().loadImage(cd_banner, productDetail.pic)

        platform = productDetail.platform

        // Each branch shows currentPrice, so only the label changes; an unknown platform code gets
        // the same label as "1".
        when (platform) {
            "1" -> {
                cd_tv.text = "¥" + productDetail.currentPrice
                tv_price_hint.text = "淘宝价"
            }
            "2" -> {
                cd_tv.text = "¥" + productDetail.currentPrice
                tv_price_hint.text = "京东价"
            }
            "3" -> {
                cd_tv.text = "¥" + productDetail.currentPrice
                tv_price_hint.text = "拼多多价"
            }
            else -> {
                cd_tv.text = "¥" + productDetail.currentPrice
                tv_price_hint.text = "淘宝价"
            }
        }

        // Adds the strike-through flag to the paint's existing flags, so currentPrice shows as the
        // crossed-out original price beside finalPrice.
        cd_tv.paint.flags = cd_tv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        tv_count.text = "已售\n" + productDetail.sale

        tv_binfen_price.text = productDetail.finalPrice

        tv_fanxian.text = "下单返现 ￥" + productDetail.cashBack

        tv_save.text = "¥" + productDetail.cashBack

        tv_content.text = productDetail.name

        // The coupon row is hidden for null, "", "0", "0.0" and "0.00"; any other string, such as
        // "0.000", shows the row.
        if (!productDetail.couponAmount.isNullOrEmpty() && productDetail.couponAmount != "0" && productDetail.couponAmount != "0.0" && productDetail.couponAmount != "0.00") {
            cl_cup.visibility= View.VISIBLE
            tv_coupon_price.text = productDetail.couponAmount
        } else {
            cl_cup.visibility= View.GONE
        }

        bt_addShopping.text = "分享赚¥" + productDetail.cashBack

        // The elvis fallbacks keep these non-null String fields from holding null when the server
        // omits a URL.
        jumpUrl = productDetail.couponShareUrl ?: ""

        jumpUrl2 = productDetail.detailHtml ?: ""

        schemaUrl = productDetail.schemaUrl ?: ""

        // Throws NullPointerException if the detail has no productItemId.
        pid = productDetail.productItemId!!

        // Titles longer than 7 characters are cut to their first 7 plus "...": a 10-character
        // title shows 7 characters and the dots. An empty title leaves tv_shop unchanged.
        if (productDetail.shopTitle.isNotEmpty()) {
            if (productDetail.shopTitle.length > 7) {
                tv_shop.text = productDetail.shopTitle.substring(0, 7) + "..."
            } else {
                tv_shop.text = productDetail.shopTitle

            }
        }

        shopUrl = productDetail.shopUrl ?: ""

        loadProducts()

    }

    /**
     * Splits the comma-separated URL string without trimming, so "a.jpg,b.jpg" gives two rows and
     * a trailing comma gives one empty entry.
     */
    private fun initImgs(urls: String) {
        val list: List<String> = urls.split(",")

        val layoutManager = LinearLayoutManager(mActivity)

        layoutManager.isSmoothScrollbarEnabled = true

        layoutManager.isAutoMeasureEnabled = true

        cd_rcv.layoutManager = layoutManager

        cd_rcv.setHasFixedSize(true)

        // With nested scrolling off, the list lays out its full height inside cd_sv, and the outer
        // scroll view does the scrolling that the tab bar tracks.
        cd_rcv.isNestedScrollingEnabled = false

        val homeProductAdapter = ProDetailImgAdapter(R.layout.pro_detail_img)

        cd_rcv.adapter = homeProductAdapter

        homeProductAdapter.replaceData(list)

    }

    /**
     * Refreshes the cached user each time the page returns to the foreground, for example after an
     * external login or app switch.
     */
    override fun onResume() {
        super.onResume()

        refreshUserInfo()

    }

    /**
     * Only for a logged-in user: reads the UserInfo cached in the "binfen" preferences under
     * "userInfo", overwrites the listed fields from the server and writes it back. Null nickName
     * and cardNumber are stored as "".
     */
    private fun refreshUserInfo() {
        if (ResposeUtil.isLogin()) {
            binfenViewModel.getUserInfo().observe(this, Observer { result ->
                if (ResposeUtil.checkResult(this@ProductDetailActivity, result)) {

                    var cacheUserInfo: UserInfo = SPUtils.getObject(
                        SPUtils.getSharedPreferences("binfen"),
                        "userInfo",
                        UserInfo::class.java
                    ) as UserInfo

                    cacheUserInfo.id = result.data.id

                    cacheUserInfo.cardPwd = result.data.cardPwd

                    cacheUserInfo.nickName = if (result.data.nickName.isNullOrEmpty()) "" else result.data.nickName

                    cacheUserInfo.phone = result.data.phone

                    cacheUserInfo.cardNumber = if (result.data.cardNumber.isNullOrEmpty()) "" else result.data.cardNumber

                    cacheUserInfo.isBind = result.data.isBind

                    cacheUserInfo.cardType = result.data.cardType

                    SPUtils.putObject(SPUtils.getSharedPreferences("binfen"), "userInfo", cacheUserInfo)
                }
            })
        }
    }

    /**
     * Registers this activity as click listener and installs the scroll listener that syncs the
     * top tab bar with the scroll position.
     */
    private fun initListener() {
        cd_tv_commodity.setOnClickListener(this)

        cd_tv_comment.setOnClickListener(this)

        cd_tv_details.setOnClickListener(this)

        sb_get.setOnClickListener(this)

        iv_back.setOnClickListener(this)

        iv_back_gray.setOnClickListener(this)

        sb_shop.setOnClickListener(this)

        // Ranges use the tops from onWindowFocusChanged. For example, with mTop2 = 800 and mTop3 =
        // 2000: scrollY 0 hides the bar and shows the gray back button; 300 shows the bar only;
        // 500 highlights the commodity tab; 1200 keeps the current highlight; 1500 highlights the
        // comment tab; 2000 and up highlights details. While the tops are still 0, any positive
        // scroll falls to the details case.
        cd_sv.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->

            if (scrollY == 0) {
                cd_ll.visibility = View.INVISIBLE
                iv_back_gray.visibility = View.VISIBLE
            } else if (scrollY < mTop2 / 2) {
                cd_ll.visibility = View.VISIBLE
                // An alpha of 255 draws the bar background fully opaque.
                cd_ll.background.alpha = 255
                iv_back_gray.visibility = View.GONE
            } else if (scrollY < mTop2) {
                clearColor()
                cd_ll.background.alpha = 255
                iv_back_gray.visibility = View.GONE
                cd_tv_commodity.setTextColor(resources.getColor(R.color.mainColor))
                v_commodity.visibility = View.VISIBLE
                v_comment.visibility = View.GONE
                v_details.visibility = View.GONE
            } else if (scrollY < mTop3 / 2) {
                cd_ll.background.alpha = 255
                iv_back_gray.visibility = View.GONE
            } else if (scrollY < mTop3) {
                clearColor()
                cd_ll.background.alpha = 255
                iv_back_gray.visibility = View.GONE
                cd_tv_comment.setTextColor(resources.getColor(R.color.mainColor))
                v_commodity.visibility = View.GONE
                v_comment.visibility = View.VISIBLE
                v_details.visibility = View.GONE
            } else {
                clearColor()
                cd_tv_details.setTextColor(resources.getColor(R.color.mainColor))
                v_commodity.visibility = View.GONE
                v_comment.visibility = View.GONE
                v_details.visibility = View.VISIBLE
            }
        })

        bt_addShopping.setOnClickListener(this)

        bt_purchase.setOnClickListener(this)
    }

    /**
     * Tops of the banner, the shop row and tv2, which are the scroll targets for the three tabs;
     * they stay 0 until the window first gets focus.
     */
    private var mTop1: Int = 0

    private var mTop2: Int = 0

    private var mTop3: Int = 0

    /**
     * Message 100 scrolls back to mTop1 and dismisses the base loading dialog; any other what
     * value is ignored.
     */
    val handle = object : Handler() {
        override fun handleMessage(msg: Message?) {
            if (msg != null) {
                when (msg.what) {
                    100 -> {
                        cd_sv.smoothScrollTo(0, mTop1)
                        mLoadingDialog.dismiss()
                    }

                    else -> {
                    }
                }
            }
            super.handleMessage(msg)
        }

    }

    /**
     * Resets the three tab labels to textMainColor so the caller can then color only the active
     * one.
     */
    private fun clearColor() {
        cd_tv_commodity.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
        cd_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
        cd_tv_details.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
    }

    /**
     * Re-reads the tops on each focus change, once layout has run; View.top is measured from the
     * view's direct parent.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        mTop1 = cd_banner.top

        mTop2 = tv_shop.top

        mTop3 = tv2.top


    }

    var mHandler: Handler? = null

    /**
     * Tab labels scroll to the measured tops; the action buttons branch on platform, and a
     * platform outside "1" to "3" makes them do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cd_tv_commodity -> {
                cd_sv.smoothScrollTo(0, mTop1)
            }
            R.id.cd_tv_comment -> {
                cd_sv.smoothScrollTo(0, mTop2)
            }
            R.id.cd_tv_details -> {
                cd_sv.smoothScrollTo(0, mTop3)
            }

            // For "1", shopUrl goes to getTaobaoUser even when empty, and getTaobaoUser treats an
            // empty string as a share request.
            R.id.sb_shop -> {
                when (platform) {
                    "1" -> {
                        getTaobaoUser(shopUrl)
                    }
                    "2" -> {
                        if (shopUrl.isNotEmpty()) {
                            goJd(shopUrl)
                        }
                    }
                    "3" -> {
                        if (shopUrl.isNotEmpty()) {
                            JolnWebActivity.start(
                                this,
                                shopUrl
                            )
                        }
                    }
                }
            }

            R.id.sb_get -> {
                when (platform) {
                    "1" -> {
                        getTaobaoUser(jumpUrl)
                    }
                    "2" -> {
                        goJd(jumpUrl)
                    }
                    "3" -> {
                        getPDDUser(1)
                    }
                }
            }

            R.id.iv_back -> {
                finish()
            }

            R.id.iv_back_gray -> {
                finish()
            }

            // Platform "1" passes "" so getTaobaoUser ends in goShare after its checks; for "3",
            // type 2 selects sharing in getPDDUser.
            R.id.bt_addShopping -> {//分享赚

                when (platform) {
                    "1" -> {
                        getTaobaoUser("")
                    }
                    "2" -> {
                        goShare()
                    }
                    "3" -> {
                        getPDDUser(2)
                    }
                }
            }
            // With productDetails null the safe calls give null, and org.json's put with a null
            // value leaves that key out.
            R.id.bt_purchase -> {//自购
                try {
                    val json: JSONObject = JSONObject()
                    json.put("commodity_name", productDetails?.name)
                    json.put("commodity_id", productDetails?.id)
                    json.put("commodity_tag", productDetails?.commodityTag)
                    json.put("commodity_type", productDetails?.commodityType)
                    json.put("commodity_original_price", productDetails?.currentPrice)
                    json.put("commodity_current_price", productDetails?.finalPrice)
                    json.put("return_cash_amount",productDetails?.cashBack)
                    json.put("activity","")
                    json.put("commodity_platform", if (productDetails?.platform == "1") "淘宝" else if (productDetails?.platform == "2") "京东" else "拼多多")
                    json.put("coupon_value",productDetails?.couponAmount)
                    json.put("sales",productDetails?.sale)
                    SensorsDataAPI.sharedInstance().track("click_to_buy",json);
                } catch (e: Exception) {
                }
                when (platform) {
                    "1" -> {
                        getTaobaoUser(jumpUrl2)
                    }
                    "2" -> {
                        goJd(jumpUrl2)
                    }
                    "3" -> {
                        getPDDUser(3)
                    }
                }
            }
        }
    }


    /**
     * Proceeds only when the server reports code "200" and the Alibc session is logged in; then an
     * empty url shares and any other url opens in the trade SDK. Otherwise it shows the
     * authorization dialog, and exceptions are only printed.
     */
    private fun getTaobaoUser(url: String) {

          binfenViewModel.getTaoBaoUser().observe(this, Observer { result ->

              try {
                  if (result?.code == "200") {
                      val client: IAlibcLoginProxy = AlibcLogin.getInstance()

                      if (client.isLogin) {
                          if (url.isEmpty()) {
                              goShare()
                          } else {
                              goTaobao(url)
                          }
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
     * Only whether url is non-empty reaches loginTaobao; after login and authorization,
     * postUserInfo picks between opening jumpUrl and sharing.
     */
    private fun showTaobaoAuthDialog(url: String) {
          TaobaoAuthDialog(this, object : TaobaoAuthDialog.DialogListener {
              override fun submit() {
                  loginTaobao(url.isNotEmpty())
              }

              override fun cancel() {
                  ToastUtil.showToast(mActivity, "未完成授权，请您完成授权获得返现金")
              }
          }).show()
    }

    /**
     * type 1 opens the coupon page, 2 shares, and 3 opens the schema URL in the app when that
     * package is installed. Any bind value other than 1 shows the authorization dialog, and a
     * non-"200" code shows the server message.
     */
    private fun getPDDUser(type: Int) {
          binfenViewModel.getPddUrl(PDDPost(mGoodSign)).observe(this, Observer { result ->
              try {
                  if (result?.code == "200") {
                      if (result.data.bind == 1) {
                          when (type) {
                              1 -> {
                                  JolnWebActivity.start(
                                      this,
                                      result.data.couponShareUrl
                                  )
                              }

                              2 -> {
                                  goShare()
                              }

                              3 -> {
                                  if (Utils.checkHasInstalledApp(
                                          this,
                                          "com.xunmeng.pinduoduo"
                                      )
                                  ) {
                                      // Uses the schemaUrl from this response, not the schemaUrl
                                      // field set from the detail.
                                      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(result.data.schemaUrl))
                                      startActivity(intent)
                                  } else {
                                      ToastUtil.showToast(this, "未安装拼多多客户端")
                                  }

                              }
                          }
                      } else {
                          showPDDAuthDialog(type, result.data)
                      }
                  } else {
                      ToastUtil.showToast(this, result?.message)
                  }
              } catch (e: Exception) {

                  e.printStackTrace()
              }

          })
    }

    /**
     * Confirming opens the bind page from the response in the in-app web view; cancelling only
     * shows a toast.
     */
    private fun showPDDAuthDialog(type: Int, pddBean: PDDBean) {
        PDDAuthDialog(this, object : PDDAuthDialog.DialogListener {
            override fun submit() {
                JolnWebActivity.start(this@ProductDetailActivity, pddBean.couponShareUrl)
            }

            override fun cancel() {
                ToastUtil.showToast(mActivity, "未完成授权，请您完成授权获得返现金")
            }
        }).show()
    }


    /**
     * Kepler reports the outcome through mOpenAppAction; the returned task is kept so cancelling
     * the loading dialog can cancel it.
     */
    private fun goJd(url: String) {
        val parameter = KeplerAttachParameter()
        mKelperTask = KeplerApiManager.getWebViewService()
            .openAppWebViewPage(this@ProductDetailActivity, url, parameter, mOpenAppAction)

    }

    /**
     * Each platform fetches its share content from the server before sharing: "1" gets text for
     * shearWeChat, while "2" and "3" get a URL for shearWeChat2.
     */
    private fun goShare() {
        when (platform) {
            "1" -> {
                  binfenViewModel.getKouling(BaseIdPost(pid)).observe(this, Observer { result ->
                      if (ResposeUtil.checkResult(this@ProductDetailActivity, result)) {
                          shearWeChat(result.data.model)
                      }

                  })
            }

            "2" -> {
                  binfenViewModel.getJdShareUrl(BaseIdPost(pid)).observe(this, Observer { result ->
                      if (ResposeUtil.checkResult(this@ProductDetailActivity, result)) {
                          shearWeChat2(result.data)
                      }

                  })
            }

            "3" -> {
                // The "3" request needs the user id from the cached UserInfo in the "binfen"
                // preferences.
                val cacheUserInfo: UserInfo = SPUtils.getObject(
                    SPUtils.getSharedPreferences("binfen"),
                    "userInfo",
                    UserInfo::class.java
                ) as UserInfo


                  binfenViewModel.getPddShareUrl(PddSharePost(jumpUrl2, cacheUserInfo.id)).observe(this, Observer { result ->
                      if (ResposeUtil.checkResult(this@ProductDetailActivity, result)) {
                          shearWeChat2(result.data)
                      }

                  })
            }
        }
    }

    /** 唤起微信分享  */
    private fun shearWeChat(content: String) {

        // Responses can arrive after the page is closing or before the product loads, so sharing
        // is skipped in those cases.
        if (productDetails == null || fl_all == null || isFinishing) {
            return
        }

        ShareUtil.shareOnlyWXByText(
            fl_all,
            api!!,
            content,
            this,
            productDetails
        )
    }

    private fun shearWeChat2(content: String) {
        // Same guard as shearWeChat, since this call reads name and subTitle from productDetails.
        if (productDetails == null || fl_all == null || isFinishing) {
            return
        }

        ShareUtil.shearWeChat2(
            fl_all,
            api!!,
            content,
            this,
            productDetails!!.name,
            productDetails!!.subTitle,
            productDetails
        )
    }


    override fun onStop() {
        super.onStop()
    }

    /**
     * Set by goJd and cleared on any status other than 1, so dialog cancel only reaches a running
     * task.
     */
    var mKelperTask: KelperTask? = null

    /**
     * Posts to mHandler so dialog and Toast calls run on the thread that created it. Status 1
     * shows the loading dialog; any other status clears the task and hides the dialog, and 3, 4, 2
     * and -1100 also show a toast with the code, plus the URL for 3, 4 and -1100.
     */
    var mOpenAppAction: OpenAppAction = object : OpenAppAction {
        override fun onStatus(status: Int, url: String?) {
            mHandler?.post(object : Runnable {

                override fun run() {
                    if (status == 1) {

                        dialogShow()
                    } else {
                        mKelperTask = null
                        dialogDiss()
                    }

                    if (status == 3) {
                        Toast.makeText(
                            this@ProductDetailActivity, "您未安装京东app，你可以手动打开以下链接地址：$url ,code="
                                    + status, Toast.LENGTH_SHORT
                        ).show()
                    } else if (status == 4) {
                        Toast.makeText(
                            this@ProductDetailActivity, "url不在白名单，你可以手动打开以下链接地址：$url ,code="
                                    + status, Toast.LENGTH_SHORT
                        ).show()
                    } else if (status == 2) {
                        Toast.makeText(
                            this@ProductDetailActivity, "呼起协议异常 ,code=$status", Toast.LENGTH_SHORT
                        ).show()
                    } else if (status == -1100) {
                        Toast.makeText(
                            this@ProductDetailActivity, ApkResources.getSingleton().getString("kepler_check_net") + " ,code=" + status
                                    + " ,url=" + url, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
    }

    /**
     * Created once on first show and reused afterwards.
     */
    var dialogJd: LoadingDialog? = null

    internal fun dialogShow() {

        // The cancel listener is attached only at creation, which is enough because the same
        // dialog instance is reused.
        if (dialogJd == null) {
            dialogJd = LoadingDialog(this)

            dialogJd!!.setOnCancelListener {
                mKelperTask?.setCancel(true)
            }
        }
        dialogJd!!.show()
    }

    internal fun dialogDiss() {

        if (dialogJd != null) {
            dialogJd!!.dismiss()
        }
    }

    /**
     * Opens url with the native open type and the backUrl in showParams; success and failure are
     * only logged.
     */
    fun goTaobao(url: String) {
        val showParams = AlibcShowParams()
        showParams.backUrl = "alisdk://"

        showParams.openType = OpenType.Native


        val taokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")

        // The extra-parameter map is sent empty; 16 is only its initial capacity.
        val exParams = HashMap<String, String>(16)

        AlibcTrade.openByUrl(this,
            url, showParams, taokeParams, exParams,
            object : AlibcTradeCallback {
                override fun onSuccess(code: Int, result: Any?) {
                    Log.d("jolntaobao", "open success: code = $code")
                }

                override fun onFailure(code: Int, msg: String?) {
                    Log.d("jolntaobao", "open fail: code = $code, msg = $msg")
                }

            })
    }

    /**
     * The Alibc login must succeed before getAuthByTaobao runs; a failure only shows a toast.
     */
    fun loginTaobao(isGoTaobao: Boolean) {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            override fun onSuccess(userId: String?, session: String?) {
                getAuthByTaobao(isGoTaobao)
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtil.showToast(mActivity, "未完成授权，请您完成授权获得返现金")
            }

        })
    }

    /**
     * After the authorization dialog succeeds, it adds the access token to the Alibc user info map
     * and sends that map to the server through postUserInfo.
     */
    fun getAuthByTaobao(isGoTaobao: Boolean) {
        TopAuth.showAuthDialog(
            this,
            R.mipmap.ic_launcher,
            "缤纷礼app",
            "YOUR_TOP_APP_KEY",
            object : AuthCallback {
                override fun onSuccess(accessToken: String?, expireTime: String?) {
                    val usermap = AlibcLogin.getInstance().userInfo
                    // Stored under "topAccessToken" because postUserInfo reads that key with the
                    // other user-info keys.
                    usermap["topAccessToken"] = accessToken
                    postUserInfo(usermap as MutableMap<String, String?>, isGoTaobao)
                    // token and session values are left out of the log
                    Log.e("jolntaobao", "auth success")
                }

                override fun onError(code: String?, msg: String?) {
                    Log.e("jolntaobaoAuthError", "p1=" + msg + ",p0=" + code)
                    ToastUtil.showToast(mActivity, "未完成授权，请您完成授权获得返现金")
                }

            }
        )
    }

    /**
     * Keys missing from the map are sent as null. Code "500" shows the server message; a result
     * that passes ResposeUtil.checkResult opens jumpUrl or shares, depending on goTaobao.
     */
    private  fun postUserInfo(userInfo: Map<String, String?>, goTaobao: Boolean) {
        binfenViewModel.addTaobaoUserInfo(
            TaobaoUserInfoPost(
                userInfo["nick"],
                userInfo["avatarUrl"],
                userInfo["openId"],
                userInfo["openSid"],
                userInfo["topAccessToken"],
                userInfo["topAuthCode"]
            )
        ).observe(this, Observer { result ->
            if (result?.code=="500") {
                ToastUtil.showToast(this, result.message)
            } else if (ResposeUtil.checkResult(this@ProductDetailActivity, result)) {
                if (goTaobao) {
                    goTaobao(jumpUrl)
                } else {
                    goShare()
                }
            }

        })
    }


    /**
     * Builds the two-column similar-goods grid with 12dp dividers; loadProducts fills it later.
     */
    private fun initProduct() {
        val layoutManager = GridLayoutManager(this, 2)

        layoutManager.isSmoothScrollbarEnabled = true

        layoutManager.isAutoMeasureEnabled = true

        rc_pro.layoutManager = layoutManager

        rc_pro.setHasFixedSize(true)

        rc_pro.isNestedScrollingEnabled = false

        homeProductAdapter =
            SimilarGoodsAdapter(R.layout.home_product_v150)

        rc_pro.addItemDecoration(DimenUtil.dp2px(this,12f).let {
            GridDividerItemDecoration(
                this, 2,
                it
            )
        })

        rc_pro.adapter = homeProductAdapter

        // Opens a new detail page for the tapped item through start, placing it on top of this
        // one.
        homeProductAdapter.setOnItemClickListener { adapter, view, i ->
            val goods = adapter.data[i] as SimilarGoodsDetailItem

            start(this, goods.goodSign, goods.platform, goods.productItemId)

        }

    }

    private fun loadProducts() {
          // mPlatform is parsed with toInt, so a null platform stays null and a non-numeric one
          // throws NumberFormatException.
          binfenViewModel.getSimilarProductByProductId(SimilarGoodsDetailPost(mProductItemId,mPlatform?.toInt(),mGoodSign))
            .observe(this, Observer { result ->

                if (ResposeUtil.checkResult(this@ProductDetailActivity, result)) {
                    // An empty list ends load-more instead of replacing data, so the adapter keeps
                    // whatever it already shows.
                    if (result.data.isEmpty()) {
                        homeProductAdapter.loadMoreEnd()
                    } else {
                        homeProductAdapter.replaceData(result.data)
                    }
                }
                // Dismisses the base loading dialog whether or not the request succeeded.
                mLoadingDialog.dismiss()

            })
    }

    companion object {

        /**
         * Stores the three values under the keys that onRequestData reads back; null values arrive
         * there as null.
         */
        fun start(context: Context, goodSign: String?, platform: String?, productItemId: String?) {

            val starter = Intent(context, ProductDetailActivity::class.java)
                .putExtra("goodSign", goodSign)
                .putExtra("platform", platform)
                .putExtra("productItemId", productItemId)

            context.startActivity(starter)

        }

    }
}
