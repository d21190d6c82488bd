/*
 * Collects the reason for cancelling the account and passes it on to LogoutStep3Activity. Six
 * image buttons act as a single-choice group: onClick records the chosen number in mType, gives
 * the tapped button the chosen icon and every other button the unchosen one, and shows the
 * free-text area only for choice 6. Choices 1 to 5 map to fixed texts in mReasonHash, while choice
 * 6 sends whatever was typed. The submit click refuses to continue until a choice is made.
 * onResume and onPause register and unregister a keyboard helper tied to the submit button.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.utils.ToastUtil
import com.hyb.library.PreventKeyboardBlockUtil
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import kotlinx.android.synthetic.main.activity_logout_step2.*

class LogoutStep2Activity : BaseActivity(), View.OnClickListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    LogoutStep2Activity::class.java
                )
            )
        }

    }

    // Fixed reason texts for choices 1 to 5, filled in initView. Choice 6 has no entry here, which
    // is why submit reads the edit box for it instead.
    private var mReasonHash = hashMapOf<Int, String>()
    // Selected reason number: 0 while nothing is chosen, otherwise 1 through 6, set only in
    // onClick.
    private var mType = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_logout_step2
    }

    override fun initView() {
        mReasonHash[1] = "手机号不再使用"
        mReasonHash[2] = "安全隐私顾虑"
        mReasonHash[3] = "已有其它缤纷礼账号"
        mReasonHash[4] = "体验不好"
        mReasonHash[5] = "使用遇到困难"
        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(leftImageView: ImageView?) {
                finish()
            }
        })
        iv_reason1.setOnClickListener(this)
        iv_reason2.setOnClickListener(this)
        iv_reason3.setOnClickListener(this)
        iv_reason4.setOnClickListener(this)
        iv_reason5.setOnClickListener(this)
        iv_reason6.setOnClickListener(this)
        ed_reason.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Displays the typed length out of 100. For example, 37 characters shows 37/100.
                // This watcher only updates the counter text.
                tv_reason_hint.text = "${s.length}/100"

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        tv_submit.setOnClickListener {
            // 0 means no button has been tapped yet, so a toast asks for a reason and nothing is
            // started.
            if (mType == 0) {
                ToastUtil.showToast(this@LogoutStep2Activity, "亲，给我们一个注销的原因吧")
                return@setOnClickListener
            }
            // Passes the number and the reason text. For 6 this is the edit box content, which may
            // be empty; for 1 to 5 it is the map entry, which exists for each of those keys. This
            // screen stays open underneath.
            LogoutStep3Activity.start(
                this@LogoutStep2Activity, mType, if (mType == 6) {
                    ed_reason.text.toString()
                } else {
                    mReasonHash[mType]!!
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume and unregistered in onPause, so the helper is active only
        // while this screen is in the foreground. setBtnView hands it tv_submit.
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(tv_submit).register();
    }

    override fun onPause() {
        super.onPause()
        PreventKeyboardBlockUtil.getInstance(this).unRegister();
    }

    // Each branch sets mType, gives only the tapped button the chosen icon and sets the free-text
    // area's visibility. Because the area is visible only for button 6, switching to another
    // reason hides it again. Any text already typed stays in the box and is sent only if 6 is
    // chosen when submitting.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_reason1 -> {
                mType = 1
                iv_reason1.setImageResource(R.mipmap.ic_logout_choose)
                iv_reason2.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason3.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason4.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason5.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason6.setImageResource(R.mipmap.ic_logout_unchoose)
                rl_other_reason.visibility = View.GONE
            }
            R.id.iv_reason2 -> {
                mType = 2
                iv_reason1.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason2.setImageResource(R.mipmap.ic_logout_choose)
                iv_reason3.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason4.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason5.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason6.setImageResource(R.mipmap.ic_logout_unchoose)
                rl_other_reason.visibility = View.GONE
            }
            R.id.iv_reason3 -> {
                mType = 3
                iv_reason1.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason2.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason3.setImageResource(R.mipmap.ic_logout_choose)
                iv_reason4.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason5.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason6.setImageResource(R.mipmap.ic_logout_unchoose)
                rl_other_reason.visibility = View.GONE
            }
            R.id.iv_reason4 -> {
                mType = 4
                iv_reason1.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason2.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason3.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason4.setImageResource(R.mipmap.ic_logout_choose)
                iv_reason5.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason6.setImageResource(R.mipmap.ic_logout_unchoose)
                rl_other_reason.visibility = View.GONE
            }
            R.id.iv_reason5 -> {
                mType = 5
                iv_reason1.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason2.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason3.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason4.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason5.setImageResource(R.mipmap.ic_logout_choose)
                iv_reason6.setImageResource(R.mipmap.ic_logout_unchoose)
                rl_other_reason.visibility = View.GONE
            }
            R.id.iv_reason6 -> {
                mType = 6
                iv_reason1.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason2.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason3.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason4.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason5.setImageResource(R.mipmap.ic_logout_unchoose)
                iv_reason6.setImageResource(R.mipmap.ic_logout_choose)
                rl_other_reason.visibility = View.VISIBLE
            }
        }
    }
}
