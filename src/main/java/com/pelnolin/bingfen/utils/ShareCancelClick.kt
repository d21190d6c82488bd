/*
 * Click handler that only closes the share popup currently held in ShareUtil.
 */
package com.pelnolin.bingfen.utils

import android.view.View

internal object ShareCancelClick : View.OnClickListener {
    override fun onClick(view: View) {
        ShareUtil.popupWindow!!.dismiss()
    }
}
