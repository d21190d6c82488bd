/*
 * Shows a countdown popup that writes the hour, minute and second parts of mTime into three text
 * views. A Handler message re-posted every second lowers mTime until it drops below zero. The
 * constructor queues the first tick. onStop removes pending ticks, and onStart queues one only if
 * none is pending, so the remaining time freezes while the dialog is stopped.
 */
package com.pelnolin.bingfen.signin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.DateTransformUtil

class CashExpireDialog : Dialog {
    var mTime: Long = 0  //剩余时间
    var mMoney: String="" //下次发放金额
    lateinit var mContext: Context
    constructor(context: Context,time:Long,money:String):super(context){
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        mContext=context
        this.mTime=time
        this.mMoney=money
        // mHandler already exists here. With no primary constructor, property initializers run
        // right after the super call and before this body.
        mHandler.removeMessages(0)
        mHandler.sendEmptyMessage(0)    //开始倒计时
    }
    constructor(context: Context,themeResId: Int,time:Long,money:String):super(context,themeResId){
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        mContext=context
        this.mTime=time
        this.mMoney=money
        mHandler.removeMessages(0)
        mHandler.sendEmptyMessage(0)    //开始倒计时
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cash_expire)
        findViewById<TextView>(R.id.tv_next_money).text="下场发放金额：${mMoney}元"
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // The check keeps a second tick from being queued, which would make the countdown run
        // twice as fast.
        if (!mHandler.hasMessages(0)) mHandler.sendEmptyMessage(0)
    }

    override fun onStop() {
        super.onStop()
        mHandler.removeMessages(0)
    }

    //倒计时用
    private val mHandler=  object :Handler(){
        override fun handleMessage(msg: Message?) {
            // Runs while mTime is zero or more. Starting from 2, it shows 2, 1 and 0, then reaches
            // -1 and stops re-posting.
            if (mTime>=0){
                // The safe calls skip views not yet found, but mTime still decrements.
                findViewById<TextView>(R.id.tv_hour)?.text = DateTransformUtil.getHour(mTime)
                findViewById<TextView>(R.id.tv_minute)?.text = DateTransformUtil.getMinute(mTime)
                findViewById<TextView>(R.id.tv_second)?.text = DateTransformUtil.getSecond(mTime)
                mTime--
                sendEmptyMessageDelayed(0,1000)
            }
        }
    }


}
