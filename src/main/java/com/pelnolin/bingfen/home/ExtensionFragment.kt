/*
 * Shows an earnings screen with wallet figures, a two-tab task list, a scrolling notice line, a
 * withdraw button and a rules page. onRequestData starts the wallet, product and browse-count
 * requests. Each request registers its own LiveData observer that fills views when a reply
 * arrives. Both tabs share the RecyclerView rc_ex and swap its adapter: the share tab shows
 * products and the browse tab shows a fixed list of video tasks. A fully watched ad posts a count
 * increment, then reloads the count and the wallet.
 */
package com.pelnolin.bingfen.home

import android.view.View
import androidx.lifecycle.Observer
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.home.adapter.ExBrowseAdapter
import com.pelnolin.bingfen.home.adapter.ExShearAdapter
import com.pelnolin.bingfen.home.bean.ExBrowseItem
import com.pelnolin.bingfen.home.product.HotProduct
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.home.product.bean.HotProductPost
import com.pelnolin.bingfen.home.widget.AutoGridLayoutManager
import com.pelnolin.bingfen.mine.WithDrawActivity
import com.pelnolin.bingfen.utils.AdUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.tabbar.TabSegment
import com.xuexiang.xui.widget.textview.marqueen.SimpleNoticeMF
import com.xuexiang.xui.widget.toast.XToast
import kotlinx.android.synthetic.main.fragment_extension.*

//赚钱
class ExtensionFragment : BaseFragment() {

    // Built anew by initProduct on each non-empty product reply. Reading it before the first such
    // reply throws, because it is lateinit.
    lateinit var   homeProductAdapter: ExShearAdapter
    var pages = ContentPage.getPageNames()
    // Holds the last balance from a 200 wallet reply. It stays empty until then, and the withdraw
    // button passes it on.
    var hasMoney = ""
    //产品列表
    var homeProductList = ArrayList<Record>()

    // The three requests run independently, so their replies can fill the screen in any order.
    override fun onRequestData() {
        getWallet()
        showExProduct()
        getBrowseCount()
    }

    /**
     * 钱包收益相关
     */
    private fun getWallet() {
        binfenViewModel.getWallet().observe(this, Observer {
            // A null reply counts as a network failure. Only code "200" fills the four figures;
            // any other code toasts the server message.
            if (it == null) {
                activity?.apply {
                    XToast.error(this, "网络错误").show()
                }
                return@Observer
            }
            if (it.code == "200") {
                val data = it.data
                hasMoney = data.balance
                tv_money.text = data.balance
                tv_be_settlement.text = data.unsettled
                tv_make.text = data.totalEarn
                tv_withdraw.text = data.inDrawMoney
            } else {
                XToastUtils.error(it.message)
            }
        })
    }
    private fun getBrowseCount(){
        binfenViewModel.getExBrowse().observe(this, Observer {
            if (it==null){
                XToastUtils.error("网络异常")
                return@Observer;
            }
            if (it.code=="200"){
                // For example, frequency 3 and totalFrequency 10 show as "3" and "/10".
                tv_has_count.text = it.data.frequency.toString()
                tv_max_count.text = "/"+it.data.totalFrequency
            }
        })
    }
    private fun showExProduct(){
        binfenViewModel.getHotProducts(
            HotProductPost(2, 1, 20)
        ).observe(this, Observer {
            if (it == null) {
                XToastUtils.error("网络异常")
                return@Observer
            }
            // Non-200 replies are dropped silently here, unlike in getWallet.
            if (it.code == "200") {
                initProduct(it.data)
            }
        })
    }
    private fun initProduct(
        product: HotProduct,
    ) {
        val records = product.records
        // Null or empty records leave whatever adapter rc_ex holds unchanged.
        if (records.isNullOrEmpty()) {
           return
        }

        homeProductAdapter = ExShearAdapter(R.layout.ex_shear_item,object :ExShearAdapter.BinfenShear{
            override fun shear(name: String?, detail: String?, description: String?, platform: String?, productItemId: String?, detailHtml: String?, subTitle: String?) {
                // Shares only the product name as text and offers WeChat alone. Result, cancel and
                // error each toast the platform's name.
                ShareAction(requireActivity())
                    .withText(name)
                    .setDisplayList(SHARE_MEDIA.WEIXIN)
                    .setCallback(object :UMShareListener{
                        override fun onResult(platform: SHARE_MEDIA) {
                            XToastUtils.success(platform.name)
                        }
                        override fun onCancel(platform: SHARE_MEDIA) {
                            XToastUtils.error(platform.name)

                        }
                        override fun onError(platform: SHARE_MEDIA, t: Throwable?) {
                            XToastUtils.error(platform.name)

                        }
                        override fun onStart(platform: SHARE_MEDIA) {
                        }

                    }).open()
            }

        })
        rc_ex.adapter = homeProductAdapter

        // Clearing first makes a reload replace the list rather than append to it.
        homeProductList!!.clear()
        homeProductList!!.addAll(product.records)
        homeProductAdapter.replaceData(homeProductList!!)
    }
    override fun initView() {

        tabSegment.addTab(TabSegment.Tab("分享类赚钱"))
        tabSegment.addTab(TabSegment.Tab("浏览类赚钱"))
        tabSegment.mode = TabSegment.MODE_FIXED
        tabSegment.notifyDataChanged()
        // The listener is attached only after this call, so this first selection triggers no
        // reload; onRequestData supplies the product list instead.
        tabSegment.selectTab(0)

        tabSegment.addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener{
            override fun onDoubleTap(index: Int) {

            }
            // Tab 1 shows the count row and switches rc_ex to the browse list. Any other index
            // hides the row and requests the products again.
            override fun onTabSelected(index: Int) {
                if (index==1){
                    ll_count.visibility = View.VISIBLE
                    showExBrowse()
                }else{
                    ll_count.visibility = View.GONE
                    showExProduct()
                }
            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }
        })


