/*
 * Binds city search results as plain rows: the index header view is always hidden and only the
 * city name is set.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.CityInfo

class LocationSelectSearchCityV170Adapter : BaseQuickAdapter<CityInfo, BaseViewHolder> {
    constructor(layoutResId: Int, data: ArrayList<CityInfo>) : super(layoutResId, data)
    constructor(data: List<CityInfo>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: CityInfo) {
        // The header is hidden on every bind, so no row shows an index letter.
        helper.getView<TextView>(R.id.tv_pinyin).visibility = View.GONE
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_name).text = item.name
    }
}
