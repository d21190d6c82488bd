/*
 * Handles the buttons of the product dialog shown when the clipboard lookup returns data. Agreeing
 * opens that item's product detail page when logged in, or the login flow otherwise. Both buttons
 * set the clipboard-shown flag to false and call sendFragmentDialogRequest. The clipboard and
 * mLastClipContent are emptied by no(), and by agree() only when the user is logged in.
 */
package com.pelnolin.bingfen

import android.content.ClipData

import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.TipsClickLisenter
import com.pelnolin.bingfen.home.bean.ClipBoardDialogBean
import com.pelnolin.bingfen.taobao.ProductDetailActivity

class ClipBoardProductListener(private val observer: ClipBoardResultObserver<*>, private val result: BaseResult<ClipBoardDialogBean>) :
    TipsClickLisenter {
    override fun agree() {
        HomeActivity.setClipboardShow(false)
        observer.activity.sendFragmentDialogRequest()
        if (ResposeUtil.isLogin()) {
            // The non-null assertions on result.data rely on ClipBoardResultObserver building this
            // listener only after it has checked that data is not null.
            ProductDetailActivity.start(
                observer.activity,
                result.data!!.goodSign,
                result.data!!.platform,
                result.data!!.productItemId
            )
            try {
                observer.activity.mLastClipContent = ""
                val mClipData = ClipData.newPlainText("Label", "")
                observer.activity.cm.setPrimaryClip(mClipData)
            } catch (e: Exception) {
            }
        } else {
            ResposeUtil.goOnkeyLogin(observer.activity)
        }
    }

    override fun no() {
        HomeActivity.setClipboardShow(false)
        observer.activity.sendFragmentDialogRequest()
        try {
            observer.activity.mLastClipContent = ""
            val mClipData = ClipData.newPlainText("Label", "")
            observer.activity.cm.setPrimaryClip(mClipData)
        } catch (e: Exception) {
        }
    }

}
