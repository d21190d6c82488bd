/*
 * Shows a title and message passed by the caller, and on confirm closes and asks the hosting
 * activity for READ_PHONE_STATE. Both constructors cast the context to FragmentActivity and fetch
 * the activity-scoped BinfenViewModel, so the dialog must be created from a FragmentActivity.
 */
package com.pelnolin.bingfen.signin.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.viewmodel.BinfenViewModel

class RequestIMEIDialog: Dialog{
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // A context that is not a FragmentActivity, such as an application context, throws
        // ClassCastException here.
        mActivity = context as FragmentActivity
        binfenViewModel = ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)
    }

    lateinit var mActivity: FragmentActivity
    private var mTitle = ""
    private var mContent = ""
    lateinit var binfenViewModel: BinfenViewModel

    constructor(context: Context, title: String, content: String) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        mActivity = context as FragmentActivity
        mTitle = title
        mContent = content
        // ViewModelProviders.of(mActivity) returns the same BinfenViewModel instance that other
        // code using this activity gets.
        binfenViewModel = ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_request_imei)

        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = mTitle

        val tv_content = findViewById<TextView>(R.id.tv_content)
        tv_content.text = mContent

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The request is made through the activity, so the user's answer arrives in the
            // activity's onRequestPermissionsResult rather than in this dialog.
            dismiss()
            // 6666 is the permission request code
            mActivity.requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE),6666)
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

    }

}
