/*
 * Fills a five-column grid with up to 15 category icons and sends taps on them to their jump
 * targets. The rows come from one of two places. When the no-argument constructor leaves id_2 at
 * "-1", they come from the popular categories cached on MyApplication; otherwise they come from a
 * view-model request for id_2. A tap by a logged-in user copies the item's lumpUrl into jumpUrl,
 * records an analytics event and hands off to JumpUtil.bannerClick, while a logged-out user is
 * sent to login. postUserInfo and changeUrlForWeb both read the lateinit jumpUrl, so a tap must
 * have set it before either runs.
 */
package com.pelnolin.bingfen.home

import android.content.Intent
import android.os.Handler
import android.util.Log
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.HomeCategoryAdapter
import com.pelnolin.bingfen.home.bean.Data1
import com.pelnolin.bingfen.home.bean.HomeCategoryPost
import com.pelnolin.bingfen.home.bean.HomeCategoryProduct
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.login.BindPhoneFirstActivity
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xutil.data.SPUtils
import kotlinx.android.synthetic.main.fragment_home_category.*
import org.json.JSONObject

class HomeCategoryFragment() : BaseFragment() {
    /**
     * "-1" selects the cached popular categories in onRequestData, and any other value is sent as
     * the category id in HomeCategoryPost.
     */
    private var id_2 = "-1"
    private var title: String? = null
    /**
     * Holds the capped rows fetched for id_2. Each observer emission appends to it before the
     * whole list goes to the adapter.
     */
    var list = arrayListOf<Data1>()

    /**
     * Secondary constructor delegating to the no-argument one, so id_2 and title are overwritten
     * only on this path.
     */
    constructor(id:String, title: String?):this(){
        this.id_2 = id
        this.title = title
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_category
    }

    /**
     * Assigned in initView, so initView must have run before onRequestData touches it, or the
     * lateinit access throws.
     */
    lateinit var adapter: HomeCategoryAdapter
    override fun onRequestData() {
        if (id_2 == "-1") {
            val arrayListOf = arrayListOf<Data1>()
            // Read from the application object, not fetched here. If it or its records are null,
            // forEachIndexed is skipped and the grid is replaced with an empty list.
            val productCategoryVoPagingPopular = MyApplication.productCategoryVoPagingPopular
            // Only indices 0 to 14 are kept. With 20 records, indices 0 to 4 take bigIcon, 5 to 14
            // take icon and 15 to 19 are dropped, giving 15 cells, or three rows of five.
            productCategoryVoPagingPopular?.records?.forEachIndexed { index, recordXX ->
                if (index < 15) {
                    // The first five entries, the top row of the grid, use bigIcon in the icon
                    // position. The two branches differ only in that argument.
                    if (index < 5) {
                        arrayListOf.add(
                            Data1(
                                recordXX.alias,
                                recordXX.cashBack.toString(),
                                recordXX.categoryType,
                                "",
                                recordXX.description,
                                recordXX.bigIcon,
                                recordXX.id,
                                recordXX.isPopular,
                                recordXX.keywords,
                                recordXX.level,
                                recordXX.levelStatus,
                                recordXX.lumpUrl,
                                recordXX.name,
                                0,
                                recordXX.parentId,
                                recordXX.productCount,
                                recordXX.productUnit,
                                0,
                                0,
                                recordXX.tag,
                                "",
                                recordXX.configType.toString(),
                                recordXX.external,
                                recordXX.schemaUrl
                            )
                        )
                    } else {
                        arrayListOf.add(
                            Data1(
                                recordXX.alias,
                                recordXX.cashBack.toString(),
                                recordXX.categoryType,
                                "",
                                recordXX.description,
                                recordXX.icon,
                                recordXX.id,
                                recordXX.isPopular,
                                recordXX.keywords,
                                recordXX.level,
                                recordXX.levelStatus,
                                recordXX.lumpUrl,
                                recordXX.name,
                                0,
                                recordXX.parentId,
                                recordXX.productCount,
                                recordXX.productUnit,
                                0,
                                0,
                                recordXX.tag,
                                "",
                                recordXX.configType.toString(),
                                recordXX.external,
                                recordXX.schemaUrl
                            )
                        )
                    }
                }
            }
            // Replaces whatever the adapter held with the freshly built rows.
            adapter!!.replaceData(arrayListOf)
        } else {
            // The LiveData is observed with the fragment as owner, so callbacks stop once the
            // fragment is destroyed.
            binfenViewModel.getCategoryProducts(HomeCategoryPost(id_2))
                .observe(this, Observer<HomeCategoryProduct?> {
                    val body = it?.data
                    // A null response and an empty data list are treated alike: the adapter gets
                    // an empty view and the list is left untouched.
                    if (body == null || body.isEmpty()) {
                        adapter.setEmptyView(
                            layoutInflater.inflate(
                                R.layout.empty_layout_white_small,
                                null,
                                false
                            )
                        )
                        return@Observer
                    }
                    // Caps the added rows at 15. For 22 items, subList(0, 15) keeps items 0 to 14.
                    if (body.size > 15) {
                        list.addAll(body.subList(0, 15))
                    } else
                        list.addAll(body)
                    adapter!!.replaceData(list)
                })
        }
    }

    /**
     * Created in initView with the no-argument Handler constructor, which binds it to the looper
     * of the calling thread.
     */
    var mHandler: Handler? = null

