/*
 * A static menu of service and policy entries. Each of five rows opens its own fixed web page in
 * JolnWebActivity, and the last row starts the account logout flow at LogoutStep1Activity. The
 * screen keeps no state and makes no requests of its own. The title bar's back image simply closes
 * it.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import kotlinx.android.synthetic.main.activity_service.*

class ServiceActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_service
    }

    companion object {
        fun start(context: Context) {
            var intent = Intent(context, ServiceActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(leftImageView: ImageView?) {
                finish()
            }

        })
        // Each page entry passes only its address. The other three arguments of
        // JolnWebActivity.start are left empty.
        stv_service.setOnClickListener {
            JolnWebActivity.start(
                this@ServiceActivity,
                "https://h5.app.example/useragreement",
                "",
                "",
                ""
            )
        }
        stv_privacy.setOnClickListener {
            JolnWebActivity.start(
                this@ServiceActivity,
                "https://h5.app.example/userPrivacy",
                "",
                "",
                ""
            )
        }
        stv_1.setOnClickListener {
            JolnWebActivity.start(
                this@ServiceActivity,
                "https://h5.app.example/falsetrading",
                "",
                "",
                ""
            )
        }
        stv_2.setOnClickListener {
            JolnWebActivity.start(
                this@ServiceActivity,
                "https://h5.app.example/handlerules",
                "",
                "",
                ""
            )
        }
        stv_3.setOnClickListener {
            JolnWebActivity.start(
                this@ServiceActivity,
                "https://h5.app.example/preventivehandle",
                "",
                "",
                ""
            )
        }
        // Starts LogoutStep1Activity without finishing this screen, so going back returns here.
        stv_logout.setOnClickListener {
            LogoutStep1Activity.start(this@ServiceActivity)
        }
    }
}
