/*
 * Binds each CityInfo of the location history list by writing only its name into the tv_city view.
 */
package com.pelnolin.bingfen.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.CityInfo

class LocationSelectHistoryAdapter : BaseQuickAdapter<CityInfo, BaseViewHolder> {
    constructor(layoutResId: Int, data: ArrayList<CityInfo>) : super(layoutResId, data)
    constructor(data: List<CityInfo>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: CityInfo?) {
        // A null item sets null text, which a TextView shows as empty.
        helper?.getView<TextView>(R.id.tv_city)!!.text = item?.name
    }
}
