/*
 * Closes the share popup held in ShareUtil, so popupWindow must be non-null when this is clicked.
 */
package com.pelnolin.bingfen.utils

import android.view.View

internal object ShareOnlyWxTextDismissClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ShareUtil.popupWindow!!.dismiss()
    }
}