        initMakeMoney()
        sb.setOnClickListener {
            activity?.apply {
                // hasMoney may still be empty if the wallet reply has not arrived yet.
                WithDrawActivity.start(this,hasMoney,1)
            }

        }
        initFlipping()

        tv_rule.setOnClickListener {
            JolnWebActivity.start(
                requireActivity(),
                "https://h5.rewards-app.example/sharemoneyrule",
                "",
                "",""
            )
        }
    }

    private fun showExBrowse() {

        // Pairs each title with the content at the same index. That index is stored in the item
        // and handed back through browse.
        var list = ArrayList<ExBrowseItem>()
        val title = mutableListOf<String>("观看视频，得红包奖励","豆豆小视频，随机得","视频奖励不封顶")
        val content = mutableListOf<String>("看视频，领取现金奖励","观看视频随机获得现金奖励","观看后立即获取现金奖励")
        for ((index, value) in title.withIndex()) {
            list.add(ExBrowseItem(value,content[index],index))
        }
        rc_ex.adapter = ExBrowseAdapter(R.layout.ex_browse_item,list,object :ExBrowseAdapter.BrowseLisener{
            override fun browse(index: Int) {
                showAd(index)
            }
        })
    }
    // Only the completion callback acts, so an ad closed early changes nothing.
    private fun showAd(index: Int){
        AdUtil(requireActivity()).showAd(object :AdUtil.VideoCompleteListener{
            override fun onVideoComplete() {
                // On success, addBrowseCount refreshes the count itself, while getWallet reloads
                // the balances in parallel.
                addBrowseCount()
                getWallet()
            }
        })

    }
    private fun addBrowseCount(){
        // A successful increment toasts the server message and then re-reads the count. A failure
        // only toasts.
        binfenViewModel.addExBrowseCount().observe(this, Observer {
            if (it==null){
                XToastUtils.error("网络错误")
                return@Observer;
            }
            if (it.code=="200"){
                XToastUtils.success(it.message)
                getBrowseCount()
            }else{
                XToastUtils.error(it.message)
            }
        })
    }
    private fun initFlipping(){
        // A fixed set of notices, not loaded from the server.
        val infos = mutableListOf<String>("用户132****1085获得佣金66元", "用户188****2555获得佣金99元","用户151****3333获得佣金89元")
        val marqueeFactory = SimpleNoticeMF<String?>(requireActivity())
        mtv.setMarqueeFactory(marqueeFactory)
        mtv.startFlipping()
        marqueeFactory.setData(infos)
    }

    private fun initMakeMoney() {

        // A one-column grid lays rc_ex out as a vertical list for both tabs.
        val layoutManager = AutoGridLayoutManager(activity, 1)
        layoutManager.isSmoothScrollbarEnabled = true
        rc_ex.layoutManager = layoutManager
        rc_ex.addItemDecoration(
            GridDividerItemDecoration(
                activity,
                1,
                20
            )
        )
    }


    // The synthetic views used above, such as rc_ex, tabSegment and tv_money, come from this
    // layout.
    override fun getLayoutId(): Int {
        return R.layout.fragment_extension
    }

    companion object
}
