/*
 * Shows one of several server-backed lists in a single RecyclerView, chosen by an integer type
 * passed through newInstance: types 1 to 3 list coupons, 4 and 5 list hot products in a two-column
 * grid, 6 to 9 list nearby discounts filtered by a keyword, and -1, the fallback when the argument
 * is absent, shows a CardViewAdapter list with pull-to-refresh off. initView builds the layout
 * manager and adapter for the type, and refreshData later routes onResume and pull-to-refresh to
 * the loader for that same type. The discount path checks location permission and location
 * services, then pages results through addData using the shared page counter. Permission results
 * and a LiveEventBus event observed in initView both re-enter getDiscountData.
 */
package com.pelnolin.bingfen.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.CardViewAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.adapter.HomeProductAdapter
import com.pelnolin.bingfen.home.product.HotProduct
import com.pelnolin.bingfen.home.product.bean.HotProductPost
import com.pelnolin.bingfen.home.widget.AutoGridLayoutManager
import com.pelnolin.bingfen.mine.coupon.adapter.CouponAdapter
import com.pelnolin.bingfen.mine.coupon.bean.CouponList
import com.pelnolin.bingfen.mine.coupon.bean.CouponPost
import com.pelnolin.bingfen.mine.coupon.bean.Record
import com.pelnolin.bingfen.periphery.DiscountAdapter
import com.pelnolin.bingfen.periphery.bean.DiscountList
import com.pelnolin.bingfen.periphery.bean.DiscountPost
import com.pelnolin.bingfen.periphery.bean.Result
import com.pelnolin.bingfen.utils.LocationUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration

class SimpleListFragment : BaseFragment() {

    var tag = false
    /**
     * Last network-provider fix read by getDiscountData; null when permission is missing or no fix
     * is cached, in which case addData sends fixed fallback coordinates.
     */
    var location: Location? = null//当前经纬度
    /**
     * Shared by the permission request in getDiscountData and the check in
     * onRequestPermissionsResult.
     */
    private val OPEN_SET_REQUEST_CODE = 1000//返回码
    lateinit var discountList: List<Result>
    private lateinit var discountAdapter: DiscountAdapter//适配器
    /**
     * Kept across loads; initProduct clears and refills this same list instead of replacing it.
     */
    var homeProductList: ArrayList<com.pelnolin.bingfen.home.product.Record> = ArrayList()
    lateinit var homeProductAdapter: HomeProductAdapter
    /**
     * Assigned a fresh list on each successful coupon load; reading it before the first load
     * throws because it is lateinit.
     */
    lateinit var listCoupons: MutableList<Record>
    private var couponAdapter: CouponAdapter? = null
    /**
     * Next discount page to request, starting at 1. addData sends the current value and increments
     * it at once; onResume and the bus observer reset it to 1.
     */
    var page = 1
    /**
     * Set by initDiscount and sent with every discount request.
     */
    var keywords = ""
    /**
     * Starts true so the first onResume loads without a check; once getDiscountData or a denial
     * sets it false, onResume re-checks both location permissions before refreshing.
     */
    var isGetPermission = true
    /**
     * Held per instance. initView assigns it from the arguments.
     */
    private var type = 0//页面类型

    /**
     * Dispatches on type; -1 or any unlisted value matches no branch, so pull-to-refresh and
     * onResume load nothing there.
     */
    private fun refreshData() {
        when (type) {
            1, 2, 3 -> getCouponData()
            4, 5 -> getExtensionData()
            6, 7, 8, 9 -> getDiscountData(false)
        }
    }

