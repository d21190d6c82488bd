/*
 * Collects payout account details (account, name, ID number, phone), keeps the submit button
 * enabled only while the agreement box is ticked and the account, name and phone fields are
 * non-empty, and sends a BindPost through binfenViewModel. Callers launch it through the companion
 * start functions, which put the "isBind" and "isReturn" extras that initView reads. "isBind"
 * chooses between the update and bind requests, and "isReturn" only picks the label of the closing
 * button. A result code of "200" reveals the ll_ok panel, and any other code shows the server
 * message as an error toast.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.mine.bean.BindPost
import com.pelnolin.bingfen.utils.XToastUtils
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import kotlinx.android.synthetic.main.activity_bind_pay_accout.*

class BindPayAccoutActivity : BaseActivity(){

    // Read from the "isReturn" extra in initView and used only to pick the sb_go label; both
    // labels run the same finish() handler.
    var isReturn = false
    // Sent as the first BindPost argument in both requests and never reassigned in this class.
    var accountType = "2"



    override fun initView() {
        // This is the "isBind" extra, which defaults to false. True sends updateBindPayAccount
        // with an empty string where the ID number goes, and false sends bindPayAccount with
        // met_id's text.
        val booleanExtra = intent.getBooleanExtra("isBind", false)
        isReturn = intent.getBooleanExtra("isReturn", false)
        if (isReturn) {
            findViewById<SuperButton>(R.id.sb_go).text = "返回"
        } else {
            findViewById<SuperButton>(R.id.sb_go).text = "去提现"
        }
        findViewById<SuperTextView>(R.id.stv_title).setLeftImageViewClickListener {
            finish()
        }
        findViewById<SuperButton>(R.id.sb_go).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.sb_next).setOnClickListener {
            // Closes the keyboard before the request so the ll_ok panel or the toast is not hidden
            // behind it.
            hideInput()
            if(booleanExtra){
                // Each tap starts a new request and observes its result with this activity as
                // lifecycle owner; a null result is ignored.
                binfenViewModel.updateBindPayAccount(
                    BindPost(
                        accountType,
                        met_account.text.toString(),
                        met_name.text.toString(), "", met_phone.text.toString()
                    )
                ).observe(this, Observer { result ->
                    result ?: return@Observer
                    if (result.code == "200") {
                        findViewById<LinearLayout>(R.id.ll_ok).visibility = View.VISIBLE
                        XToastUtils.success(result.message)
                    }else{
                        XToastUtils.error(result.message)
                    }
            })

            }else{
                binfenViewModel.bindPayAccount(
                    BindPost(
                        accountType,
                        met_account.text.toString(),
                        met_name.text.toString(),
                        met_id.text.toString(),
                        met_phone.text.toString()
                    )
                ).observe(this, Observer { result ->
                    result ?: return@Observer
                    if (result.code == "200") {
                        findViewById<LinearLayout>(R.id.ll_ok).visibility = View.VISIBLE
                    }else{
                        XToastUtils.error(result.message)
                    }
            })

            }


        }


        met_account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The enable rule is checkbox ticked and the account, name and phone fields
                // non-empty; met_id is not part of it, so the bind request can go out with an
                // empty ID.
                findViewById<TextView>(R.id.sb_next).isEnabled =
                    findViewById<AppCompatCheckBox>(R.id.cb).isChecked && met_account.isNotEmpty() && met_name.isNotEmpty() && met_phone.isNotEmpty()
                // Alpha mirrors the enabled state, for example 0.5 while any of the three fields
                // is empty.
                if (findViewById<TextView>(R.id.sb_next).isEnabled) {
                    findViewById<TextView>(R.id.sb_next).alpha = 1f
                } else {
                    findViewById<TextView>(R.id.sb_next).alpha = 0.5f

                }

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }


        })

        // Repeats the same rule so that editing the name field also re-evaluates the button.
        met_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.sb_next).isEnabled =
                    findViewById<AppCompatCheckBox>(R.id.cb).isChecked && met_account.isNotEmpty() && met_name.isNotEmpty() && met_phone.isNotEmpty()
                if (findViewById<TextView>(R.id.sb_next).isEnabled) {
                    findViewById<TextView>(R.id.sb_next).alpha = 1f
                } else {
                    findViewById<TextView>(R.id.sb_next).alpha = 0.5f

                }

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }


        })

        // Repeats the same rule for the phone field; all three fields plus the checkbox must
        // trigger it, because any one can change the result.
        met_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.sb_next).isEnabled =
                    findViewById<AppCompatCheckBox>(R.id.cb).isChecked && met_account.isNotEmpty() && met_name.isNotEmpty() && met_phone.isNotEmpty()
                if (findViewById<TextView>(R.id.sb_next).isEnabled) {
                    findViewById<TextView>(R.id.sb_next).alpha = 1f
                } else {
                    findViewById<TextView>(R.id.sb_next).alpha = 0.5f

                }

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }


        })

        val cb = findViewById<AppCompatCheckBox>(R.id.cb)

        // Uses the isChecked argument in place of reading cb again. Until a field or the box
        // changes, the button keeps its initial state from the layout.
        cb.setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.sb_next).isEnabled =
                isChecked && met_account.isNotEmpty() && met_name.isNotEmpty() && met_phone.isNotEmpty()
            if (findViewById<TextView>(R.id.sb_next).isEnabled) {
                findViewById<TextView>(R.id.sb_next).alpha = 1f
            } else {
                findViewById<TextView>(R.id.sb_next).alpha = 0.5f

            }
        }


        val tvClause = findViewById<TextView>(R.id.tv_clause)

        val textPaint = tvClause.paint

        // This assignment adds underline to the paint's existing flags.
        textPaint.flags = textPaint.flags or Paint.UNDERLINE_TEXT_FLAG
        // Opens the withdrawal rules page in JolnWebActivity, passing empty strings for the three
        // remaining arguments.
        tvClause.setOnClickListener {
            JolnWebActivity.start(
                this@BindPayAccoutActivity,
                "https://app.example/withdrawRules", "", "", ""
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_pay_accout
    }

    companion object {
        /**
         * Leaves out "isReturn", so initView reads false and labels sb_go "去提现".
         */
        fun start(context: Context, bind: Boolean) {
            val intent = Intent(context, BindPayAccoutActivity::class.java)
            intent.putExtra("isBind", bind)
            context.startActivity(intent)
        }

        /**
         * Same as the two-argument start, but also sets "isReturn", and true relabels sb_go "返回".
         */
        fun start(context: Context, bind: Boolean, isReturn: Boolean) {
            val intent = Intent(context, BindPayAccoutActivity::class.java)
            intent.putExtra("isBind", bind)
            intent.putExtra("isReturn", isReturn)
            context.startActivity(intent)
        }
    }


    //隐藏键盘
    fun hideInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the window's decor view exists, so the check skips
        // hiding in that case instead of dereferencing null.
        val v = window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the keyboard whenever the screen loses the foreground, for example when the
        // rules page opens.
        hideInput()
    }

}
