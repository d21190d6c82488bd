/*
 * Binds each CityInfo row of an alphabetical city list, setting the city name and showing a letter
 * index header only on entries flagged as the first city.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.CityInfo

class LocationSelectCityV170Adapter : BaseQuickAdapter<CityInfo, BaseViewHolder> {
    constructor(layoutResId: Int, data: ArrayList<CityInfo>) : super(layoutResId, data)
    constructor(data: List<CityInfo>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    /**
     * The else branch must hide the header explicitly, because a recycled holder may still show
     * the header from an earlier first-city row.
     */
    override fun convert(helper: BaseViewHolder, item: CityInfo) {
        //添加索引，城市的首字母
        if (item.firstCity) {
            helper.getView<TextView>(R.id.tv_pinyin).text = item.index
            helper.getView<TextView>(R.id.tv_pinyin).visibility = View.VISIBLE
        } else helper.getView<TextView>(R.id.tv_pinyin).visibility = View.GONE
        //城市名字
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_name).text = item.name
    }
}
