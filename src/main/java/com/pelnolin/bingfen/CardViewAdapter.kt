/*
 * Recycler adapter over NewInfo items, built empty or from a collection or an array, that inflates
 * cardview_item for every view type.
 */
package com.pelnolin.bingfen

import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class CardViewAdapter : BaseRecyclerAdapter<NewInfo> {
    constructor() : super()

    constructor(list: Collection<NewInfo>?) : super(list)

    constructor(data: Array<NewInfo>?) : super(data)

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: NewInfo?) {
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.cardview_item
    }

}
