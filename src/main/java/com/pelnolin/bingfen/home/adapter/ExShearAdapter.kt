/*
 * Binds product records to share rows: the name, a picture loaded through GlideUtil, and the
 * cash-back amount shown after a yuan sign. Every constructor requires a BinfenShear callback.
 * Tapping the share button hands the record's text fields to that callback, which performs the
 * actual sharing, so the adapter itself only displays data and forwards taps.
 */
package com.pelnolin.bingfen.home.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.home.product.Record
import com.pelnolin.bingfen.utils.GlideUtil
import com.xuexiang.xui.widget.imageview.RadiusImageView
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class ExShearAdapter : BaseQuickAdapter<Record, BaseViewHolder> {

    lateinit var binfenShear: BinfenShear

    interface BinfenShear {
        fun shear(
            name: String?,
            detail: String?,
            description: String?,
            platform: String?,
            productItemId: String?,
            detailHtml: String?,
            subTitle: String?
        )
    }

    constructor(
        layoutResId: Int,
        data: MutableList<Record>?,
        binfenShear: BinfenShear
    ) : super(layoutResId, data) {
        this.binfenShear = binfenShear
    }

    constructor(data: MutableList<Record>?, binfenShear: BinfenShear) : super(data) {
        this.binfenShear = binfenShear
    }

    constructor(layoutResId: Int, binfenShear: BinfenShear) : super(layoutResId) {
        this.binfenShear = binfenShear
    }

    /**
     * The lint warning is suppressed because the money text is built by string concatenation
     * rather than from a formatted resource.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Record) {
        val rivShare = helper.getView<RadiusImageView>(com.pelnolin.bingfen.R.id.stv_img)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        tvName.text = item.name
        GlideUtil.loadImage104(mContext, rivShare, item.pic!!)
        val tvMoney = helper.getView<TextView>(R.id.tv_money)
        // For example, a cashBack of 12.5 is displayed as "￥12.5".
        tvMoney.text = "￥" + item.cashBack
        val stvShare = helper.getView<SuperButton>(R.id.sb_shear)
        stvShare.setOnClickListener {
            // The fields are read from the record at tap time and passed in the parameter order
            // that BinfenShear.shear declares.
            item.let { record ->
                binfenShear.shear(
                    record.name,
                    record.detailHtml,
                    record.description,
                    record.platform,
                    record.productItemId,
                    record.detailHtml,
                    record.subTitle
                )
            }
        }
    }

}
