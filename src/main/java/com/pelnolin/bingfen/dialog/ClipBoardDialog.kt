/*
 * Shows a product from a ClipBoardDialogBean and asks the user to accept or decline it. The
 * product details are its image, name, cashback, sales count, final price and struck-through
 * current price. The constructors only prepare the window and store the bean and listener; no view
 * is touched until onCreate inflates dialog_clipboard and binds them. Both buttons close the
 * dialog and then report the choice through TipsClickLisenter: cancel calls no() and submit calls
 * agree().
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.ClipBoardDialogBean

class ClipBoardDialog : Dialog {
    /**
     * Non-null and assigned by every constructor. The click handlers in onCreate call it after
     * dismissing.
     */
    var tipsClickLisenter: TipsClickLisenter
    /**
     * Marked lateinit, but every constructor assigns it, so onCreate can read it without an
     * uninitialised-property failure.
     */
    lateinit var clipBoardBean: ClipBoardDialogBean

    constructor(context: Context, clipBoardBean: ClipBoardDialogBean, tipsClickLisenter: TipsClickLisenter) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.clipBoardBean = clipBoardBean
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(context: Context, themeResId: Int, clipBoardBean: ClipBoardDialogBean, tipsClickLisenter: TipsClickLisenter) : super(
        context,
        themeResId
    ) {
        // Must come before setContentView in onCreate, since feature requests are refused once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.clipBoardBean = clipBoardBean
        this.tipsClickLisenter = tipsClickLisenter
    }

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
        clipBoardBean: ClipBoardDialogBean,
        tipsClickLisenter: TipsClickLisenter
    ) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        this.clipBoardBean = clipBoardBean
        this.tipsClickLisenter = tipsClickLisenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_clipboard)
        val options = RequestOptions()
        // CenterCrop runs first, and RoundedCorners then applies a 6-pixel radius. The rounding
        // therefore follows the cropped bounds rather than the source image's.
        options.transform(MultiTransformation(CenterCrop(), RoundedCorners(6)))
        Glide.with(context).load(clipBoardBean.pic).apply(options).into(findViewById<ImageView>(R.id.iv_shop))
        // 商品名
        findViewById<TextView>(R.id.tv_shop_name).text = clipBoardBean.name
        // 折扣金额
        findViewById<TextView>(R.id.tv_discount_money).text = "¥${clipBoardBean.cashBack}"
        // 已销售
        findViewById<TextView>(R.id.tv_sale_count).text = "已售${clipBoardBean.sale}"
        // Unlike the other amounts, this value is shown as its raw toString form with no currency
        // sign.
        findViewById<TextView>(R.id.tv_final_price).text = clipBoardBean.finalPrice.toString()
        // 现价
        findViewById<TextView>(R.id.tv_current_price).text = "¥${clipBoardBean.currentPrice}"
        // 现价加中划线
        findViewById<TextView>(R.id.tv_current_price).paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            tipsClickLisenter.no()
        }
        // The dialog is dismissed before the callback, so the listener runs while the dialog is
        // already closing.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            dismiss()
            tipsClickLisenter.agree()
        }
    }
}
