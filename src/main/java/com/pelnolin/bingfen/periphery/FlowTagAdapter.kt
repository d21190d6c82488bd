package com.pelnolin.bingfen.periphery

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter

/**
 * Tags of a FlowTagLayout, one small outlined label per string (the shop categories of the
 * nearby-discount list).
 */
class FlowTagAdapter(context: Context) : BaseTagAdapter<String, TextView>(context) {

    override fun newViewHolder(convertView: View): TextView {
        return convertView.findViewById(R.id.tv_flow_tag)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_flow_tag
    }

    override fun convert(holder: TextView, item: String, position: Int) {
        holder.text = item
    }
}
