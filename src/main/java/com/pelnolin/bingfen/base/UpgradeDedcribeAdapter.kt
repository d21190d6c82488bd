/*
 * Fills one row per string of the list, putting the text into that row's tv_describe TextView
 * through BaseQuickAdapter's convert callback; each constructor only passes layout and data to the
 * base class.
 */
package com.pelnolin.bingfen.base

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R

class UpgradeDedcribeAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    constructor(layoutResId: Int, data: List<String>?) : super(layoutResId, data)
    constructor(data: List<String>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    /**
     * Runs once for each bound row, so the row layout must contain a TextView with id tv_describe.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_describe).text = item
    }
}
