/*
 * Static helpers for the membership-card check. One reads the stored user record to see whether a
 * card number exists; the other shows a NoCardDialog whose two buttons each open a web page
 * through JolnWebActivity.
 */
package com.pelnolin.bingfen.dialog

import android.content.Context
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.xuexiang.xutil.data.SPUtils

class DialogUtil {

    companion object {

        /**
         * Returns false when no userInfo object is stored under the binfen preferences, or when
         * its cardNumber is null or empty. It returns true only for a saved non-empty card number.
         */
        fun checkNumber(): Boolean {

            val userInfo =
                SPUtils.getObject(
                    SPUtils.getSharedPreferences("binfen"),
                    "userInfo",
                    UserInfo::class.java
                )

            var cardNo = userInfo?.cardNumber ?: ""

            return cardNo.isNotEmpty()
        }


        fun showNoCardDialog(context: Context) {
            NoCardDialog(context,
                object : NoCardDialog.NoCardDialogListener {
                    override fun sbJihuo() {
                        JolnWebActivity.start(
                            context,
                            "https://h5.app.example/innerActivationFill",
                            "", "", ""
                        )
                    }

                    override fun sbBanka() {

                        JolnWebActivity.start(
                            context,
                            "https://h5.app.example/bfVirtualPrivilege",
                            "", "", ""
                        )

                    }
                }).show()
        }
    }


}
