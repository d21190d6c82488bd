/*
 * Shows a two-column grid of products for the sub-category passed in the launching Intent, loading
 * 20 items per page from the view model and letting the user pick one of three sort orders.
 * initView wires the title, sort buttons, adapter and load-more listener. onRequestData fetches
 * the current page and either replaces or appends the results. onClick changes orderName or
 * orderType, resets page to 1 and sets isChangeType before requesting again. Every response is
 * checked against the sort state captured when it was requested, so a response that no longer
 * matches is ignored.
 */
package com.pelnolin.bingfen.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.HomeProductV150Adapter
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.home.product.bean.ProductListPost
import com.pelnolin.bingfen.taobao.ProductDetailActivity
import com.pelnolin.bingfen.utils.DimenUtil
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

import kotlinx.android.synthetic.main.activity_product.*

class ProductActivity : BaseActivity(),View.OnClickListener {

    companion object {

        /**
         * Puts both extras that initView reads; launching without "subCid" makes initView throw on
         * its non-null assertion.
         */
        fun start(context: Context, subCid:String,name:String) {
            val starter = Intent(context, ProductActivity::class.java)
            starter.putExtra("subCid", subCid)
            starter.putExtra("name", name)
            context.startActivity(starter)
        }
    }
    // Next page to request. onRequestData sends the current value and then increments it, so after
    // loading page 1 it holds 2; a failed request decrements it back.
    var page: Int = 1
    // Sort key set by the three buttons in onClick ("1", "2" or "3"); orderType toggles between
    // "1" and "2" for the last two buttons.
    var orderName = "1"
    var orderType = "1"
    var subCid = ""
    // When set, the next loaded page replaces the list instead of being appended
    var isChangeType:Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_product

    lateinit var homeProductAdapter: HomeProductV150Adapter
    var homeProductList:ArrayList<Record> = ArrayList()


