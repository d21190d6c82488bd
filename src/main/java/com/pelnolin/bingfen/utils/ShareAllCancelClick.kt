/*
 * Click handler that only closes the share popup currently held in ShareUtil.
 */
package com.pelnolin.bingfen.utils

import android.view.View

internal object ShareAllCancelClick : View.OnClickListener {
    override fun onClick(v: View) {
        ShareUtil.popupWindow!!.dismiss()
    }
}
