/*
 * Handles the buttons of the no-result dialog shown when the clipboard lookup delivers a null
 * result. Agreeing sets the clipboard-shown flag to false and calls sendFragmentDialogRequest. It
 * then either searches for the clipped text and empties the clipboard, or starts login.
 */
package com.pelnolin.bingfen

import android.content.ClipData

import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.TipsClickLisenter
import com.pelnolin.bingfen.search.SearchActivity

class ClipBoardNoResultListener(private val observer: ClipBoardResultObserver<*>) :
    TipsClickLisenter {
    override fun agree() {
        HomeActivity.setClipboardShow(false)
        observer.activity.sendFragmentDialogRequest()
        if (ResposeUtil.isLogin()) {
            SearchActivity.start(observer.activity, observer.content)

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
        // Unlike agree(), every step here is inside the try, so an exception at any step skips the
        // steps after it.
        try {
            HomeActivity.setClipboardShow(false)
            observer.activity.sendFragmentDialogRequest()
            observer.activity.mLastClipContent = ""
            val mClipData = ClipData.newPlainText("Label", "")
            observer.activity.cm.setPrimaryClip(mClipData)
        } catch (e: Exception) {
        }
    }

}