    companion object {
        /**
         * Stores type under the "type" key, which initView reads back with -1 as the fallback.
         */
        fun newInstance(type: Int): SimpleListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = SimpleListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_simple_list

    override fun onRequestData() {

    }

    private var mAdapter: CardViewAdapter? = null

    /**
     * Reloads from page 1 on every resume when logged in and permission is believed granted.
     * Because isGetPermission only returns to true here or after a grant, a user who enables
     * location in system settings gets the list reloaded on return.
     */
    override fun onResume() {
        super.onResume()
        if (!isGetPermission) {
            isGetPermission = ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (ResposeUtil.isLogin() && isGetPermission) {
            page = 1
            refreshData()
        }
    }

    /**
     * isWeiZhiBack is true only when called from the bus observer. Without either permission,
     * location is cleared and control falls through to the permission request. With permission but
     * no cached fix or with services off: services on loads with fallback coordinates; services
     * off shows the settings prompt through weizhi on a normal call, while a bus call reposts the
     * bus event after 500 ms, repeating the check until services come on.
     */
    private fun getDiscountData(isWeiZhiBack: Boolean) {
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if ((ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
                    ) && ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            location = null
            isGetPermission = false
        } else {
            isGetPermission = true
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (null == location || !LocationUtil.isLocServiceEnable(requireActivity())) {
                if (isWeiZhiBack) {
                    if (LocationUtil.isLocServiceEnable(requireActivity())) {
                        addData(keywords)
                    } else {
                        LiveEventBus.get<Any>("SimpleListFragmentLocation").postDelay("", 500)
                    }
                } else {
                    if (LocationUtil.isLocServiceEnable(requireActivity())) {
                        addData(keywords)
                    } else {
                        weizhi()
                    }

                }
                return
            }

        }
        // Reached with a null location only from the no-permission branch, because the other
        // branch returns early whenever location is null.
        if (location == null) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), OPEN_SET_REQUEST_CODE
            )

        } else {
            addData(keywords)
        }
    }

    /**
     * Replaces the discount empty view with a prompt whose button opens the system location
     * settings; discountAdapter must already be set by initDiscount.
     */
    fun weizhi() {
        val emptyView =
            layoutInflater.inflate(R.layout.empty_no_location_layout, null, false)
        emptyView.findViewById<TextView>(cn.quanerex.quanyika.R.id.tv_submit)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Request code 10 is the one onActivityResult matches.
                    startActivityForResult(intent, 10) //设置完成后返回
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

            })
        discountAdapter.setEmptyView(emptyView)
    }

    /**
     * Requests one page of 20 discounts near location, or near fixed fallback coordinates when it
     * is null. firstPage is captured before page++ so the observer knows whether to replace or
     * append: with page = 1 the request carries 1, page becomes 2, and the reply replaces the
     * list.
     */
    private fun addData(keywords: String) {
        // Closes the dialog the bus observer shows before reloading.
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
        val firstPage = page == 1
        binfenViewModel.getDiscounts(
            DiscountPost(
                "" + (location?.latitude ?: 22.579),
                "" + (location?.longitude ?: 113.857352), page++, 20, keywords
            )
        ).observe(this, Observer<BaseResult<DiscountList>> { result ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled =
                false
            if (ResposeUtil.checkResult(requireActivity(), result)) {
                // An empty or null page ends load-more. Otherwise page 1 replaces the rows, a later
                // page is appended, and the next page can be requested.
                if (result.data.results.isNullOrEmpty()) {
                    if (firstPage) {
                        discountAdapter.replaceData(ArrayList<Result>())
                    }
                    discountAdapter.loadMoreEnd()
                } else {
                    if (firstPage) {
                        discountAdapter.replaceData(result.data.results)
                    } else {
                        discountAdapter.addData(result.data.results)
                    }
                    discountAdapter.loadMoreComplete()
                }
            } else {
                // Rolls page back so the next load-more asks for the same page again.
                page--
                discountAdapter.loadMoreFail()
            }
        })

    }

    //请求授权后的返回结果
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty result array is treated as a denial.
        if (requestCode == OPEN_SET_REQUEST_CODE) {
            if (grantResults.isEmpty()) {
                XToastUtils.error("未获得位置权限")
                return
            } else {

                // Returns at the first denied entry, so both requested permissions must be granted
                // before the discount load is retried in its normal mode.
                grantResults.forEach {
                    if (it != PackageManager.PERMISSION_GRANTED) {
                        XToastUtils.error("未获得位置权限")
                        isGetPermission = false
                        return
                    } else {
                        isGetPermission = true
                    }
                }
                if (isGetPermission) {
                    getDiscountData(false)
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Only request code 10, from the settings button in weizhi, is handled; it posts an empty
     * event on the "DiscountFragmentLocation" bus key.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10 -> {
                LiveEventBus.get<Any>("DiscountFragmentLocation").post("")
            }
        }

    }

    /**
     * Sends one request with fixed arguments and no paging, so types 4 and 5 get the same data and
     * page is not touched.
     */
    private fun getExtensionData() {
        binfenViewModel.getHotProducts(HotProductPost(2, 1, 20))
            .observe(this, Observer<BaseResult<HotProduct>> { result ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled =
                    false
                if (ResposeUtil.checkResult(requireActivity(), result)) {
                    initProduct(result.data)

                }
            })
    }

    private fun initProduct(hotProduct: HotProduct) {
        // An empty or null reply leaves the previous grid as it is.
        if (hotProduct.records.isNullOrEmpty()) {
            return
        }
        // The retained list is refilled with the records, and then the whole list is handed to the
        // adapter.
        homeProductList.clear()
        homeProductList.addAll(hotProduct.records)
        homeProductAdapter.replaceData(homeProductList)
    }

    /**
     * Fetches coupons for the current type in a single request with fixed arguments, then stops
     * the refresh spinner whatever the result.
     */
    private fun getCouponData() {
        binfenViewModel.getCouponList(CouponPost(type, 1, 100))
            .observe(this, Observer<BaseResult<CouponList>> { result ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
                    false
                if (ResposeUtil.checkResult(requireActivity(), result)) {
                    listCoupons = ArrayList()
                    listCoupons.addAll(result.data.records)
                    // couponAdapter is non-null only after initCoupon, which types 1 to 3 run; the
                    // ?. call does nothing otherwise.
                    couponAdapter?.replaceData(listCoupons)

                }
            })
    }

    /**
     * Must run after the view exists, since every step uses requireView(). The refresh listener is
     * attached before type is read, but refreshData reads type only when a refresh fires.
     */
    override fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    refreshData()
                }

            })

        // -1 covers both absent arguments and a missing key.
        type = arguments?.getInt("type", -1) ?: -1
        when (type) {
            -1 -> {
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                    LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.recyclerView).context)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator =
                    DefaultItemAnimator()
                mAdapter = CardViewAdapter()
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled =
                    false
            }
            1 -> {
                initCoupon()
            }
            2 -> {
                initCoupon()
            }
            3 -> {
                initCoupon()
            }
            4 -> {
                initMakeMoney()
            }
            5 -> {
                initMakeMoney()
            }
            6 -> {
                initDiscount()
            }
            7 -> {
                initDiscount()
            }
            8 -> {
                initDiscount()
            }
            9 -> {
                initDiscount()
            }
        }
        // Observed for every type and tied to this fragment's lifecycle; each event shows the
        // loading dialog, resets to page 1 and runs the discount load in its bus mode.
        LiveEventBus.get<Any>("SimpleListFragmentLocation").observe(this, Observer {
            if (!mLoadingDialog.isShowing) {
                mLoadingDialog.show()
            }
            page = 1
            getDiscountData(true)
        })
    }

    private fun initDiscount() {
        // Each discount type 6 to 9 maps to a fixed keyword that filters every request; the else
        // branch clears it.
        when (type) {
            6 -> keywords = "美食"
            7 -> keywords = "加油"
            8 -> keywords = "购物"
            9 -> keywords = "果蔬"
            else -> keywords = ""
        }
        val layoutManager = LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.recyclerView).context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        discountAdapter = DiscountAdapter(R.layout.main_discount)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(GridDividerItemDecoration(requireActivity(), 1, 5))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = discountAdapter
        //从后台获取的荐优惠为空时，展示空布局
        val emptyView: View = layoutInflater.inflate(R.layout.empty_layout, null, false)
        discountAdapter.setEmptyView(emptyView)
        discountAdapter.setOnItemClickListener(
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val result = adapter.data[position] as Result
                JolnWebActivity.start(
                    requireActivity(),
                    result.business_url,
                    "",
                    "",
                    ""
                )
            })
        // Load-more calls getDiscountData(false), which requests the page after the last one sent.
        discountAdapter.setOnLoadMoreListener({
            getDiscountData(false)
        }, requireView().findViewById<RecyclerView>(R.id.recyclerView))

    }

    private fun initMakeMoney() {
        // Two-column grid for the product list.
        val layoutManager =
            AutoGridLayoutManager(activity, 2)

        layoutManager.setSmoothScrollbarEnabled(true)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        homeProductAdapter = HomeProductAdapter(R.layout.home_product)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(GridDividerItemDecoration(activity, 1, 12))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = homeProductAdapter
    }

    /**
     * The empty view is attached before the first coupon load, so it shows until data arrives.
     */
    private fun initCoupon() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.recyclerView).context)
        couponAdapter = CouponAdapter(R.layout.coupon_item)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(GridDividerItemDecoration(requireActivity(), 1, 10))
        //从后台获取的数据为空时，展示空布局
        val emptyView: View = layoutInflater.inflate(R.layout.empty_layout, null, false)
        couponAdapter!!.setEmptyView(emptyView)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = couponAdapter
    }

}
