/*
 * Shows one destination on a Baidu map view and lets the user hand it to an installed navigation
 * app. start() writes the coordinates and address as intent extras, and initView() reads them once
 * into fields. The popup's click handlers later read those fields to build each app's route URL.
 * The navigation button checks three package names, and showMapListPop() shows only the matching
 * rows in a bottom popup that is built once, reused, and dims the window while open.
 */
package com.pelnolin.bingfen.home

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.utils.Utils
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class DiscountMapDetailActivity : BaseActivity() {

    companion object {
        /**
         * Callers should use this entry point; the extra keys here must match the ones initView()
         * reads, or the screen falls back to 0.0, 0.0 and an empty address.
         */
        fun start(context: Context, latitude: Double, longitude: Double, address: String) {
            val intent = Intent(context, DiscountMapDetailActivity::class.java)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra("address", address)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_discount_map_detail
    }

    private var latitude = 0.0
    private var longitude = 0.0
    private var address = ""


    override fun initView() {
        findViewById<SuperTextView>(R.id.stv_title).setLeftImageViewClickListener {
            finish()
        }
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)
        address = intent.getStringExtra("address") ?: ""
        findViewById<TextView>(R.id.tv_location).text = address

        val baiduMap = findViewById<MapView>(R.id.mapview).map
        // The my-location layer stays off, so the destination marker added below is the only point
        // drawn.
        baiduMap.isMyLocationEnabled = false
        val latLng = LatLng(latitude, longitude)
        val icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_location)
        val option = MarkerOptions()
            .position(latLng)
            .icon(icon)
        // Each findViewById call here returns the same MapView, so the marker and the recentering
        // go to the same map as baiduMap above.
        findViewById<MapView>(R.id.mapview).map.addOverlay(option)
        findViewById<MapView>(R.id.mapview).map.setMapStatus(
            MapStatusUpdateFactory.newLatLng(
                latLng
            )
        )
        // Install state is checked on every tap, so an app installed or removed while the screen
        // is open is picked up; the local baiduMap here is a Boolean that shadows the map object
        // above.
        findViewById<ImageView>(R.id.iv_map_navigation).setOnClickListener {
            val qqMap = Utils.checkHasInstalledApp(this, "com.tencent.map")
            val gaodeMap = Utils.checkHasInstalledApp(this, "com.autonavi.minimap")
            val baiduMap = Utils.checkHasInstalledApp(this, "com.baidu.BaiduMap")
            showMapListPop(qqMap, gaodeMap, baiduMap)
        }
    }


    /**
     * The popup is created on first use and kept for the activity's life; popupView is its
     * inflated content, whose rows are looked up on every show.
     */
    private var popupWindow: PopupWindow? = null
    private var popupView: View? = null
    private fun showMapListPop(
        tencentmap: Boolean,
        alimap: Boolean,
        baidumap: Boolean
    ) {
        // If no supported app is installed, a toast is shown and no popup opens.
        if (!tencentmap && !alimap && !baidumap) {
            ToastUtil.showToast(this, "未检测到地图程序，请安装地图程序再试!")
            return
        }

        if (popupWindow == null) {
            popupView =
                View.inflate(this, R.layout.popup_map_list, null)
            popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popupWindow!!.animationStyle = R.anim.pop_enter_anim
        }
        // Visibility and listeners are set again on each call because the popup is reused and the
        // install flags may differ from the last show.
        popupView!!.run {

            val ll_tencentmap = findViewById<LinearLayout>(R.id.ll_tencentmap)
            val ll_alimap = findViewById<LinearLayout>(R.id.ll_alimap)
            val ll_baidumap = findViewById<LinearLayout>(R.id.ll_baidumap)
            ll_tencentmap.visibility = if (tencentmap) View.VISIBLE else View.GONE
            ll_alimap.visibility = if (alimap) View.VISIBLE else View.GONE
            ll_baidumap.visibility = if (baidumap) View.VISIBLE else View.GONE
            ll_tencentmap.setOnClickListener {
                // Dismissing first runs the dismiss listener, which restores the window alpha
                // before the map app is launched.
                popupWindow!!.dismiss()
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val url =
                    StringBuilder()
                url.append("qqmap://map/routeplan?type=drive")
                // The address is percent-encoded so characters such as & or a space cannot break
                // the query; for example "A&B" becomes "A%26B".
                url.append("&to=").append(Uri.encode(address))
                url.append("&tocoord=").append(latitude).append(",")
                    .append(longitude)
                url.append("&referer=")
                    .append("YOUR_TENCENT_MAP_KEY")
                intent.data = Uri.parse(url.toString())
                startActivity(intent)
            }

            //启动高德地图    导航
            ll_alimap.setOnClickListener {
                popupWindow!!.dismiss()
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val url =
                    StringBuilder()
                url.append("amapuri://route/plan/?dlat=").append(latitude)
                url.append("&dlon=").append(longitude)
                url.append("&dname=").append(Uri.encode(address))
                url.append("&dev=0&t=0")
                intent.data = Uri.parse(url.toString())
                startActivity(intent)
            }


            //启动百度地图   导航
            ll_baidumap.setOnClickListener {
                popupWindow!!.dismiss()
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val url =
                    "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude +
                            "|name:" + Uri.encode(address) + "&mode=driving"
                intent.data = Uri.parse(url)
                startActivity(intent)
            }

            val tv_cancel = findViewById<TextView>(cn.quanerex.quanyika.R.id.tv_cancel)
            tv_cancel.setOnClickListener { popupWindow!!.dismiss() }

        }


        // Full window alpha comes back whenever the popup closes, whether by a row tap, cancel, an
        // outside touch or back.
        popupWindow!!.setOnDismissListener { backgroundAlpha(1f) }

        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        popupWindow!!.isFocusable = true
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow!!.isOutsideTouchable = true

        // An open popup is dismissed before it is shown again, which resets alpha to 1 through the
        // listener.
        if (popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
        popupWindow!!.showAtLocation(
            findViewById<RelativeLayout>(R.id.rl_all),
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )
        // The dimming runs after showAtLocation, so the dismiss above cannot undo it.
        backgroundAlpha(0.5f)
    }


    fun backgroundAlpha(bgAlpha: Float) {
        // The attributes are read, changed and assigned back, because the new alpha only takes
        // effect when the window's attributes are set again.
        val lp = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }

    /**
     * The MapView needs the activity's lifecycle calls forwarded to it in onResume, onPause and
     * onDestroy.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapview).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapview).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapview).onDestroy()
    }


}
