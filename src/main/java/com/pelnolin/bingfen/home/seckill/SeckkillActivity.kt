/*
 * Shows a horizontal row of session tabs above a paged product list for one promotion.
 * onRequestData fetches the sessions, initType picks a session and loads it, and initSeckillList
 * sends promotionId, promotionSessionId and page with a page size of 10. Three fields carry state
 * between these calls: promotionSessionId names the session to load, page is the next page to ask
 * for, and isChange marks that the next accepted result replaces the list instead of being
 * appended. Tapping a product sends a tracking event and then opens its detail screen.
 */
package com.pelnolin.bingfen.home.seckill

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.home.seckill.adapter.SeckillListAdapter
import com.pelnolin.bingfen.home.seckill.adapter.SeckillTypeAdapter
import com.pelnolin.bingfen.home.seckill.bean.SeckillList
import com.pelnolin.bingfen.home.seckill.bean.SeckillListPost
import com.pelnolin.bingfen.home.seckill.bean.SeckillType
import com.pelnolin.bingfen.home.seckill.bean.SeckillTypeItem
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.gyf.barlibrary.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import org.json.JSONObject

class SeckkillActivity : BaseActivity() {

    /**
     * Read from the launching intent in initView; it is -1 when the extra is missing and is sent
     * unchanged with every list request.
     */
    var promotionId: Int = -1

    lateinit var adapterType: SeckillTypeAdapter
    lateinit var seckillListAdapter: SeckillListAdapter
    val listType: MutableList<SeckillTypeItem> = ArrayList()

    /**
     * Stays -1 until initType sets it from the sessions; a tab tap overwrites it.
     */
    var promotionSessionId: Int = -1
    /**
     * Next page to request: a tab tap resets it to 1 and each accepted result raises it by one, so
     * after a tap loads page 1 the next load-more asks for page 2.
     */
    var page: Int = 1

    /**
     * Set by a tab tap and cleared by the next accepted result.
     */
    var isChange = false


    companion object {
        fun start(context: Context, promotionId: Int) {
            val intent = Intent(context, SeckkillActivity::class.java)
            intent.putExtra("promotionId", promotionId)
            context.startActivity(intent)
        }
    }

