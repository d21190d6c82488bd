/*
 * Closes ShareUtil's popup when clicked, so popupWindow must not be null at that point.
 */
package com.pelnolin.bingfen.utils

import android.view.View

internal object ShearWeChatDismissClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ShareUtil.popupWindow!!.dismiss()
    }
}
