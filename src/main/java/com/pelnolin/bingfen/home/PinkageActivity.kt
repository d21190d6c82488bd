/*
 * Shows a scrolling list of shops under a top banner image, loading the list one page at a time.
 * initView sets up the list adapter, the title back button and the pull-up layout, whose load-more
 * listener calls onRequestData again. onRequestData asks for the banner and the next page of
 * shops, then adds the returned records to the adapter. The page field is shared between requests:
 * each request advances it, and a failed result check winds it back, so the next load-more asks
 * for the same page again. Tapping a shop sends an analytics event and then opens the product
 * detail screen.
 */
package com.pelnolin.bingfen.home

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.PinkageShopAdapter
import com.pelnolin.bingfen.home.bean.PinkageRecord
import com.pelnolin.bingfen.home.bean.PinkageShopPost
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.utils.GlideUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.json.JSONObject

class PinkageActivity : BaseActivity() {

    /**
     * Number of the next page to request; it starts at 1 and only onRequestData changes it.
     */
    var page = 1
    /**
     * The list observer reaches the adapter through safe calls, so if the adapter is null the
     * returned records are skipped.
     */
    var mAdapter: PinkageShopAdapter? = null

    override fun onRequestData() {
        // Each call, including every load-more, requests banner 18 again, and only the first
        // record's picture is shown.
        binfenViewModel.getNewPeopleBanner(NewpeopleBannerPost(18)).observe(this, Observer {
            if (ResposeUtil.checkResult(this, it)) {
                if (it.data.records != null && it.data.records!!.isNotEmpty()) {
                    GlideUtil.loadImage(
                        this@PinkageActivity, findViewById(R.id.iv_top_ad), it.data.records!![0].pic
                    )
                }
            }
        })

        // Post-increment sends the current page and then advances it, e.g. the first call asks for
        // page 1 and leaves page at 2.
        binfenViewModel.pinkageShopList(PinkageShopPost(page++, 20))
            .observe(this, Observer {
                // After a passing check, a non-empty page is added to the list; a null or empty
                // list ends paging with the no-more-data state instead.
                if (ResposeUtil.checkResult(this, it)) {
                    if (it.data.records != null && it.data.records!!.isNotEmpty()) {
                        mAdapter?.addData(it.data.records!!)
                        mAdapter?.notifyDataSetChanged()
                        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMoreWithNoMoreData()
                    }
                } else {
                    // Undoes the increment made when the request was sent; for example, a failed
                    // request for page 3 leaves page at 4, and this puts it back to 3.
                    page--
                    findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
                }
            })
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_shops).layoutManager = LinearLayoutManager(this)
        mAdapter = PinkageShopAdapter(R.layout.adapter_pinkage_shops)
        findViewById<RecyclerView>(R.id.rv_shops).adapter = mAdapter
        // The tapped row's data is taken from the adapter by position and cast to PinkageRecord.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val shopData = adapter.data[position] as PinkageRecord
            // Any exception while building or sending the analytics event is swallowed, so the
            // detail screen still opens.
            try {
                //神策埋点
                val properties = JSONObject()
                properties.put("current_page", "9.9包邮")
                properties.put("commodity_name", shopData.name)
                properties.put("commodity_id", shopData.id)
                properties.put("commodity_tag", shopData.commodityTag)
                properties.put("commodity_type", shopData.commodityType)
                properties.put("commodity_original_price", shopData.currentPrice)
                properties.put("commodity_current_price", shopData.finalPrice)
                properties.put("return_cash_amount", shopData.cashBack)
                properties.put("activity", "9.9包邮")
                // Platform 1 and platform 2 get their own labels, and any other value falls to the
                // third label.
                properties.put(
                    "commodity_platform",
                    if (shopData.platform == 1) "淘宝" else if (shopData.platform == 2) "京东" else "拼多多"
                )
                SensorsDataAPI.sharedInstance().track("commodity_click", properties)
            } catch (e: Exception) {
            }
            // The platform and the product item id are passed to the detail screen as strings.
            ProductDetailActivity.start(
                this,
                shopData.goodSign,
                shopData.platform.toString(),
                shopData.productItemId.toString()
            )
        }


        findViewById<SuperTextView>(R.id.stv_title).setLeftImageViewClickListener(object :
            SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(imageView: ImageView) {
                finish()
            }
        })

        // Pull-to-refresh is turned off, so the only way to load more is pulling up, and each pull
        // re-enters onRequestData, which also closes the loading state.
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            onRequestData()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_pinkage
    }

    companion object {
        /**
         * Opens the screen with no extras, because nothing is read from the intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PinkageActivity::class.java))
        }
    }
}