    override fun initView() {
        mHandler = Handler()
        // Five columns here must match the span count given to the divider decoration below.
        rc.layoutManager = GridLayoutManager(activity, 5)
        adapter = HomeCategoryAdapter(R.layout.home_category_item)
        // Draws 1dp dividers between cells, converted to pixels for the current screen density.
        rc.addItemDecoration(
            GridDividerItemDecoration(
                requireActivity()!!,
                5,
                DimenUtil.dp2px(requireActivity()!!, 1f)
            )
        )
        rc.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ResposeUtil.isLogin()) {
                // Guards against a click arriving while the adapter has no rows, before the
                // position is indexed.
                if (adapter.data.isEmpty())
                    return@setOnItemClickListener
                else {
                    (adapter.data[position] as Data1).apply {
                        // Stores the tap target in the fragment field so that the later callbacks
                        // postUserInfo and changeUrlForWeb can read it.
                        jumpUrl = lumpUrl
                        // Items without a lumpUrl do nothing on tap, and no analytics event is
                        // sent for them.
                        if (jumpUrl.isEmpty()) {
                            return@setOnItemClickListener
                        }
                        // Any exception from building the JSON or from tracking is swallowed, so
                        // analytics problems never stop the jump below.
                        try {
                            val dynamicSuperProperties = JSONObject()
                            dynamicSuperProperties.put("current_page", "首页")
                            dynamicSuperProperties.put("icon_name", name)
                            dynamicSuperProperties.put("icon_position", position)
                            SensorsDataAPI.sharedInstance()
                                .track("icon_click", dynamicSuperProperties)
                        } catch (e: Exception) {
                        }
                        // configType was stored as a string via configType.toString() and is
                        // parsed back here. A non-numeric value would throw NumberFormatException.
                        JumpUtil.bannerClick(jumpUrl,configType.toInt(),binfenViewModel,requireActivity())
                    }
                }
            } else {
                // Not logged in: the one-key login flow starts and the tapped item is not opened.
                ResposeUtil.goOnkeyLogin(requireActivity()!!)
                return@setOnItemClickListener
            }
        }
    }

    lateinit var jumpUrl: String

    fun goTaobao(url: String) {
        val showParams = AlibcShowParams()
        // Gives the opened page a back URL and asks the SDK to open natively rather than in a web
        // view.
        showParams.backUrl = "alisdk://"
        showParams.openType = OpenType.Native

        val aliTaokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")
        // An empty extra-parameter map with an initial capacity of 16 is passed to openByUrl.
        val bundle = HashMap<String, String>(16)

        AlibcTrade.openByUrl(
            requireActivity(),
            url,
            showParams,
            aliTaokeParams,
            bundle,
            object : AlibcTradeCallback {
                // Both callbacks only log the result code. Neither changes fragment state or
                // informs the user.
                override fun onSuccess(code: Int, result: Any?) {
                    Log.d("jolntaobao", "open success: code = $code")
                }

                override fun onFailure(code: Int, msg: String?) {
                    //处理打开的回调 包括成功和失败的情形
                    Log.d("jolntaobao", "open fail: code = $code, msg = $msg")
                }
            }
        )
    }

    fun loginTaobao() {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {//调用是登录
            // The session string is later parsed as JSON into TaobaoUserInfoPost.
            override fun onSuccess(userId: String?, session: String?) {
                Log.d("jolntaobao", "taobao login success")
                postUserInfo(session)
            }

            // A failed or cancelled login is ignored, so the pending jumpUrl is never opened.
            override fun onFailure(code: Int, msg: String?) {

            }
        })
    }

    private fun changeUrlForWeb(data: Data1) {
        // Reads the saved UserInfo object under key "userInfo" from the "binfen" preferences. Its
        // phone is sent with the link request.
        val phone = SPUtils.getObject<UserInfo>(
            SPUtils.getSharedPreferences("binfen"),
            "userInfo", UserInfo::class.java
        ).phone
        // Sends the current jumpUrl, the phone and the item's configType; the server returns the
        // URL to actually load.
        binfenViewModel.changeUrl(ChangeUrlPost(jumpUrl, phone, data.configType))
            .observe(this, Observer {
                if (it == null)
                    return@Observer
                // This result code makes the user bind a phone first: a toast is shown and
                // BindPhoneFirstActivity opens instead of the web page.
                if (it.code == "500022") {
                    ToastUtil.showToast(requireActivity()!!, "请先绑定手机号")
                    startActivity(Intent(requireActivity()!!, BindPhoneFirstActivity::class.java))
                } else {
                    // Opens the server-returned jumpUrl, passing the item id as a string along
                    // with its icon and name.
                    JolnWebActivity.start(
                        requireActivity(), it.data.jumpUrl, data.id.toString(),
                        data.icon, data.name
                    )
                }
            })
    }

    private fun postUserInfo(userInfo: String?) {
        // Gson parses the session string straight into the request body. A malformed string makes
        // fromJson throw.
        binfenViewModel.addTaobaoUserInfo(Gson().fromJson(userInfo, TaobaoUserInfoPost::class.java))
            .observe(this, Observer {
                // Only after ResposeUtil.checkResult accepts the upload does the stored jumpUrl
                // open in Taobao.
                if (ResposeUtil.checkResult(requireActivity()!!, it))
                    goTaobao(jumpUrl)
            })
    }

    companion object

}
