/*
 * Shows the first account-cancellation screen, where the submit button stays locked until a
 * countdown driven by a Handler reaches zero. initView starts the countdown and wires the back
 * arrow and the submit button. onStop drops pending ticks and onRestart reschedules them, so the
 * countdown pauses while the screen is not visible. Once the count is zero, submit opens a
 * confirmation dialog that can lead on to LogoutStep2Activity.
 */
package com.pelnolin.bingfen.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseClickListener
import com.pelnolin.bingfen.dialog.LogoutConfirmDialog
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import kotlinx.android.synthetic.main.activity_logout_step1.*

class LogoutStep1Activity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    LogoutStep1Activity::class.java
                )
            )
        }

    }

    // Seconds left before submit works. The handler lowers it once per tick and it stops at 0, the
    // value the submit click checks. For example, starting from 15, the fifteenth tick leaves 0
    // and gives the button its active background.
    var mSaveTime = 15
    // Created on the first unlocked submit click and reused on later clicks.
    var mConfirmDialog: LogoutConfirmDialog? = null

    // Counts down once per second before the submit button becomes usable
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            var what = msg?.what
            if (what == 0) {
                mSaveTime--
                if (mSaveTime > 0) {
                    tv_submit.text = "我同意以上条款，并申请注销（${mSaveTime}s)"
                    sendEmptyMessageDelayed(0, 1000)
                } else {
                    // Reached only when the count hits 0. No further message is posted here, so
                    // the ticks stop.
                    tv_submit.setBackgroundResource(R.drawable.shape_e12f46_6)
                    tv_submit.text = "我同意以上条款，并申请注销"
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_logout_step1
    }

    override fun initView() {
        // The first decrement happens one second after the view is set up.
        mHandler.sendEmptyMessageDelayed(0, 1000)

        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(leftImageView: ImageView?) {
                finish()
            }
        })
        tv_submit.setOnClickListener {
            // Clicks during the countdown do nothing.
            if (mSaveTime == 0) {
                if (mConfirmDialog == null) {
                    mConfirmDialog = LogoutConfirmDialog(this@LogoutStep1Activity, object : BaseClickListener {
                        override fun click(value: String?) {
                            mConfirmDialog!!.dismiss()
                            // A non-empty value continues to step two; in either case this screen
                            // then closes.
                            if (value!!.isNotEmpty()) {
                                LogoutStep2Activity.start(this@LogoutStep1Activity)
                            }
                            finish()
                        }
                    })
                }
                mConfirmDialog!!.show()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Removing every pending message stops ticks while the screen is stopped. mSaveTime keeps
        // its current value for onRestart to resume from.
        mHandler.removeCallbacksAndMessages(null);
    }

    override fun onRestart() {
        super.onRestart()
        // Resumes the countdown that was paused when the screen stopped.
        if (mSaveTime > 0) {
            mHandler.sendEmptyMessageDelayed(0, 1000)
        }
    }
}
