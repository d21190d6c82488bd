/*
 * Full-screen DialogFragment that offers SMS and WeChat sign-in and reports each choice to a
 * LoginDialogClick held by the fragment. onCreateView inflates the view and initView wires its
 * three tappable views. onStart then stretches the window to fill the screen over a transparent
 * background. Only the close icon shuts the dialog; the two login choices just notify the
 * listener.
 */
package com.pelnolin.bingfen.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.pelnolin.bingfen.R

class LoginDialog : DialogFragment {

    interface LoginDialogClick {
        fun smsLogin()
        fun wechatLogin()
        fun onDismiss()
    }


    lateinit var loginDialogClick: LoginDialogClick

    constructor(loginDialogClick: LoginDialogClick) : super() {

        this.loginDialogClick = loginDialogClick
    }

    // The system recreates the dialog (rotation, process restore) with this constructor; as the
    // host's listener can't come back with it, the recreated dialog closes.
    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This can run while the host is being restored, after state was saved, when a plain
        // dismiss would throw; dismissAllowingStateLoss avoids that.
        if (!this::loginDialogClick.isInitialized) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogView: View? =
            LayoutInflater.from(activity).inflate(R.layout.login_dialog_layout, container, false)
        initView(dialogView)
        return dialogView
    }

    private fun initView(inflate: View?) {
        inflate?.findViewById<ImageView>(R.id.iv_delete)?.setOnClickListener {
            // The dialog is dismissed first, then the listener is told, so the listener runs while
            // the dialog is already closing.
            dismiss()
            loginDialogClick.onDismiss()
        }
        inflate?.findViewById<LinearLayout>(R.id.ll_wechat_login)?.setOnClickListener {
            loginDialogClick.wechatLogin()
        }
        inflate?.findViewById<Button>(R.id.bt_sms_login)?.setOnClickListener {
            loginDialogClick.smsLogin()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists only after onCreateDialog, so sizing happens here.
        // MATCH_PARENT on both sides plus a transparent background lets the layout cover the whole
        // screen.
        val window = dialog!!.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.setAttributes(layoutParams)
        }

    }

}
