/*
 * Binds browse entries to rows: a bundled image chosen by the item's index, a title, a content
 * text and a "look" button. Every constructor requires a listener, and a tap on the button passes
 * the item's index back to it so the owner can decide what to show.
 */
package com.pelnolin.bingfen.home.adapter

import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.bean.ExBrowseItem
import com.xuexiang.xui.widget.imageview.RadiusImageView
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class ExBrowseAdapter : BaseQuickAdapter<ExBrowseItem, BaseViewHolder> {

    /**
     * Set by every constructor, so it is always initialized before any row is bound.
     */
    lateinit var browseLisener: BrowseLisener

    interface BrowseLisener {
        fun browse(index: Int)
    }

    constructor(
        layoutResId: Int,
        data: MutableList<ExBrowseItem>?,
        browseLisener: BrowseLisener
    ) : super(layoutResId, data) {
        this.browseLisener = browseLisener
    }

    constructor(data: MutableList<ExBrowseItem>?, browseLisener: BrowseLisener) : super(data) {
        this.browseLisener = browseLisener
    }

    constructor(layoutResId: Int, browseLisener: BrowseLisener) : super(layoutResId) {
        this.browseLisener = browseLisener
    }

    override fun convert(helper: BaseViewHolder, item: ExBrowseItem) {
        val iv1 = helper.getView<RadiusImageView>(R.id.riv)
        // Only indexes 0, 1 and 2 have images; any other index leaves the image view as it was, so
        // a recycled row keeps its earlier picture.
        when (item.index) {
            0 -> {
                iv1.setImageResource(com.pelnolin.bingfen.R.mipmap.ex_1)
            }
            1 -> {
                iv1.setImageResource(com.pelnolin.bingfen.R.mipmap.ex_2)
            }
            2 -> {
                iv1.setImageResource(com.pelnolin.bingfen.R.mipmap.ex_3)
            }
        }
        val tv1 = helper.getView<TextView>(R.id.tv_title)
        tv1.text = item.title
        val tv2 = helper.getView<TextView>(R.id.tv_content)
        tv2.text = item.content
        val sb_look = helper.getView<SuperButton>(com.pelnolin.bingfen.R.id.sb_look)
        sb_look.setOnClickListener {
            // Reports the item's own index field, not the adapter position, so entries can be
            // reordered without changing what the listener receives.
            browseLisener.browse(item.index)
        }
    }

}
