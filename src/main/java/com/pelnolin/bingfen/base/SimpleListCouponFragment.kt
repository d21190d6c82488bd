/*
 * Shows a swipe-to-refresh list of coupons of the type given at creation, or a CardViewAdapter
 * list when no type is given. newInstance puts the type into arguments, and initView reads it and
 * builds the list. onRequestData or refreshData then fetch coupons through BinfenViewModel, but
 * only while the user is logged in and the fragment is added. Each response stops the refresh
 * spinner and, if checkResult accepts it, replaces the adapter's data.
 */
package com.pelnolin.bingfen.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelnolin.bingfen.CardViewAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.adapter.HomeProductAdapter
import com.pelnolin.bingfen.mine.coupon.adapter.CouponAdapter
import com.pelnolin.bingfen.mine.coupon.bean.CouponPost
import com.pelnolin.bingfen.mine.coupon.bean.Record
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration

class SimpleListCouponFragment : BaseFragment() {
    private var mAdapter: CardViewAdapter? = null
    var tag = false
    var page = 1
    var keywords = ""
    private var couponAdapter: CouponAdapter? = null
    /**
     * Assigned only after an accepted response, so reading it before the first successful load
     * throws.
     */
    lateinit var listCoupons: MutableList<Record>

    // Held per instance. The latest initView or refreshData
    // call wins.
    private var type = 0

    companion object {

        fun newInstance(type: Int): SimpleListCouponFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = SimpleListCouponFragment()
            fragment.arguments = args
            return fragment
        }
    }
    lateinit var homeProductAdapter: HomeProductAdapter

    override fun onRequestData() {
        if (ResposeUtil.isLogin()&&isAdded) {
            getCouponData()
        }
    }


    fun refreshData(mType:Int) {
        type = mType
        onRequestData()
    }
    /**
     * Always sends CouponPost(type, 1, 100), so a pull-to-refresh repeats the same request as the
     * first load.
     */
    private fun getCouponData() {
       getBinfenViewModel()
          .getCouponList(CouponPost(type, 1, 100))
          .observe(this, Observer {
             val mSwipeRefreshLayout =
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
             // The spinner stops on every response, whether or not it is accepted.
             mSwipeRefreshLayout.isRefreshing = false
             if (ResposeUtil.checkResult(requireActivity(),it)) {
                listCoupons = ArrayList()
                listCoupons.addAll(it.data.records)
                // couponAdapter exists only for types 1 to 3, so for any other type this update
                // does nothing.
                couponAdapter?.replaceData(listCoupons)
             }
          })
    }





    override fun initView() {
        val mSwipeRefreshLayout =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        mSwipeRefreshLayout.setOnRefreshListener {
            getCouponData()
        }
        // Missing arguments or a missing key both give -1.
        type = arguments?.getInt("type", -1) ?: -1
     if (type != -1){
         // A type other than -1 and 1 to 3 leaves the RecyclerView with no layout manager or
         // adapter.
         when(type){
             1,2,3->{
                 initCoupon()
             }
         }
     }else{
         val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
         mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
         mRecyclerView.itemAnimator = DefaultItemAnimator()
         mAdapter = CardViewAdapter()
         mRecyclerView.adapter = mAdapter
         // Swipe-to-refresh is turned off only for this no-type list.
         mSwipeRefreshLayout.isEnabled = false
     }
    }
    private fun initCoupon() {
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        couponAdapter = CouponAdapter(R.layout.coupon_item)
        mRecyclerView.addItemDecoration(
           GridDividerItemDecoration(
              requireActivity(),
              1, 10
           )
        )
        // Inflated with no parent and shown by the adapter as its empty view.
        val emptyView = layoutInflater.inflate(R.layout.empty_layout, null, false)
        couponAdapter?.emptyView = emptyView
        mRecyclerView.adapter = couponAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_simple_list_coupon
    }




}
