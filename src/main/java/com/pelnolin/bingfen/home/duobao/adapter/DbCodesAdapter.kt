/*
 * Binds a list of strings, setting each one as the right-hand text of the SuperTextView with id
 * sb. The constructors only hand the layout and data to BaseQuickAdapter.
 */
package com.pelnolin.bingfen.home.duobao.adapter

import cn.quanerex.quanyika.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class DbCodesAdapter : BaseQuickAdapter<String, BaseViewHolder> {


    constructor(layoutResId: Int, data: MutableList<String>?) : super(layoutResId, data) {


    }

    constructor(data: MutableList<String>?) : super(data) {


    }

    constructor(layoutResId: Int) : super(layoutResId) {

    }

    override fun convert(helper: BaseViewHolder, item: String) {

        var view = helper.getView<SuperTextView>(R.id.sb)
        view.setRightString(item)


    }


}
