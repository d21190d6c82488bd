/*
 * Shows a single-column product list and an auto-scrolling image banner, both filled from
 * view-model requests made in onRequestData. Each LiveData result passes through
 * ResposeUtil.checkResult, and an accepted result goes to initProduct or initBanner. initView
 * builds the RecyclerView and creates the adapter that initProduct writes into, so a product
 * result must not arrive before initView has run. Tapping a product opens its detailHtml in
 * JolnWebActivity.
 */
package com.pelnolin.bingfen.home.seckill

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.product.HotProduct
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.home.product.bean.HotProductPost
import com.pelnolin.bingfen.home.seckill.adapter.NewPeopleAdapter
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.home.widget.AutoGridLayoutManager
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class NewPeopleActivity : BaseActivity() {

    /**
     * Created in initView; initProduct uses it, so reaching initProduct before initView would
     * throw Kotlin's uninitialized-property error.
     */
    lateinit var adapter: NewPeopleAdapter

    /**
     * Rebuilt as a fresh ArrayList on every accepted product result, then handed to the adapter.
     */
    lateinit var list: MutableList<Record>

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NewPeopleActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Both results are observed with this activity as lifecycle owner, and a result that
     * checkResult rejects leaves the list or banner as it was.
     */
    override fun onRequestData() {
        getBinfenViewModel().getHotProducts(HotProductPost(4, 1, 20))
            .observe(this, object : Observer<BaseResult<HotProduct>> {
                override fun onChanged(t: BaseResult<HotProduct>) {
                    if (ResposeUtil.checkResult(this@NewPeopleActivity, t)) {
                        initProduct(t.data)
                    }
                }

            })

        getBinfenViewModel().getNewPeopleBanner(NewpeopleBannerPost(2))
            .observe(this, object : Observer<BaseResult<NewPeopleBanner>> {
                override fun onChanged(t: BaseResult<NewPeopleBanner>) {
                    if (ResposeUtil.checkResult(this@NewPeopleActivity, t)) {
                        initBanner(t.data)
                    }
                }

            })
    }

    /**
     * Each record's pic becomes the banner image and its url is stored in the item title; a null
     * or empty record list returns early and keeps whatever the banner already shows.
     */
    private fun initBanner(data: NewPeopleBanner) {
        if (data.records == null || data.records.isEmpty()) {
            return
        }
        val picList: MutableList<BannerItem> = ArrayList()
        for (datum in data.records) {
            val b = BannerItem()
            b.imgUrl = datum.pic
            b.title = datum.url
            picList.add(b)
        }
        findViewById<SimpleImageBanner>(R.id.sib)
            .setSource(picList)
            .startScroll()
    }

    private fun initProduct(data: HotProduct) {
        if (data.records == null || data.records.isEmpty()) {
            return
        }
        // A new list is built rather than clearing the old one, and replaceData swaps the
        // adapter's whole content; an empty or null result returns above and keeps the previous
        // products.
        list= ArrayList()
        list.addAll(data.records)
        adapter.replaceData(list)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_people
    }

    override fun initView() {

        findViewById<SuperTextView>(R.id.stv_title).setLeftImageViewClickListener {
            finish()
        }
        // With a span count of 1 the grid lays items out as a single vertical column, matching the
        // one-column divider added below.
        val gridLayoutManager = AutoGridLayoutManager(this, 1)
        gridLayoutManager.isSmoothScrollbarEnabled = true
        findViewById<RecyclerView>(R.id.rc_new_people).layoutManager = gridLayoutManager

        adapter = NewPeopleAdapter(R.layout.new_people_item)
        findViewById<RecyclerView>(R.id.rc_new_people)
            .addItemDecoration(GridDividerItemDecoration(this, 1, 10))
        findViewById<RecyclerView>(R.id.rc_new_people).adapter = adapter

        // The lambda's adapter parameter shadows the field; its item at position is cast to
        // Record, and only detailHtml is passed on, with the other three arguments empty.
        adapter.setOnItemClickListener { adapter, view, position ->
            val record = adapter.data[position] as Record
            val detailHtml = record.detailHtml
            JolnWebActivity.start(this, detailHtml, "", "", "")
        }
    }
}
