/*
 * Shows a paged list of nearby products, filtered by a type taken from the fragment arguments.
 * initView sets up the list and load-more. It also picks an empty view based on location
 * permission and the location service. A full reload from page 1 is started by onResume, by an Int
 * posted on the event bus, or by a granted permission result. getProductByType builds each request
 * from the station id and coordinates held in DiscountV150Fragment's companion, then replaces or
 * appends rows. Load-more advances pageIndex before the request and rolls it back when that page
 * fails.
 */
package com.pelnolin.bingfen.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.LocationProductAdapter
import com.pelnolin.bingfen.home.bean.LocationProductPost
import com.pelnolin.bingfen.home.bean.LocationProductRecord
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.LocationUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fm_discount_item.*

class DiscountItemFragment : BaseFragment() {
    // Read from arguments; values 1, 2 and 3 each switch on one filter flag in the request, and
    // any other value leaves all three at 0.
    private var type = 0
    // One-based page number: reset to 1 before every full reload, and incremented by load-more.
    private var pageIndex = 1
    private lateinit var locationProductAdapter: LocationProductAdapter
    // Gates the reload in onResume; set in initView from the permission and service check and
    // updated by the permission result for code 1000.
    var isGetPermission = true

    override fun getLayoutId(): Int {
        return R.layout.fm_discount_item
    }

    override fun onRequestData() {
    }

    override fun initView() {
        rv_list.layoutManager = LinearLayoutManager(requireActivity())
        rv_list.setHasFixedSize(true)
        rv_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Adds a 10dp gap below every row.
                outRect.bottom = DimenUtil.dp2px(requireActivity(), 10F)
            }
        })
        locationProductAdapter =
            LocationProductAdapter(R.layout.adapter_fm_discount_item)
        rv_list.adapter = locationProductAdapter
        // A missing bundle or key yields 0, so the request carries no filter flag.
        type = arguments?.getInt("type", 0) ?: 0
        locationProductAdapter.setOnLoadMoreListener(object :
            BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Advanced before the request; getProductByType captures this value and steps it
                // back if the page fails.
                pageIndex++
                getProductByType()
            }
        }, rv_list)
        // Since && binds tighter than ||, this reads as (neither fine nor coarse granted) OR
        // service disabled: either permission alone is enough, but a disabled location service
        // always shows the no-location view.
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED || !LocationUtil.isLocServiceEnable(
                requireActivity()
            )
        ) {
            isGetPermission = false
            val view = layoutInflater
                .inflate(R.layout.empty_no_location_layout, null, false)
            view.findViewById<TextView>(cn.quanerex.quanyika.R.id.tv_submit).setOnClickListener {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Request code 10 is handled in onActivityResult when the settings screen returns.
                startActivityForResult(intent, 10)
            }
            locationProductAdapter.emptyView = view

        } else {
            isGetPermission = true
            val view = layoutInflater
                .inflate(R.layout.empty_layout, null, false)
            locationProductAdapter.emptyView = view
        }
        // Any exception from the cast or the launch is caught and ignored, so such a click does
        // nothing.
        locationProductAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                val lp = adapter.getItem(position) as LocationProductRecord
                JolnWebActivity.start(
                    requireActivity(),
                    "https://h5.example/zhoubianDetails?id="+lp.id
                )
            }catch (e:Exception){

            }

        }
        // Bound to this fragment's lifecycle; only an Int payload triggers a reload from page 1,
        // and other payload types are ignored.
        LiveEventBus.get<Any>("DiscountItemFragment")
            .observe(this, Observer {
                if (it is Int) {
                    pageIndex = 1
                    rv_list.removeAllViews()
                    val view = layoutInflater
                        .inflate(R.layout.empty_layout, null, false)
                    // Replaces a no-location empty view with the generic one before reloading.
                    locationProductAdapter.emptyView = view
                    getProductByType()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Needs both login and the permission flag, so a fragment showing the no-location view
        // does not reload here until that flag becomes true.
        if (ResposeUtil.isLogin() && isGetPermission) {
            pageIndex = 1
            rv_list.removeAllViews()
            val view = layoutInflater
                .inflate(R.layout.empty_layout, null, false)
            locationProductAdapter.emptyView = view
            getProductByType()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // For code 1000 the first denied entry sets the flag false and stops the loop; only when
        // every entry is granted does page 1 load. An empty results array changes nothing.
        when (requestCode) {
            1000 -> {
                if (grantResults.isNotEmpty()) {
                    for (i in grantResults) {
                        if (i == PackageManager.PERMISSION_GRANTED) {
                            isGetPermission = true
                        } else {
                            isGetPermission = false
                            break
                        }
                    }
                    if (isGetPermission) {
                        pageIndex = 1
                        getProductByType()
                    }
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // back from the location settings screen
            10 -> {
                // The result code is not checked, so this posts whether or not the user turned
                // location on.
                LiveEventBus.get<Any>("DiscountFragmentLocation")
                    .post("")
            }
        }
    }

    private fun getProductByType() {
        // Station id 0 means no station is set yet, and no request is sent.
        if (DiscountV150Fragment.mCurrentStationID == 0) {
            return
        }
        // Only one flag is set per type; for example, type 2 sends (0, 1, 0).
        var Delicious = 0
        var hotel = 0
        var groupon = 0
        when (type) {
            1 -> {
                Delicious = 1
            }
            2 -> {
                hotel = 1
            }
            3 -> {
                groupon = 1
            }
        }
        // Captured so the observer knows which page this reply belongs to, even if pageIndex
        // changes before it arrives.
        val requestPage = pageIndex
        // Asks for 20 items per page, with coordinates from DiscountV150Fragment's companion.
        getBinfenViewModel().getProductByCityID(
            LocationProductPost(
                DiscountV150Fragment.mCurrentStationID,
                Delicious,
                hotel,
                groupon,
                requestPage,
                20,
                DiscountV150Fragment.longitude,
                DiscountV150Fragment.latitude
            )
        ).observe(this, Observer {
            if (ResposeUtil.checkResult(requireActivity(), it)) {
                // Page 1 replaces all rows, and later pages append.
                if (requestPage == 1) {
                    locationProductAdapter.replaceData(it.data.records)
                } else {
                    locationProductAdapter.addData(it.data.records)
                }
                // Only an empty page ends load-more; a short but non-empty page still lets another
                // load-more be requested.
                if (it.data.records.isEmpty()) {
                    locationProductAdapter.loadMoreEnd()
                } else {
                    locationProductAdapter.loadMoreComplete()
                }
            } else if (requestPage > 1) {
                if (pageIndex == requestPage) {
                    pageIndex--
                }
                locationProductAdapter.loadMoreFail()
            }
        })
    }

    companion object {
        /**
         * Passes the type through the arguments bundle, where initView reads it.
         */
        fun newInstance(type: Int): DiscountItemFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = DiscountItemFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
