/*
 * Shows each Record as an image tile in a grid and sends taps through JumpUtil.bannerClick,
 * passing the record's url and configType with a BinfenViewModel and the hosting activity.
 * GlideUtil loads the image from the record's pic, which must be non-null.
 */
package com.pelnolin.bingfen.signin.adapter

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.seckill.bean.Record
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel

class PointCashMiddleGridAdapter : BaseQuickAdapter<Record, BaseViewHolder> {
    /**
     * Only the activity constructor sets this field and binfenViewModel, getting the view model
     * scoped to that activity. Both are read when an image is tapped.
     */
    lateinit var mActivity: FragmentActivity
    lateinit var binfenViewModel: BinfenViewModel

    constructor(layoutResId: Int, activity: FragmentActivity) : super(layoutResId) {
        mActivity = activity
        binfenViewModel = ViewModelProviders.of(activity).get(BinfenViewModel::class.java)
    }

    constructor(layoutResId: Int, data: MutableList<Record>?) : super(layoutResId, data)
    constructor(data: MutableList<Record>?) : super(data)

    override fun convert(helper: BaseViewHolder?, item: Record?) {
        var iv_middle = helper?.getView<ImageView>(R.id.iv_middle)
        GlideUtil.loadImage172_105(mContext, iv_middle!!, item?.pic!!)

        var iv_middle_gird = helper?.getView<ImageView>(R.id.iv_middle)
        iv_middle_gird!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                JumpUtil.bannerClick(item?.url, item!!.configType, binfenViewModel, mActivity)
            }

        })
    }
}
