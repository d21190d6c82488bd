/*
 * Dismisses ShareUtil's popup on click, and throws if popupWindow is already null.
 */
package com.pelnolin.bingfen.utils

import android.view.View

internal object ShearWeChat2DismissClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        ShareUtil.popupWindow!!.dismiss()
    }
}
