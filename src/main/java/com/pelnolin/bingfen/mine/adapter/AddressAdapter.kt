/*
 * Binds address entries into list rows and passes row actions to a listener given at construction.
 * convert fills in the name, phone and combined address. It switches the default marker's text,
 * icon and badge on isDefault, then wires three click handlers that call the AddressListener.
 * Every constructor sets the listener, so it is ready before any row is bound.
 */
package com.pelnolin.bingfen.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.mine.bean.AddressItem

class AddressAdapter : BaseQuickAdapter<AddressItem, BaseViewHolder> {

    /**
     * Set by each constructor and read only inside the click lambdas that convert attaches.
     */
    lateinit var addressListener: AddressListener


    constructor (layoutResId: Int, data: MutableList<AddressItem>?, addressListener: AddressListener) : super(
        layoutResId,
        data
    ) {
        this.addressListener = addressListener
    }

    constructor (data: MutableList<AddressItem>?, addressListener: AddressListener) : super(data) {
        this.addressListener = addressListener
    }


    constructor(layoutResId: Int, addressListener: AddressListener) : super(layoutResId) {
        this.addressListener = addressListener
    }


    override fun convert(helper: BaseViewHolder, item: AddressItem) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        helper.getView<TextView>(R.id.tv_phone).text = item.phone
        // The two parts are joined with no separator, so "Main St" and "No. 5" show as "Main StNo.
        // 5".
        helper.getView<TextView>(R.id.tv_detail).text = "${item.address}${item.detailAddress}"
        val tvDefalt: TextView = helper.getView(R.id.tv_choose)
        // Only the string "1" counts as default, and any other value takes the else branch. Both
        // branches set the text, the left drawable and the badge visibility, so a recycled row
        // never keeps the last item's marker.
        if (item.isDefault == "1") {
            tvDefalt.text = "默认地址"
            tvDefalt.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(tvDefalt.context, R.mipmap.check_on),
                null,
                null,
                null
            )
            helper.getView<ImageView>(R.id.iv_default).visibility = View.VISIBLE
        } else {
            tvDefalt.text = "设为默认"
            tvDefalt.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(tvDefalt.context, R.mipmap.check_off),
                null,
                null,
                null
            )
            helper.getView<ImageView>(R.id.iv_default).visibility = View.GONE
        }
        // The handlers are set again on every bind and replace those of the item the row showed
        // before. adapterPosition is read when the click happens, not when the row is bound, so it
        // gives the row's current position.
        tvDefalt.setOnClickListener {
            addressListener.default(helper.adapterPosition, item)
        }
        helper.getView<ImageView>(R.id.iv_del).setOnClickListener {
            // Only the item is passed, with no position, so the handler must find the entry in the
            // data itself.
            addressListener.delete(item)
        }
        helper.getView<ImageView>(R.id.iv_edit).setOnClickListener {
            addressListener.edit(helper.adapterPosition, item)
        }
    }

    /**
     * The host screen implements this. default and edit get the adapter position as well as the
     * item, while delete gets just the item.
     */
    interface AddressListener {
        fun default(position: Int, addressItem: AddressItem)
        fun delete(addressItem: AddressItem)
        fun edit(position: Int, addressItem: AddressItem)
    }

}