    override fun initView() {

        promotionId = intent.getIntExtra("promotionId", -1)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        initListView()
    }


    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.fullScreen(true)
            .statusBarDarkFont(false, 0.2f)
            .init()
    }

    private fun initListView() {
        findViewById<RecyclerView>(R.id.rc_seckill).layoutManager = LinearLayoutManager(this)
        seckillListAdapter = SeckillListAdapter(R.layout.seckill_list)
        // Shown while the list is empty; its refresh button reruns onRequestData, which fetches
        // the sessions again and runs initType anew.
        val empty = layoutInflater.inflate(R.layout.empty_network, null, false)
        empty.findViewById<TextView>(R.id.tv_refresh_data).setOnClickListener {
            onRequestData()
        }
        seckillListAdapter.emptyView = empty

        findViewById<RecyclerView>(R.id.rc_seckill)
            .addItemDecoration(GridDividerItemDecoration(this, 1, 10))
        findViewById<RecyclerView>(R.id.rc_seckill).adapter = seckillListAdapter

        seckillListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as Record
            // The tracking event is built and sent inside try with any exception ignored, so a
            // tracking failure does not stop the detail screen from opening.
            try {
                val data = JSONObject()
                data.put("current_page", "天天秒杀")
                data.put("commodity_name", item.name)
                data.put("commodity_id", item.id)
                data.put("commodity_tag", item.commodityTag)
                data.put("commodity_type", item.commodityType)
                data.put("commodity_original_price", item.currentPrice)
                data.put("commodity_current_price", item.finalPrice)
                data.put("return_cash_amount", item.cashBack)
                data.put("activity", "天天秒杀")
                // Platform codes "1" and "2" each get their own label; any other value, null
                // included, gets the third label.
                data.put(
                    "commodity_platform",
                    if (item.platform == "1") "淘宝" else if (item.platform == "2") "京东" else "拼多多"
                )
                SensorsDataAPI.sharedInstance().track("commodity_click", data)
            } catch (e: Exception) {
            }
            ProductDetailActivity.start(this, item.goodSign, item.platform, item.productItemId)
        }
        // Load-more reuses the current session and page; isChange is false on this path, so the
        // result is appended, or an empty page ends load-more.
        seckillListAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                initSeckillList()
            }
        }, findViewById(R.id.rc_seckill))

    }

    override fun onRequestData() {
        getBinfenViewModel().getSeckillType()
            .observe(this, object : Observer<BaseResult<SeckillType>> {
                override fun onChanged(t: BaseResult<SeckillType>) {
                    if (ResposeUtil.checkResult(this@SeckkillActivity, t)) {
                        initType(t.data)
                    }
                }

            })
    }

    private fun initType(data: SeckillType?) {
        if (data == null || data.isEmpty()) {
            return
        }

        // Each session whose status is 1 is marked chosen and every other session is cleared.
        for (i in data) {
            i.isChoose = i.status == 1
        }
        listType.clear()
        listType.addAll(data)
        findViewById<RecyclerView>(R.id.rc_tab).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapterType = SeckillTypeAdapter(R.layout.seck_type_item)
        // initType can run again through the empty view's refresh, so the divider is added only
        // when none exists, keeping the spacing from stacking.
        if (findViewById<RecyclerView>(R.id.rc_tab).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rc_tab)
                .addItemDecoration(GridDividerItemDecoration(this, 1, 27))
        }

        findViewById<RecyclerView>(R.id.rc_tab).adapter = adapterType
        adapterType.replaceData(listType)
        // listType holds the same element objects as data, so changing isChoose on data also
        // changes listType; the new session id, page reset and isChange flag make the next load
        // replace the list with page 1 of the tapped session.
        adapterType.setOnItemClickListener { adapter, view, position ->
            for ((index, i) in data.withIndex()) {
                i.isChoose = index == position
            }
            adapter.replaceData(data)
            promotionSessionId = listType[position].id
            page = 1
            isChange = true
            initSeckillList()
        }
        // When several sessions have status 1, the last one wins; statuses 0, 1, 0 give chose = 1
        // and that session's id.
        var chose = -1
        for ((index, i) in data.withIndex()) {
            if (i.status == 1) {
                promotionSessionId = i.id
                chose = index
            }
        }
        if (chose != -1) {
            findViewById<RecyclerView>(R.id.rc_tab).scrollToPosition(chose)
            (findViewById<RecyclerView>(R.id.rc_tab).layoutManager as LinearLayoutManager).scrollToPosition(
                chose
            )
        }
        // When no session has status 1 and no id was set earlier, the last session is used, for
        // example data[2] when there are three.
        if (promotionSessionId == -1) {
            promotionSessionId = data.get(data.size - 1).id
        }
        initSeckillList()
    }

    private fun initSeckillList() {
        getBinfenViewModel().getSeckillList(
            SeckillListPost(
                promotionId, promotionSessionId,
                page, 10
            )
        ).observe(this, object : Observer<BaseResult<SeckillList>> {
            override fun onChanged(t: BaseResult<SeckillList>) {
                if (ResposeUtil.checkResult(this@SeckkillActivity, t)) {
                    // Raised only after an accepted result, so a rejected response keeps page
                    // unchanged and the next load asks for the same page again.
                    page++
                    if (isChange) {
                        isChange = false
                        // Replacing keeps a newly tapped session's records from being appended
                        // after the old session's records.
                        seckillListAdapter.replaceData(t.data.records)
                        seckillListAdapter.loadMoreComplete()
                    } else {
                        // isChange is false on the first load that initType starts, so that first
                        // page is appended through this branch.
                        if (t.data.records == null || t.data.records.isEmpty()) {
                            seckillListAdapter.loadMoreEnd()
                        } else {
                            seckillListAdapter.addData(t.data.records)
                            seckillListAdapter.loadMoreComplete()
                        }
                    }
                }
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_seckkill
    }
}
