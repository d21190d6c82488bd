/*
 * Closes the popup that ShareUtil currently holds when the attached view is clicked; throws if no
 * popup is stored.
 */
package com.pelnolin.bingfen.utils

import android.view.View

object ShareFriends2ClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        val mPopupWindow = ShareUtil.popupWindow
        mPopupWindow!!.dismiss()
    }
}
