/*
 * Shows a title-less, transparent dialog with an auto-playing XBanner carousel, one page per
 * FiveYuanDialogItem picture. Each constructor stores the item list and host activity, so onCreate
 * can build the pages and click handlers from them. A tapped page is reported to SensorsDataAPI as
 * banner_click, passed to JumpUtil.bannerClick with the activity's shared BinfenViewModel, and the
 * dialog then closes.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.FiveYuanDialogItem
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.five_yuan_dialog_item.*
import org.json.JSONObject

class FiveYuansDialog : Dialog {

    /**
     * Banner position i maps to mDialogItem[i], so this order must match the picture list built in
     * onCreate.
     */
    lateinit var mDialogItem: ArrayList<FiveYuanDialogItem>
    lateinit var mContext: Context
    lateinit var mActivity: FragmentActivity

    lateinit var binfenViewModel: BinfenViewModel

    constructor(context: Context, themeResId: Int, fiveYuanDialogItem: ArrayList<FiveYuanDialogItem>, activity: FragmentActivity) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Window features are requested here because requestWindowFeature must run before
        // setContentView in onCreate.
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mDialogItem = fiveYuanDialogItem
        mContext = context
        mActivity = activity
        // ViewModelProviders.of(activity) gives the activity-scoped instance, so the dialog shares
        // it with other users of that activity.
        binfenViewModel = ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?, fiveYuanDialogItem: ArrayList<FiveYuanDialogItem>, activity: FragmentActivity) : super(context, cancelable, cancelListener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mDialogItem = fiveYuanDialogItem
        mContext = context
        mActivity = activity
        binfenViewModel = ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)
    }

    constructor(context: Context, fiveYuanDialogItem: ArrayList<FiveYuanDialogItem>, activity: FragmentActivity) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        mDialogItem = fiveYuanDialogItem
        mContext = context
        mActivity = activity
        binfenViewModel = ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.five_yuan_dialog_item)

        iv_close.setOnClickListener {
            // addMoney is only reached when logged in; dismiss runs either way.
            if (ResposeUtil.isLogin()) {
                addMoney()
            }
            dismiss()
        }
        // Pictures are copied in item order, so picList[2] is mDialogItem[2].pic; an empty item
        // list gives an empty banner.
        var picList: ArrayList<String> = arrayListOf()
        for (item in mDialogItem) {
            picList.add(item.pic)
        }
        xbanner.setData(picList, null)
        xbanner.loadImage { _, model, view, position ->
            Glide.with(mContext).load(picList[position]).into((view as ImageView))
        }
        xbanner.setAutoPlayAble(true)
        // i is the clicked page index and is also sent as banner_rank, so the first page reports
        // 0.
        xbanner.setOnItemClickListener { _, _, _, i ->
            try {
                var obj = JSONObject()
                obj.put("current_page", "广告弹窗")
                obj.put("banner_name", mDialogItem[i].name)
                obj.put("banner_id", mDialogItem[i].id)
                obj.put("banner_rank", i)
                obj.put("url", mDialogItem[i].url)
                obj.put("banner_type", mDialogItem[i].bannerType) // banner类型
                obj.put("banner_module", mDialogItem[i].bannerModule) // banner模块
                SensorsDataAPI.sharedInstance().track("banner_click", obj)
            } catch (e: Exception) {
            }
            JumpUtil.bannerClick(mDialogItem[i].url, mDialogItem[i].configType, binfenViewModel, mActivity)

            dismiss()
        }
    }

    private fun addMoney() {

    }

}
