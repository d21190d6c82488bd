/*
 * The final account-cancellation screen. It takes the cancel type and reason passed through start,
 * shows the stored phone masked, sends an SMS code on request and submits the code the user types.
 * A successful code request starts a 60-second countdown on the send button, driven by mHandler.
 * mSaveTime also serves as the idle flag whenever it holds 60. Type, reason and code go to the
 * server in one request; on success, a tips dialog's click wipes the "binfen" preferences, opens
 * HomeActivity and closes this screen. A failed answer to either request shows the returned
 * message as a toast.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.pelnolin.bingfen.HomeActivity
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseClickListener
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.dialog.LogoutTipsDialog
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.mine.bean.UserLogoutPost
import com.pelnolin.bingfen.utils.ToastUtil
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.data.SPUtils
import kotlinx.android.synthetic.main.activity_logout_step3.*

class LogoutStep3Activity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_logout_step3
    }

    companion object {
        /**
         * initView reads back the "type" and "reason" extras. A missing type becomes 1 and a
         * missing reason becomes an empty string.
         */
        fun start(context: Context, type: Int, reason: String) {
            var intent = Intent(context, LogoutStep3Activity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("reason", reason)
            context.startActivity(intent)
        }
    }

    private var mType = 1
    private var mReason = ""
    // Seconds left on the resend countdown. A value of 60 means no countdown is running, and the
    // send button's click checks for that.
    private var mSaveTime = 60
    // Each message 0 is one tick: 60 becomes 59, the button shows "59s" and the next tick is
    // queued a second later. When the decrement reaches 0, the button gets its red "发送验证码" style
    // back and mSaveTime returns to 60, so a new code can be requested.
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                0 -> {
                    mSaveTime--
                    if (mSaveTime > 0) {
                        tv_send_sms.setBackgroundResource(R.drawable.border_cccccc_3_5)
                        tv_send_sms.text = "${mSaveTime}s"
                        tv_send_sms.setTextColor(Color.parseColor("#cccccc"))
                        sendEmptyMessageDelayed(0, 1000)
                    } else {
                        tv_send_sms.setBackgroundResource(R.drawable.border_e12f46_3_5)
                        tv_send_sms.setTextColor(Color.parseColor("#e12f46"))
                        tv_send_sms.text = "发送验证码"
                        mSaveTime = 60
                    }
                }
            }
        }
    }

    override fun initView() {

        mType = intent.getIntExtra("type", 1)
        mReason = intent.getStringExtra("reason") ?: ""
        // Reads the user cached as "userInfo" in the "binfen" preferences. If the user or phone is
        // null, the hint keeps its layout text. Otherwise the phone must have at least 11
        // characters; characters 1–3 and 8–11 are kept, so "abcdefghijk" shows as "abc****hijk".
        var userInfo = SPUtils.getObject(
            SPUtils.getSharedPreferences("binfen"),
            "userInfo",
            UserInfo::class.java
        ) as UserInfo?
        userInfo?.phone?.let { phone ->
            tv_sms_hint.setText(
                "请输入${phone.substring(0, 3)}****${phone.substring(
                    7,
                    11
                )}收到的短信验证码"
            )
        }

        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(leftImageView: ImageView?) {
                finish()
            }

        })

        ed_sms_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Keeps the clear icon and the submit button in step with the field: both are off
                // while it is empty and on otherwise.
                if (s!!.isEmpty()) {
                    iv_close.visibility = View.GONE
                    tv_submit.setBackgroundResource(R.drawable.shape_999999_6)
                    tv_submit.isEnabled = false
                } else {
                    iv_close.visibility = View.VISIBLE
                    tv_submit.setBackgroundResource(R.drawable.shape_e12f46_6)
                    tv_submit.isEnabled = true
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        iv_close.setOnClickListener {
            // Emptying the field fires the watcher above, which hides this icon and disables
            // submit again.
            ed_sms_code.setText("")
        }

        tv_send_sms.setOnClickListener {
            // Ignores taps while a countdown runs, so only one chain of tick messages exists at a
            // time.
            if (mSaveTime == 60) {
                sendSMS();
            }
        }

        tv_submit.setOnClickListener {
            val smsCode = ed_sms_code.text.toString()
            // Checks for empty input again here, even though the watcher already disables submit
            // for empty text.
            if (smsCode.isEmpty()) {
                ToastUtil.showToast(this, "请输入短信验证码");
                return@setOnClickListener
            }
            userCancel(mType, mReason, smsCode)
        }
    }

    override fun onDestroy() {
        // Drops queued ticks so the handler does not update the views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // 发送短信验证码
    private fun sendSMS() {
        // The button turns to the grey "60s" state only after a 200 answer. removeMessages(0)
        // clears any queued tick before the new chain starts.
        getBinfenViewModel().userCancelSendVCode().observe(
            this as LifecycleOwner,
            object : Observer<BaseResult<String>> {
                override fun onChanged(result: BaseResult<String>?) {
                    if (result?.code == "200") {
                        tv_send_sms.setBackgroundResource(R.drawable.border_cccccc_3_5)
                        tv_send_sms.text = "${mSaveTime}s"
                        tv_send_sms.setTextColor(Color.parseColor("#cccccc"))
                        mHandler.removeMessages(0)
                        mHandler.sendEmptyMessageDelayed(0, 1000)
                    } else {
                        ToastUtil.showToast(this@LogoutStep3Activity, result?.message);
                    }
                }
            })
    }

    private fun userCancel(type:Int, reason : String, sms_code:String) {
        // UserLogoutPost takes reason, type and code, which is a different order from this
        // method's parameters.
        getBinfenViewModel().userCancel(UserLogoutPost(reason, type, sms_code)).observe(
            this as LifecycleOwner,
            object : Observer<BaseResult<String>> {
                override fun onChanged(result: BaseResult<String>?) {
                    if (result?.code == "200") {
                        LogoutTipsDialog(
                            this@LogoutStep3Activity,
                            object : BaseClickListener {
                                override fun click(name: String?) {
                                    // Clearing these preferences also removes the cached userInfo
                                    // read in initView, so HomeActivity opens with no stored user.
                                    SPUtils.clear(
                                        SPUtils.getSharedPreferences("binfen")
                                    )
                                    HomeActivity.start(this@LogoutStep3Activity)
                                    finish()
                                }
                            }
                        ).show()
                    } else {
                        ToastUtil.showToast(this@LogoutStep3Activity, result?.message);
                    }
                }
            })
    }
}
