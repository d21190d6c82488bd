/*
 * Picks which dialog HomeActivity shows for the copied text held in content, based on the lookup
 * result. A null result and a result with null data both show ClipBoardNoResultDialog, each with a
 * different listener. A result carrying data shows ClipBoardDialog wired to
 * ClipBoardProductListener. Each branch stores the dialog on the activity and sets the shared
 * clipboard-shown flag to true; the listeners set it back to false.
 */
package com.pelnolin.bingfen

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.dialog.ClipBoardDialog
import com.pelnolin.bingfen.dialog.ClipBoardNoResultDialog
import com.pelnolin.bingfen.home.bean.ClipBoardDialogBean

class ClipBoardResultObserver<T : Any?>(val activity: HomeActivity, val content: String) :
    Observer<BaseResult<ClipBoardDialogBean>> {

    override fun onChanged(result: BaseResult<ClipBoardDialogBean>?) {
        if (result == null) {
            activity.mClipBoardNoResultDialog =
                ClipBoardNoResultDialog(activity, content, ClipBoardNoResultListener(this))
            // Touching outside the dialog does not dismiss it.
            activity.mClipBoardNoResultDialog!!.setCanceledOnTouchOutside(false)
            activity.mClipBoardNoResultDialog!!.show()
            HomeActivity.setClipboardShow(true)
        } else {
            if (result.data != null) {
                activity.mClipBoardDialog = ClipBoardDialog(
                    activity,
                    result.data!!,
                    ClipBoardProductListener(this, result)
                )
                activity.mClipBoardDialog!!.setCanceledOnTouchOutside(false)
                activity.mClipBoardDialog!!.show()
                HomeActivity.setClipboardShow(true)
            } else {
                activity.mClipBoardNoResultDialog =
                    ClipBoardNoResultDialog(activity, content, ClipBoardEmptyListener(this))
                activity.mClipBoardNoResultDialog!!.setCanceledOnTouchOutside(false)
                activity.mClipBoardNoResultDialog!!.show()
                HomeActivity.setClipboardShow(true)
            }
        }
    }


}
