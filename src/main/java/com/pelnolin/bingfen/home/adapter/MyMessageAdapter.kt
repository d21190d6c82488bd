/*
 * Binds each Message to one list row: the send time goes on a SuperButton, followed by the title,
 * an optional subtitle and the content text.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.Message
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class MyMessageAdapter : BaseQuickAdapter<Message, BaseViewHolder> {

    constructor(layoutResId: Int, data: MutableList<Message>?) : super(layoutResId, data) {}

    constructor(data: MutableList<Message>?) : super( data) {}

    constructor(layoutResId: Int) : super(layoutResId) {}


    override fun convert(helper: BaseViewHolder, item: Message) {
        helper.getView<SuperButton>(R.id.sb_time).setText(item.sendTime)
        // tv_title and tv_content are resolved through cn.quanerex.quanyika.R, while sb_time and
        // tv_title2 come from this module's R. The row layout has to carry all four ids.
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_title).setText(item.title)
        // Both branches set visibility, so a recycled row that showed a subtitle before is hidden
        // again when the new item has none.
        if(item.subTitle.isNullOrEmpty()){
            helper.getView<TextView>(R.id.tv_title2).visibility=View.GONE
        }else{
            helper.getView<TextView>(R.id.tv_title2).visibility=View.VISIBLE
            helper.getView<TextView>(R.id.tv_title2).setText(item.subTitle)
        }
        helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv_content).setText(item.content)

    }

}