    override fun initView() {
        // Throws if the Intent has no "subCid" extra.
        subCid = intent.getStringExtra("subCid")!!

        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(imageView: ImageView?) {
                finish()
            }
        })
        stv_title.setCenterString(intent.getStringExtra("name"))

        cd_tv_commodity.setOnClickListener(this)
        ll_sales_count.setOnClickListener(this)
        cd_tv_details.setOnClickListener(this)

        rc_bottom.layoutManager = GridLayoutManager(this, 2)
        // The adapter is built over homeProductList; replaceData and addData later change its
        // contents.
        homeProductAdapter = HomeProductV150Adapter(R.layout.home_product_v150, homeProductList)
        // Two columns with 8dp spacing, converted to pixels for the decoration.
        rc_bottom.addItemDecoration(GridDividerItemDecoration(this, 2,DimenUtil.dp2px(this, 8f)))
        rc_bottom.adapter = homeProductAdapter
        // Casts the tapped item to Record and opens its detail screen with its sign, platform and
        // item id.
        homeProductAdapter.setOnItemClickListener { adapter, view, position ->
            val product = adapter.data[position] as Record
            ProductDetailActivity.start(this, product.goodSign, product.platform, product.productItemId)
        }
        // Load-more reuses onRequestData, which reads the page number already advanced by the
        // previous request.
        homeProductAdapter.setOnLoadMoreListener({
            onRequestData()
        }, rc_bottom)
    }

    override fun onRequestData() {
        // Post-increment: with page 1, page 1 is sent and page becomes 2.
        val productListPost = ProductListPost(page++,20, subCid, orderName, orderType)
        // Captures the sort state and replace flag for this request, so the observer can compare
        // them with the state when the response arrives.
        val requestOrderName = orderName
        val requestOrderType = orderType
        val requestReplace = isChangeType
        getBinfenViewModel().productList(productListPost)
                .observe(this, Observer {
                    // Drops a response whose sort changed after it was requested. It also drops an
                    // append response that arrives after a sort tap set isChangeType, which would
                    // otherwise add old-order items or clear the flag before the new first page
                    // lands.
                    if(requestOrderName != orderName || requestOrderType != orderType || (!requestReplace && isChangeType)){
                        return@Observer
                    }
                    if(ResposeUtil.checkResult(this,it)){
                        val data = it.data
                        // On an empty page, a pending replace still clears the list so the
                        // previous order's items do not remain. loadMoreEnd then stops further
                        // load-more calls.
                        if (data == null || data.isEmpty()){
                            if(isChangeType){
                                homeProductAdapter.replaceData(ArrayList<Record>())
                                isChangeType = false
                            }
                            homeProductAdapter.loadMoreEnd()
                        }else{
                            // isChangeType is cleared once the first page of the new order has
                            // replaced the list. Later pages for the same order are appended.
                            if(isChangeType){
                                homeProductAdapter.replaceData(it.data!!)
                                isChangeType = false
                            }else{
                                homeProductAdapter.addData(it.data!!)
                            }
                            homeProductAdapter.loadMoreComplete()
                        }

                    }else{
                        // Undoes the increment from the request so the next load-more retry asks
                        // for the same page.
                        page--
                        homeProductAdapter.loadMoreFail()
                    }
                })
    }

    // Each sort change sets page and isChangeType before calling onRequestData, because that call
    // snapshots them.
    override fun onClick(v: View) {
        when(v.id){
            R.id.cd_tv_commodity -> {
                // Acts only when switching to this order from another one, and leaves orderType
                // unchanged. Tapping it again does nothing.
                if(orderName != "1"){
                    page = 1
                    isChangeType = true
                    orderName = "1"
                    onRequestData()
                    // Resets the arrows of the other two sort buttons to the neutral icon.
                    tv_price.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this,R.mipmap.p_no),null)
                    cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this,R.mipmap.p_no),null)
                    tv_price.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                    cd_tv_commodity.setTextColor(ContextCompat.getColor(this, R.color.mainColor))
                    cd_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                }
            }
            R.id.ll_sales_count -> {
                // A second tap on this button flips orderType and its arrow. A first tap keeps the
                // current orderType and draws the arrow that matches it: p_up for "1" and p_down
                // for "2".
                if(orderName == "2"){
                    if(orderType == "1"){
                        orderType = "2"
                        cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this,R.mipmap.p_down),null)
                    }else{
                        orderType = "1"
                        cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this,R.mipmap.p_up),null)
                    }
                }else{
                    orderName = "2"
                    if(orderType == "1"){
                        cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this,R.mipmap.p_up),null)
                    }else{
                        cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this,R.mipmap.p_down),null)
                    }
                }
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this,R.mipmap.p_no),null)

                tv_price.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                cd_tv_commodity.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                cd_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.mainColor))
                // Unlike the first button, this branch resets and reloads on every tap, since
                // every tap changes either orderName or orderType.
                page = 1
                isChangeType = true
                onRequestData()
            }
            R.id.cd_tv_details -> {
                // Follows the same toggle pattern for order "3", drawing the arrow on tv_price and
                // resetting the cd_tv_comment arrow.
                if (orderName == "3") {
                    if(orderType == "1"){
                        orderType = "2"
                        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this,
                                R.mipmap.p_down), null)
                    }else {
                        orderType = "1"
                        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this,
                                R.mipmap.p_up), null)
                    }
                } else {
                    orderName = "3"
                    if(orderType == "1"){
                        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this,
                                R.mipmap.p_up), null)
                    }else {
                        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this,
                                R.mipmap.p_down), null)
                    }
                }
                cd_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(this,R.mipmap.p_no),null)

                tv_price.setTextColor(ContextCompat.getColor(this, R.color.mainColor))
                cd_tv_commodity.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                cd_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.textMainColor))
                // Restarts from page 1 and marks the next result to replace the list rather than
                // append to it.
                page = 1
                isChangeType = true
                onRequestData()
            }
        }
    }


}
