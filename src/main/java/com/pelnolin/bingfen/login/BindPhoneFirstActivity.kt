/*
 * This screen is the first step of binding a phone number. It accepts an 11-character number only
 * when the agreement checkbox is ticked, then passes the number, jumpToHome and unionId to
 * BindPhoneSecondActivity. initView registers the activity with AppManager, reads the two extras
 * that are forwarded unchanged, and then wires the listeners. A text watcher keeps the next button
 * and the clear icon tied to whether the field has text. The protocol links open in
 * JolnWebActivity, and the back paths hide the soft keyboard.
 */
package com.pelnolin.bingfen.login

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.utils.AppManager
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.gyf.barlibrary.ImmersionBar
import kotlinx.android.synthetic.main.activity_bindphone_first.*

class BindPhoneFirstActivity  : BaseActivity(),View.OnClickListener{

    // Mirrors the checkbox; it is only consulted when next is pressed.
    var isAgree = false
    // When the extras are absent, these keep their defaults of true and an empty string.
    var jumpToHome = true
    var unionId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_bindphone_first
    }



    override fun initView() {
        AppManager.getAppManager().addActivity(this)
        jumpToHome = intent.getBooleanExtra("jumpToHome", true)
        // The elvis fallback keeps unionId non-null when the extra is missing, so the forwarded
        // value is never null.
        unionId = intent.getStringExtra("unionId") ?: ""

        initListener()
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).fullScreen(false).init()
    }

    fun initListener() {
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            isAgree = isChecked
        }
        et_phone_number.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The button state follows the text on every change. Clearing the field through
                // the close icon also runs this watcher and disables the button.
                btn_next.isEnabled = charSequence.isNotEmpty()
                if (charSequence.isNotEmpty()) {
                    iv_phone_number_close.visibility = View.VISIBLE
                } else {
                    iv_phone_number_close.visibility = View.GONE
                }

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        btn_back.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        tv_user_protocol.setOnClickListener(this)
        tv_privacy_protocol.setOnClickListener(this)
        iv_phone_number_close.setOnClickListener(this)
    }

    fun hideInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null if the decor view has not been created yet; in that case
        // there is no window token to hide the keyboard from.
        val v = window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // These ids come from cn.quanerex.quanyika.R while the layout uses com.pelnolin.bingfen.R.
            // The branches match only if both give the same values.
            cn.quanerex.quanyika.R.id.btn_back -> {
                hideInput()
                finish()
            }
            cn.quanerex.quanyika.R.id.btn_next -> {
                val phone = et_phone_number.text.toString()
                // Only the length is checked, so any 11 characters pass. The length check runs
                // before the agreement check, so a short number triggers its toast first.
                if (phone.length != 11) {
                    ToastUtil.showToast(this, "您输入的手机号不正确")
                    return
                }
                if (!isAgree) {
                    ToastUtil.showToast(this, "请同意下方协议")
                    return
                }
                // This activity is not finished here, so returning from the second step comes back
                // to this screen.
                val intent = Intent(this, BindPhoneSecondActivity::class.java)
                intent.putExtra("phone", phone)
                intent.putExtra("jumpToHome", jumpToHome)
                intent.putExtra("unionId", unionId)
                startActivity(intent)
            }
            cn.quanerex.quanyika.R.id.tv_user_protocol -> JolnWebActivity.start(
                this,
                "https://h5.app.example/useragreement",
                "",
                "",
                ""
            )
            cn.quanerex.quanyika.R.id.tv_privacy_protocol -> JolnWebActivity.start(
                this,
                "https://h5.app.example/userPrivacy",
                "",
                "",
                ""
            )

            cn.quanerex.quanyika.R.id.iv_phone_number_close -> {
                // setText("") fires onTextChanged, which disables btn_next. requestFocus puts the
                // cursor back in the field.
                et_phone_number.setText("")
                et_phone_number.requestFocus()
                iv_phone_number_close.visibility = View.GONE
            }
        }
    }

     // Default back handling runs first and the keyboard is hidden afterwards, whereas btn_back
     // hides the keyboard before calling finish.
     override fun onBackPressed() {
        super.onBackPressed()
        hideInput()
    }
}
