/*
 * Collects phone, verification code, account, activation code and password, and submits them as a
 * CardPost through the view model inherited from BaseActivity. On a "200" result it saves the
 * returned token in MyApplication and in the "binfen" shared preferences, then opens HomeActivity
 * and closes. A second button asks for a verification code for the entered phone, and starts a
 * countdown on that button only when the request succeeds. The countdown helper is created in
 * initView and recycled in onDestroy, so initView must run before the get-code button is pressed.
 */
package com.pelnolin.bingfen.card

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.MyApplication
import com.pelnolin.bingfen.card.bean.ActivationCard
import com.pelnolin.bingfen.card.bean.CardPost
import com.pelnolin.bingfen.login.bean.SendCode
import com.pelnolin.bingfen.utils.XToastUtils
import com.xuexiang.xui.utils.CountDownButtonHelper
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText
import com.xuexiang.xui.widget.textview.supertextview.SuperButton
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.data.SPUtils

class ActivationCardActivity : BaseActivity() {
    /**
     * Nullable because it only exists after initView has run; the get-code success handler
     * dereferences it.
     */
    var mCountDownHelper: CountDownButtonHelper? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_activation_card
    }

    override fun initView() {

        // The countdown is bound to the same button whose click handler starts it, and runs down
        // from 60.
        mCountDownHelper = CountDownButtonHelper(findViewById<SuperButton>(R.id.sb_get_code), 60)

        findViewById<SuperTextView>(R.id.stv_title).setLeftImageViewClickListener(object :
            SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(imageView: ImageView) {
                finish()
            }

        })
        findViewById<SuperButton>(R.id.sb_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Every field is read when the button is pressed, so each submit sends the current
                // text; an empty field is sent as an empty string, not as null.
                var phone: String? = findViewById<MaterialEditText>(R.id.met_phone).text.toString()
                var code: String? = findViewById<MaterialEditText>(R.id.met_code).text.toString()
                var account: String? =
                    findViewById<MaterialEditText>(R.id.met_account).text.toString()
                var activationCode: String? =
                    findViewById<MaterialEditText>(R.id.met_jh_code).text.toString()
                var password: String? =
                    findViewById<MaterialEditText>(R.id.met_password).text.toString()
                var cardPost = CardPost(
                    phone,
                    code,
                    account,
                    activationCode,
                    password
                )
                // The result is observed against this activity's lifecycle, so no callback runs
                // after the activity is destroyed.
                binfenViewModel.actCard(cardPost)
                    .observe(this@ActivationCardActivity, object : Observer<BaseResult<ActivationCard>> {
                        override fun onChanged(t: BaseResult<ActivationCard>?) {
                            // A null result is reported as a network error, and the return leaves
                            // onChanged before t.data is read.
                            t ?: let {
                                XToastUtils.error("网络错误")
                                return
                            }
                            // Only the exact string "200" counts as success; any other code shows
                            // the server's message instead.
                            if (t.code == "200") {
                                MyApplication.apply {
                                    setToken(t.data.token)

                                    // commit writes the token synchronously, so it is stored
                                    // before the home screen is opened.
                                    SPUtils.getSharedPreferences("binfen").edit().apply {
                                        putString("token", t.data.token)
                                        commit()
                                    }

                                    // The home screen is started first, then finish removes this
                                    // screen so Back does not return to it.
                                    HomeActivity.start(this@ActivationCardActivity)
                                    finish()
                                }
                            } else {
                                XToastUtils.error(t.message)
                            }
                        }

                    })
            }
        })
        findViewById<SuperButton>(R.id.sb_get_code).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var phone: CharSequence? = findViewById<MaterialEditText>(R.id.met_phone).text
                // Only a null or empty phone field is rejected before the request is sent.
                if (phone==null||phone.length==0) {
                    XToastUtils.error("手机号码输入有误")
                }else{
                    binfenViewModel.sendCode(SendCode(findViewById<MaterialEditText>(R.id.met_phone).text.toString(), 6)).observe(this@ActivationCardActivity,object :Observer<BaseResult<Any>>{
                        override fun onChanged(t: BaseResult<Any>?) {
                            // A null result is reported as a network error and stops the handler
                            // before t.code is read.
                            t?:let {
                                XToastUtils.error("网络错误")
                                return
                            }
                            if (t.code == "200") {
                                // The countdown starts only after a "200" reply, so a failed send
                                // leaves it idle.
                                mCountDownHelper!!.start()
                                Toast.makeText(this@ActivationCardActivity,"发送成功", Toast.LENGTH_SHORT).show()
                            }else{
                                // The failure toast appends the server's message to the fixed
                                // text.
                                Toast.makeText(this@ActivationCardActivity,"发送失败 "+t.message, Toast.LENGTH_SHORT).show()
                            }

                        }

                    })
                }
            }

        })

    }

    override fun onDestroy() {
        // The ?. call skips recycling when initView never created the helper.
        mCountDownHelper?.recycle()
        super.onDestroy()
    }

    companion object {
        /**
         * Callers open this screen through this method instead of building the Intent themselves.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ActivationCardActivity::class.java))
        }
    }


}
