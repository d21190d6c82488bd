/*
 * Binds RecordX items into list rows. Each row shows an icon and a name plus an optional tag
 * label, or a fixed "查看更多" entry when the item's icon is "-1".
 */
package com.pelnolin.bingfen.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.vip.bean.RecordX

class VipAdapter : BaseQuickAdapter<RecordX, BaseViewHolder> {
    constructor(data: MutableList<RecordX>?) : super(data)
    constructor(layoutResId: Int, data: MutableList<RecordX>?) : super(layoutResId, data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: RecordX?) {
        // A null item leaves the recycled row showing its previous content.
        if (item!=null){
            helper.getView<ImageView>(R.id.iv).apply {
                // 图标为"-1"时显示"查看更多"入口
                if(item.icon=="-1"){
                    helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv).text="查看更多"
                    setImageResource(R.mipmap.dis_more)
                    // Every branch sets the tv_sale visibility because rows are recycled.
                    // INVISIBLE keeps the label's space in the layout.
                    helper.getView<TextView>(R.id.tv_sale).visibility= View.INVISIBLE
                }else{
                    GlideUtil.loadImage44(mContext,this,item.icon)
                    helper.getView<TextView>(cn.quanerex.quanyika.R.id.tv).text=item.name
                    // A null or empty tag, e.g. tag = "", hides the label. Any other tag is shown
                    // as its text.
                    if (item.tag.isNullOrEmpty()){
                        helper.getView<TextView>(R.id.tv_sale).visibility= View.INVISIBLE
                    }else{
                        helper.getView<TextView>(R.id.tv_sale).visibility= View.VISIBLE
                        helper.getView<TextView>(R.id.tv_sale).text=item.tag
                    }
                }
            }
        }
    }
}
