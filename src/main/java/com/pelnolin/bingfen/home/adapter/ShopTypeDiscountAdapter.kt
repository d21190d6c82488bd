/*
 * Binds discount category names into a list and highlights the row whose id equals the stored
 * selection with a visible v_line and bold text. setSelectId only stores the id. Rows already on
 * screen keep their old look until they are bound again, for example after the adapter is notified
 * of a change.
 */
package com.pelnolin.bingfen.home.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.DiscountCategoriesBeanItem

class ShopTypeDiscountAdapter : BaseQuickAdapter<DiscountCategoriesBeanItem, BaseViewHolder> {

    /**
     * Selected category id. It starts at 0, so before setSelectId runs only an item whose id is 0
     * would be highlighted.
     */
    private var mId : Int = 0

    fun setSelectId(id : Int) {
        mId = id
    }

    constructor(layoutResId: Int, data: ArrayList<DiscountCategoriesBeanItem>) : super(
        layoutResId,
        data
    ) {
    }

    constructor(data: MutableList<DiscountCategoriesBeanItem>?) : super( data) {
    }

    constructor(layoutResId: Int) : super(layoutResId) {

    }

    override fun convert(helper: BaseViewHolder, item: DiscountCategoriesBeanItem) {
        helper.getView<TextView>(R.id.tv_content).apply {
            text = item.name
        }
        // Both branches reset visibility and typeface, so a recycled row never keeps the highlight
        // of a previously selected item.
        if (item.id == mId) {
            helper.getView<View>(com.pelnolin.bingfen.R.id.v_line).visibility =  View.VISIBLE
            helper.getView<TextView>(R.id.tv_content).setTypeface(null, Typeface.BOLD)
        } else {
            helper.getView<View>(com.pelnolin.bingfen.R.id.v_line).visibility =  View.GONE
            helper.getView<TextView>(R.id.tv_content).setTypeface(null, Typeface.NORMAL)
        }
    }
}
