/*
 * Handles the two buttons of the no-result dialog shown when the clipboard lookup returns a result
 * whose data is null. Both buttons set the clipboard-shown flag to false and call
 * sendFragmentDialogRequest. Agreeing then opens a search for the clipped text, or starts the
 * login flow when the user is not logged in.
 */
package com.pelnolin.bingfen

import android.content.ClipData

import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.TipsClickLisenter
import com.pelnolin.bingfen.search.SearchActivity

class ClipBoardEmptyListener(private val observer: ClipBoardResultObserver<*>) :
    TipsClickLisenter {
    override fun agree() {
        HomeActivity.setClipboardShow(false)
        observer.activity.sendFragmentDialogRequest()
        if (ResposeUtil.isLogin()) {
            SearchActivity.start(observer.activity, observer.content)

            // After the search starts, mLastClipContent is reset and an empty plain-text clip
            // replaces the clipboard; any exception here is caught and ignored.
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
