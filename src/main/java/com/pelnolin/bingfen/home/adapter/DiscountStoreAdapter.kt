/*
 * Binds discount store items to list rows, showing the name and address and wiring two taps. The
 * map tap opens the map detail screen with the store's coordinates. The call tap either dials the
 * store or, without the call permission, posts an event on the "DiscountMap" bus channel. Any
 * exception while binding is caught and dropped, so the rest of that row's views stay unbound.
 */
package com.pelnolin.bingfen.home.adapter

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.DiscountMapDetailActivity
import com.pelnolin.bingfen.home.bean.DiscountStoreBeanItem
import com.jeremyliao.liveeventbus.LiveEventBus

class DiscountStoreAdapter : BaseQuickAdapter<DiscountStoreBeanItem, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<DiscountStoreBeanItem>?) : super(
        layoutResId,
        data
    )

    constructor(data: MutableList<DiscountStoreBeanItem>?) : super(data)

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: DiscountStoreBeanItem?) {

        try {
            val tvStoreName = helper?.getView<TextView>(R.id.tv_store_name)!!
            tvStoreName.text = item?.name
            val tvStoreAddress = helper.getView<TextView>(R.id.tv_store_address)!!
            tvStoreAddress.text = item?.address
            val llMap = helper.getView<LinearLayout>(R.id.ll_map)!!
            llMap.setOnClickListener {
                // The item's coordinates and address are read when the map area is tapped, not
                // when the row is bound.
                DiscountMapDetailActivity.start(
                    mContext,
                    item!!.latitude!!,
                    item.longitude!!,
                    item.address ?: ""
                )
            }
            val llCallPhone = helper.getView<LinearLayout>(R.id.ll_call_phone)!!
            llCallPhone.setOnClickListener {
                // Without the call permission, ask the map screen to request it
                if (ActivityCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The posted value carries no data; listeners on the channel react only to the
                    // event itself.
                    LiveEventBus.get<Any>("DiscountMap").post("")
                } else {
                    // ACTION_CALL starts the call without going through the dialer, which is why
                    // the permission check above has to pass first.
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse("tel:" + item?.phoneNumber)
                    mContext.startActivity(intent)
                }
            }
        } catch (e: Exception) {

        }


    }
}
