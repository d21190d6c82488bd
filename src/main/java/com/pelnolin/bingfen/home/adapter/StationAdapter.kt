/*
 * Binds a station row by writing the record's city into tv_station.
 */
package com.pelnolin.bingfen.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.StationRecord

class StationAdapter : BaseQuickAdapter<StationRecord, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<StationRecord>?) : super(layoutResId, data)
    constructor(data: List<StationRecord>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

   override fun convert(helper: BaseViewHolder?, item: StationRecord?) {
       var tv_station = helper?.getView<TextView>(R.id.tv_station)
       // A null helper leaves tv_station null and the !! throws. A null item only sets null text,
       // which TextView shows as empty.
       tv_station!!.text = item?.city
    }
}
