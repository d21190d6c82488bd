/*
 * Shows a seven-column weekly check-in screen and runs the reward-video flows behind its three
 * kinds of button. onRequestData fetches the week through binfenViewModel, and initWeekInfo paints
 * each column, today's double button and the bottom banner. It also sets hasGetData, isTodayDouble
 * and isDailySignin, which the click handlers read. A click disables its view, picks
 * mCurrentPlayType (0 for a buqian column, 1 for iv_submit, 2 for the bottom banner) and calls
 * getWatchVideo, whose response starts a one-second countdown on mHandler behind
 * PointCashADPreDialog. When the countdown ends, the handler picks one of three ad players from
 * the server-sent factory and kind; each outcome callback reports through getCashById or
 * getCashFullScreenById, whose success reloads the week, and setFunEnable turns the controls back
 * on once an ad shows or the flow gives up.
 */
package com.pelnolin.bingfen.signin

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.signin.bean.SigninEverydayBean
import com.pelnolin.bingfen.signin.bean.VideoAwardPost
import com.pelnolin.bingfen.signin.bean.WatchVideoPost
import com.pelnolin.bingfen.signin.dialog.PointCashADPreDialog
import com.pelnolin.bingfen.utils.ADManageUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.gyf.barlibrary.ImmersionBar
import org.json.JSONStringer

/**
 * All flow state lives in fields shared by the handler, the click listeners and the ad callbacks.
 * A second flow started before the first ends overwrites mCurrentPlayType, mBuqianId and the
 * countdown values the first one still reads.
 */
class SignInEverydayActivity : BaseActivity() {
    /**
     * Marks which button started the current flow: 0 for a buqian column, 1 for iv_submit, 2 for
     * iv_bottom_signin. getWatchVideo maps it to the request kind (0→4, 1→3, 2→2), and the ad JSON
     * and reward reports carry the same numbers as videoType strings.
     */
    internal var mCurrentPlayType: Int = 0
    /**
     * Built on the first successful getWatchVideo response and reused after that; mHandler
     * dismisses it when the countdown reaches zero.
     */
    private var adpreDialog: PointCashADPreDialog? = null
    /**
     * Set to true by the first successful onRequestData and never cleared. Until then, every click
     * shows a wait toast and refetches instead of starting a video.
     */
    private var hasGetData: Boolean = false
    /**
     * Mirrors bean.dailyStatus != 0. While it is true, a tap on the bottom banner starts no video.
     */
    private var isDailySignin: Boolean = false
    /**
     * Counts consecutive error callbacks and is shared by all three players. Any outcome callback
     * resets it to 0, and the third error in a row (value 3, because the check is > 2) stops
     * retrying.
     */
    private var mAdLoadFailedTimes: Int = 0
    /**
     * Seconds left before the ad plays. It is loaded from leftTime, decremented once per handler
     * tick and set to -1 when the countdown fires.
     */
    private var mWatchVideoTime: Int = 0
    /**
     * Tag of the tapped buqian view, which is the week record's item.id set in initWeekInfo. It is
     * sent as weekId in the ad JSON and in the reward report, but only when mCurrentPlayType is 0.
     */
    private var mBuqianId = ""



    //1-穿山甲，2-优量汇
    private var mWatchVideoType = 1
    //1-穿山甲，2-穿山甲全屏视频
    private var mWatchVideoKind = 1

    /**
     * Starts as true and is recomputed by initWeekInfo from the record whose currentDay is 1: true
     * when that record's status is 3, otherwise false. iv_submit starts a video only while it is
     * false. If no record is marked current, the previous value stays.
     */
    private var isTodayDouble = true

    /**
     * 计时handler
     */
    private var mHandler = object : Handler() {
        // The countdown runs on self-posted what=1 messages, one per second. Example: leftTime 3
        // gives ticks at 1 s (2 left), 2 s (1 left) and 3 s (0 left), and the third tick plays the
        // ad. A leftTime of 0 or less plays it on the first tick, one second after the response.
        override fun handleMessage(msg: Message?) {
            // Only what=1 is handled. getWatchVideo posts the first message, and each tick posts
            // the next until the count runs out.
            if (msg?.what == 1) {
                mWatchVideoTime--
                if (mWatchVideoTime <= 0) {
                    // The pre-ad dialog is dismissed before the player opens, so the dialog never
                    // sits on top of the ad.
                    if (adpreDialog != null) {
                        adpreDialog!!.dismiss()
                    }

                    // Parking the counter at -1 marks the countdown as done; this branch posts no
                    // further message, so the tick chain stops here.
                    mWatchVideoTime = -1
                    //播放视频
                    when (mWatchVideoType) {
                        1 -> {
                            if (mWatchVideoKind == 1){
                                // The reward player builds its request JSON from mCurrentPlayType
                                // and mBuqianId at this moment, not at click time.
                                playAD()
                            }else if (mWatchVideoKind == 2) {
                                // The full-screen player takes no JSON, so weekId reaches the
                                // server only through the later getCashFullScreenById report.
                                playCSJFullScreenAD()
                            }

                        }
                        2 -> {
                            // Same flow as playAD, but every JSON field and report says channel
                            // "2".
                            playYLHAD()
                        }
                    }
                } else {
                    // Not yet zero, so the next tick is scheduled one second later.
                    sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_signin_everyday

    /**
     * One listener serves all seven iv_weekN_buqian views. It tells them apart only by the tag
     * that initWeekInfo sets to the week record's id for status 2.
     */
    private val buqian_listener = View.OnClickListener { v ->
        v.isEnabled = false
        // The tapped view is disabled first so a double tap cannot start two ad flows. It is
        // re-enabled right away only when the week data is still missing. Otherwise setFunEnable
        // re-enables it once an ad shows, fails three times, or the video request fails.
        if (hasGetData) {
            // The tag is the record id that identifies the tapped week; it is kept in mBuqianId
            // for the ad JSON and the reward report.
            mBuqianId = v.tag.toString()
            mCurrentPlayType = 0
            // Only the tapped icon is disabled, so the other icons and buttons stay clickable
            // during the countdown.
            getWatchVideo()
        } else {
            ToastUtil.showToast(this@SignInEverydayActivity, "正在获取数据，请稍后...")
            // Without data no flow starts, so the icon is re-enabled at once for a later tap.
            v.isEnabled = true
            // Fetches again so that a later tap finds hasGetData true.
            onRequestData()
        }
    }

    /**
     * Fetches the week's sign-in data. Only when ResposeUtil.checkResult accepts the result does
     * it set hasGetData and repaint the screen. It also runs after each successful reward report,
     * so a finished ad refreshes the columns.
     */
    override fun onRequestData() {
        binfenViewModel.getSignInInfo().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this, result)) {
                // Set before painting, so the click handlers can run as soon as the first result
                // arrives; a later rejected result leaves it true.
                hasGetData = true
                initWeekInfo(result.data)
            }
        })
    }

    /**
     * 设置本周签到情况
     */
    private fun initWeekInfo(bean: SigninEverydayBean) {
        // Records are matched to columns by week (1 to 7), not by list position, so their order
        // does not matter. A record with any other week value is ignored, and an empty list leaves
        // every column as it was.
        val recordList = bean.signInRecordsResponses
        for (item in recordList) {
            // Week 1 column. Each week branch repeats the same steps on its own view ids: coin
            // text, label ("今天" for today, otherwise the weekday name), today's effect on the
            // shared bottom controls, then the status style.
            if (item.week == 1) {
                val weekCoin = findViewById<TextView>(R.id.tv_week1_coin)
                // earnCoins is shown as its plain toString() text; no formatting or unit is added.
                weekCoin.setText(item.earnCoins.toString())

                // currentDay == 1 marks today's column. This branch also writes the shared
                // iv_submit image, tv_bottom_hint, iv_double and isTodayDouble, so if several
                // records were marked current, the last one in the list would decide them.
                if (item.currentDay == 1) {
                    val weekStr = findViewById<TextView>(R.id.tv_week1)
                    weekStr.setText("今天")

                    // Status 3 on today's record shows the btn3 image, hides iv_double and sets
                    // isTodayDouble to true, so an iv_submit tap starts no video.
                    if (item.status == 3) {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn3)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击可补签观看视频可以补签打卡")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.GONE)
                        isTodayDouble = true
                    } else {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn2)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击翻倍当天可领取5倍缤纷币")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.VISIBLE)
                        isTodayDouble = false
                    }
                } else {
                    // A column that is not today gets its fixed weekday name back, which also
                    // replaces a "今天" label left from an earlier load.
                    val weekStr = findViewById<TextView>(R.id.tv_week1)
                    weekStr.setText("周一")
                }

                // The status decides the column style. Statuses 1, 3 and 4 share the bordered
                // background and the check mark and differ only in the label. Status 2 shows the
                // tappable buqian icon, and 5 hides icon, check and label on the plain background.
                // Any other value leaves the column's previous style.
                when (item.status) {
                    1 -> {
                        findViewById<RelativeLayout>(R.id.rl_week1).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week1_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week1_status).setText("已签到")
                        findViewById<TextView>(R.id.tv_week1_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week1_buqian).setVisibility(View.GONE)
                    }
                    2 -> {//去补签
                        findViewById<RelativeLayout>(R.id.rl_week1).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week1_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week1_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week1_buqian).setVisibility(View.VISIBLE)
                        // buqian_listener reads this tag to learn which record was tapped. It is
                        // set only here, for status 2.
                        findViewById<ImageView>(R.id.iv_week1_buqian).setTag(item.id)
                    }
                    3 -> {
                        findViewById<RelativeLayout>(R.id.rl_week1).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week1_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week1_status).setText("已翻倍")
                        findViewById<TextView>(R.id.tv_week1_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week1_buqian).setVisibility(View.GONE)
                    }
                    4 -> {
                        findViewById<RelativeLayout>(R.id.rl_week1).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week1_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week1_status).setText("已补签")
                        findViewById<TextView>(R.id.tv_week1_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week1_buqian).setVisibility(View.GONE)
                    }
                    // Status 5 uses the same plain background as 2 but leaves nothing to tap.
                    5 -> {
                        findViewById<RelativeLayout>(R.id.rl_week1).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week1_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week1_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week1_buqian).setVisibility(View.GONE)
                    }
                }

            } else if (item.week == 2) {
                val weekCoin = findViewById<TextView>(R.id.tv_week2_coin)
                weekCoin.setText(item.earnCoins.toString())

                if (item.currentDay == 1) {
                    val weekStr = findViewById<TextView>(R.id.tv_week2)
                    weekStr.setText("今天")

                    // As in every branch, today's status alone picks the shared submit image, hint
                    // text and isTodayDouble.
                    if (item.status == 3) {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn3)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击可补签观看视频可以补签打卡")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.GONE)
                        isTodayDouble = true
                    } else {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn2)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击翻倍当天可领取5倍缤纷币")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.VISIBLE)
                        isTodayDouble = false
                    }


                } else {
                    val weekStr = findViewById<TextView>(R.id.tv_week2)
                    weekStr.setText("周二")
                }

                when (item.status) {
                    1 -> {
                        findViewById<RelativeLayout>(R.id.rl_week2).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week2_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week2_status).setText("已签到")
                        findViewById<TextView>(R.id.tv_week2_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week2_buqian).setVisibility(View.GONE)
                    }
                    2 -> {
                        findViewById<RelativeLayout>(R.id.rl_week2).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week2_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week2_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week2_buqian).setVisibility(View.VISIBLE)
                        // The tag is stored on the week2 icon only, so taps on different columns
                        // carry their own record ids.
                        findViewById<ImageView>(R.id.iv_week2_buqian).setTag(item.id)
                    }
                    3 -> {
                        findViewById<RelativeLayout>(R.id.rl_week2).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week2_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week2_status).setText("已翻倍")
                        findViewById<TextView>(R.id.tv_week2_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week2_buqian).setVisibility(View.GONE)
                    }
                    4 -> {
                        findViewById<RelativeLayout>(R.id.rl_week2).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week2_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week2_status).setText("已补签")
                        findViewById<TextView>(R.id.tv_week2_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week2_buqian).setVisibility(View.GONE)
                    }
                    5 -> {
                        findViewById<RelativeLayout>(R.id.rl_week2).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week2_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week2_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week2_buqian).setVisibility(View.GONE)
                    }
                }

            } else if (item.week == 3) {
                val weekCoin = findViewById<TextView>(R.id.tv_week3_coin)
                weekCoin.setText(item.earnCoins.toString())

                if (item.currentDay == 1) {
                    val weekStr = findViewById<TextView>(R.id.tv_week3)
                    weekStr.setText("今天")

                    if (item.status == 3) {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn3)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击可补签观看视频可以补签打卡")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.GONE)
                        isTodayDouble = true
                    } else {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn2)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击翻倍当天可领取5倍缤纷币")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.VISIBLE)
                        isTodayDouble = false
                    }

                } else {
                    val weekStr = findViewById<TextView>(R.id.tv_week3)
                    weekStr.setText("周三")
                }

                when (item.status) {
                    1 -> {
                        findViewById<RelativeLayout>(R.id.rl_week3).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week3_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week3_status).setText("已签到")
                        findViewById<TextView>(R.id.tv_week3_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week3_buqian).setVisibility(View.GONE)
                    }
                    2 -> {
                        findViewById<RelativeLayout>(R.id.rl_week3).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week3_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week3_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week3_buqian).setVisibility(View.VISIBLE)
                        // The tag survives later reloads even when the status changes, but the
                        // icon is then hidden, so it cannot be tapped.
                        findViewById<ImageView>(R.id.iv_week3_buqian).setTag(item.id)

                    }
                    3 -> {
                        findViewById<RelativeLayout>(R.id.rl_week3).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week3_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week3_status).setText("已翻倍")
                        findViewById<TextView>(R.id.tv_week3_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week3_buqian).setVisibility(View.GONE)
                    }
                    4 -> {
                        findViewById<RelativeLayout>(R.id.rl_week3).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week3_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week3_status).setText("已补签")
                        findViewById<TextView>(R.id.tv_week3_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week3_buqian).setVisibility(View.GONE)
                    }
                    5 -> {
                        findViewById<RelativeLayout>(R.id.rl_week3).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week3_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week3_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week3_buqian).setVisibility(View.GONE)
                    }
                }

            } else if (item.week == 4) {
                val weekCoin = findViewById<TextView>(R.id.tv_week4_coin)
                weekCoin.setText(item.earnCoins.toString())

                if (item.currentDay == 1) {
                    val weekStr = findViewById<TextView>(R.id.tv_week4)
                    weekStr.setText("今天")

                    if (item.status == 3) {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn3)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击可补签观看视频可以补签打卡")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.GONE)
                        isTodayDouble = true
                    } else {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn2)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击翻倍当天可领取5倍缤纷币")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.VISIBLE)
                        isTodayDouble = false
                    }
                } else {
                    val weekStr = findViewById<TextView>(R.id.tv_week4)
                    weekStr.setText("周四")
                }

                when (item.status) {
                    1 -> {
                        findViewById<RelativeLayout>(R.id.rl_week4).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week4_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week4_status).setText("已签到")
                        findViewById<TextView>(R.id.tv_week4_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week4_buqian).setVisibility(View.GONE)
                    }
                    2 -> {
                        findViewById<RelativeLayout>(R.id.rl_week4).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week4_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week4_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week4_buqian).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week4_buqian).setTag(item.id)

                    }
                    3 -> {
                        findViewById<RelativeLayout>(R.id.rl_week4).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week4_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week4_status).setText("已翻倍")
                        findViewById<TextView>(R.id.tv_week4_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week4_buqian).setVisibility(View.GONE)
                    }
                    4 -> {
                        findViewById<RelativeLayout>(R.id.rl_week4).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week4_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week4_status).setText("已补签")
                        findViewById<TextView>(R.id.tv_week4_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week4_buqian).setVisibility(View.GONE)
                    }
                    5 -> {
                        findViewById<RelativeLayout>(R.id.rl_week4).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week4_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week4_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week4_buqian).setVisibility(View.GONE)
                    }
                }
            } else if (item.week == 5) {
                val weekCoin = findViewById<TextView>(R.id.tv_week5_coin)
                weekCoin.setText(item.earnCoins.toString())

                if (item.currentDay == 1) {
                    val weekStr = findViewById<TextView>(R.id.tv_week5)
                    weekStr.setText("今天")

                    if (item.status == 3) {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn3)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击可补签观看视频可以补签打卡")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.GONE)
                        isTodayDouble = true
                    } else {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn2)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击翻倍当天可领取5倍缤纷币")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.VISIBLE)
                        isTodayDouble = false
                    }
                } else {
                    val weekStr = findViewById<TextView>(R.id.tv_week5)
                    weekStr.setText("周五")
                }

                when (item.status) {
                    1 -> {
                        findViewById<RelativeLayout>(R.id.rl_week5).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week5_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week5_status).setText("已签到")
                        findViewById<TextView>(R.id.tv_week5_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week5_buqian).setVisibility(View.GONE)

                    }
                    2 -> {
                        findViewById<RelativeLayout>(R.id.rl_week5).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week5_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week5_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week5_buqian).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week5_buqian).setTag(item.id)

                    }
                    3 -> {
                        findViewById<RelativeLayout>(R.id.rl_week5).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week5_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week5_status).setText("已翻倍")
                        findViewById<TextView>(R.id.tv_week5_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week5_buqian).setVisibility(View.GONE)
                    }
                    4 -> {
                        findViewById<RelativeLayout>(R.id.rl_week5).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week5_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week5_status).setText("已补签")
                        findViewById<TextView>(R.id.tv_week5_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week5_buqian).setVisibility(View.GONE)
                    }
                    5 -> {
                        findViewById<RelativeLayout>(R.id.rl_week5).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week5_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week5_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week5_buqian).setVisibility(View.GONE)
                    }
                }
            } else if (item.week == 6) {
                val weekCoin = findViewById<TextView>(R.id.tv_week6_coin)
                weekCoin.setText(item.earnCoins.toString())

                if (item.currentDay == 1) {
                    val weekStr = findViewById<TextView>(R.id.tv_week6)
                    weekStr.setText("今天")

                    if (item.status == 3) {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn3)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击可补签观看视频可以补签打卡")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.GONE)
                        isTodayDouble = true
                    } else {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn2)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击翻倍当天可领取5倍缤纷币")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.VISIBLE)
                        isTodayDouble = false
                    }

                } else {
                    val weekStr = findViewById<TextView>(R.id.tv_week6)
                    weekStr.setText("周六")
                }

                when (item.status) {
                    1 -> {
                        findViewById<RelativeLayout>(R.id.rl_week6).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week6_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week6_status).setText("已签到")
                        findViewById<TextView>(R.id.tv_week6_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week6_buqian).setVisibility(View.GONE)
                    }
                    2 -> {
                        findViewById<RelativeLayout>(R.id.rl_week6).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week6_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week6_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week6_buqian).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week6_buqian).setTag(item.id)
                    }
                    3 -> {
                        findViewById<RelativeLayout>(R.id.rl_week6).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week6_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week6_status).setText("已翻倍")
                        findViewById<TextView>(R.id.tv_week6_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week6_buqian).setVisibility(View.GONE)
                    }
                    4 -> {
                        findViewById<RelativeLayout>(R.id.rl_week6).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week6_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week6_status).setText("已补签")
                        findViewById<TextView>(R.id.tv_week6_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week6_buqian).setVisibility(View.GONE)
                    }
                    5 -> {
                        findViewById<RelativeLayout>(R.id.rl_week6).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week6_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week6_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week6_buqian).setVisibility(View.GONE)
                    }
                }

            } else if (item.week == 7) {
                val weekCoin = findViewById<TextView>(R.id.tv_week7_coin)
                weekCoin.setText(item.earnCoins.toString())

                if (item.currentDay == 1) {
                    val weekStr = findViewById<TextView>(R.id.tv_week7)
                    weekStr.setText("今天")

                    if (item.status == 3) {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn3)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击可补签观看视频可以补签打卡")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.GONE)
                        isTodayDouble = true
                    } else {
                        findViewById<ImageView>(R.id.iv_submit).setImageResource(R.mipmap.ic_signin_everyday_btn2)
                        val text = findViewById<TextView>(R.id.tv_bottom_hint)
                        text.setText("点击翻倍当天可领取5倍缤纷币")
                        val img = findViewById<ImageView>(R.id.iv_double)
                        img.setVisibility(View.VISIBLE)
                        isTodayDouble = false
                    }

                } else {
                    val weekStr = findViewById<TextView>(R.id.tv_week7)
                    weekStr.setText("周日")
                }

                when (item.status) {
                    1 -> {
                        findViewById<RelativeLayout>(R.id.rl_week7).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week7_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week7_status).setText("已签到")
                        findViewById<TextView>(R.id.tv_week7_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week7_buqian).setVisibility(View.GONE)
                    }
                    2 -> {
                        findViewById<RelativeLayout>(R.id.rl_week7).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week7_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week7_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week7_buqian).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week7_buqian).setTag(item.id)
                    }
                    3 -> {
                        findViewById<RelativeLayout>(R.id.rl_week7).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week7_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week7_status).setText("已翻倍")
                        findViewById<TextView>(R.id.tv_week7_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week7_buqian).setVisibility(View.GONE)
                    }
                    4 -> {
                        findViewById<RelativeLayout>(R.id.rl_week7).setBackgroundResource(R.drawable.shape_f9d48e_border_fea223_6)
                        findViewById<ImageView>(R.id.iv_week7_check).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_week7_status).setText("已补签")
                        findViewById<TextView>(R.id.tv_week7_status).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.iv_week7_buqian).setVisibility(View.GONE)
                    }
                    5 -> {
                        findViewById<RelativeLayout>(R.id.rl_week7).setBackgroundResource(R.drawable.shape_f5f5f5_6)
                        findViewById<ImageView>(R.id.iv_week7_check).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_week7_status).setVisibility(View.GONE)
                        findViewById<ImageView>(R.id.iv_week7_buqian).setVisibility(View.GONE)
                    }
                }
            }
        }

        // dailyStatus 0 shows the animated banner and keeps the bottom click live (isDailySignin
        // false). Any other value shows the static image and makes the bottom click start no
        // video.
        if (bean.dailyStatus == 0) {
            Glide.with(this).asGif().load(R.mipmap.ic_signin_everyday_banner).into(findViewById<ImageView>(R.id.iv_bottom_signin))
            isDailySignin = false
        } else {
            Glide.with(this).load(R.mipmap.ic_signin_bottom).into(findViewById<ImageView>(R.id.iv_bottom_signin))
            isDailySignin = true
        }

    }

    /**
     * 获取观看视频信息并开始倒计时
     */
    private fun getWatchVideo() {
        // Maps mCurrentPlayType to the kind sent in the request: 0→4, 1→3, 2→2, and anything else
        // falls back to 4. The same numbers appear as videoType in the ad JSON and the reward
        // reports.
        var watchVideoKind = 4
        when (mCurrentPlayType) {
            0 -> watchVideoKind = 4
            1 -> watchVideoKind = 3
            2 -> watchVideoKind = 2
            else -> watchVideoKind = 4
        }
        // mWatchVideoType is sent before the response replaces it. The first request sends the
        // initial 1, and later ones send the previous response's videoFactoryId.
        binfenViewModel.watchVideo(WatchVideoPost("0",mWatchVideoType, watchVideoKind)).observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this@SignInEverydayActivity, result)) {
                // The dialog is built once and reused; show() runs on every successful response.
                if (adpreDialog == null) {
                    adpreDialog = PointCashADPreDialog(this@SignInEverydayActivity,"1")
                }
                adpreDialog!!.show()
                // The response feeds the handler: leftTime is the number of seconds to wait,
                // videoFactoryId picks the player, and videoType picks reward or full-screen when
                // the factory is 1.
                mWatchVideoTime = result.data.leftTime
                mWatchVideoType = result.data.videoFactoryId
                mWatchVideoKind = result.data.videoType
                // The first tick fires one second from now, and handleMessage posts the rest.
                mHandler.sendEmptyMessageDelayed(1, 1000)
            } else {
                // When the request is rejected, no countdown starts, so the controls the click
                // disabled are turned back on here.
                setFunEnable()
            }
        })
    }

    /**
     * 请求穿山甲广告
     */
    private fun playAD() {
        // Builds the JSON string passed to showCSJRewardAD. It holds videoType as in
        // getWatchVideo, videoChannel "1" and osType, plus weekId only for a buqian flow. Example
        // for mCurrentPlayType 0 and mBuqianId "12":
        // {"videoType":"4","videoChannel":"1","weekId":"12","osType":"android"}.
        val json = JSONStringer()
        when (mCurrentPlayType) {
            0 //补签
            -> json.`object`()
                    .key("videoType")
                    .value("4")
                    .key("videoChannel")
                    .value("1")
                    .key("weekId")
                    .value(mBuqianId)
                    .key("osType")
                    .value("android")
                    .endObject()
            1 -> json.`object`()
                    .key("videoType")
                    .value("3")
                    .key("videoChannel")
                    .value("1")
                    .key("osType")
                    .value("android")
                    .endObject()
            2 -> json.`object`()
                    .key("videoType")
                    .value("2")
                    .key("videoChannel")
                    .value("1")
                    .key("osType")
                    .value("android")
                    .endObject()
        }
        // Each outcome callback resets the failure count and reports with the same videoType and
        // weekId as the JSON, channel "1", and a finish code tied to the callback: videoComplete
        // 1, barclick 2, skipReward 3, skipBarClick 4. An mCurrentPlayType other than 0 or 1
        // reports as type 2.
        ADManageUtil.showCSJRewardAD(this, json.toString(), object : ADManageUtil.ADListener {

            override fun skipReward() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    // weekId is filled only for the buqian flow; timesId and giftIndex are always
                    // empty in this activity.
                    getCashById("4", "1", "3","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashById("3", "1", "3","","","")
                }else {
                    getCashById("2", "1", "3","","","")
                }
            }

            // A completed video reports finish code "1"; the report's success then reloads the
            // week through onRequestData.
            override fun videoComplete() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashById("4", "1", "1","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashById("3", "1", "1","","","")
                }else {
                    getCashById("2", "1", "1","","","")
                }
            }

            // A bar click reports finish code "2" with the same type and channel as the JSON.
            override fun barclick() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashById("4", "1", "2","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashById("3", "1", "2","","","")
                }else {
                    getCashById("2", "1", "2","","","")
                }
            }

            // skipBarClick reports finish code "4", distinct from a plain skip's "3".
            override fun skipBarClick() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashById("4", "1", "4","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashById("3", "1", "4","","","")
                }else {
                    getCashById("2", "1", "4","","","")
                }
            }

            // Retries by calling playAD again, which rebuilds the JSON from the current fields.
            // Starting from 0, the first and second errors retry, and the third shows a toast,
            // resets the counter and re-enables the controls. At most three loads are tried per
            // flow.
            override fun error() {
                mAdLoadFailedTimes++
                if (mAdLoadFailedTimes > 2) {
                    ToastUtil.showToast(this@SignInEverydayActivity, "广告播放出错，请稍后再试")
                    mAdLoadFailedTimes = 0
                    setFunEnable()
                }else {
                    Log.e("xiaolitest", "穿山甲激励视频加载失败,重新请求")
                    playAD()
                }
            }

            // The controls come back as soon as the ad appears, before any outcome callback; the
            // report still runs later.
            override fun videoShow() {
                setFunEnable()
            }
        })
    }

    /**
     * 请求穿山甲全屏广告
     */
    private fun playCSJFullScreenAD() {
        // The full-screen player takes no JSON. Its callbacks use the same videoType, channel "1"
        // and finish codes as playAD, but they report through getCashFullScreenById.
        ADManageUtil.showCSJFullScreenAD(this, object : ADManageUtil.ADListener {

            override fun skipReward() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    // The skip code "3" and weekId follow the same rule as the reward player.
                    getCashFullScreenById("4", "1", "3","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashFullScreenById("3", "1", "3","","","")
                }else {
                    getCashFullScreenById("2", "1", "3","","","")
                }
            }

            override fun videoComplete() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashFullScreenById("4", "1", "1","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashFullScreenById("3", "1", "1","","","")
                }else {
                    getCashFullScreenById("2", "1", "1","","","")
                }
            }

            override fun barclick() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashFullScreenById("4", "1", "2","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashFullScreenById("3", "1", "2","","","")
                }else {
                    getCashFullScreenById("2", "1", "2","","","")
                }
            }

            override fun skipBarClick() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashFullScreenById("4", "1", "4","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashFullScreenById("3", "1", "4","","","")
                }else {
                    getCashFullScreenById("2", "1", "4","","","")
                }
            }

            // Same three-try rule as playAD, retrying the full-screen load.
            override fun error() {
                mAdLoadFailedTimes++
                if (mAdLoadFailedTimes > 2) {
                    ToastUtil.showToast(this@SignInEverydayActivity, "广告播放出错，请稍后再试")
                    mAdLoadFailedTimes = 0
                    setFunEnable()
                }else {
                    Log.e("xiaolitest", "穿山甲全屏视频加载失败,重新请求")
                    playCSJFullScreenAD()
                }
            }

            override fun videoShow() {
                setFunEnable()
            }
        })
    }

    /**
     * 请求优量汇广告
     */
    private fun playYLHAD() {
        // Same JSON as playAD except that videoChannel is "2"; the callbacks below report channel
        // "2" as well.
        val json = JSONStringer()
        when (mCurrentPlayType) {
            0 //补签
            -> json.`object`()
                    .key("videoType")
                    .value("4")
                    .key("videoChannel")
                    .value("2")
                    .key("weekId")
                    .value(mBuqianId)
                    .key("osType")
                    .value("android")
                    .endObject()
            1 -> json.`object`()
                    .key("videoType")
                    .value("3")
                    .key("videoChannel")
                    .value("2")
                    .key("osType")
                    .value("android")
                    .endObject()
            2 -> json.`object`()
                    .key("videoType")
                    .value("2")
                    .key("videoChannel")
                    .value("2")
                    .key("osType")
                    .value("android")
                    .endObject()
        }
        // The callbacks follow playAD's mapping of finish codes and videoType, with channel "2",
        // and report through getCashById.
        ADManageUtil.showYLHRewardAD(this, json.toString(), object : ADManageUtil.ADListener {

            override fun skipReward() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashById("4", "2", "3","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashById("3", "2", "3","","","")
                }else {
                    getCashById("2", "2", "3","","","")
                }
            }

            override fun videoComplete() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashById("4", "2", "1","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashById("3", "2", "1","","","")
                }else {
                    getCashById("2", "2", "1","","","")
                }
            }

            override fun barclick() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashById("4", "2", "2","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashById("3", "2", "2","","","")
                }else {
                    getCashById("2", "2", "2","","","")
                }
            }

            override fun skipBarClick() {
                mAdLoadFailedTimes = 0
                if (mCurrentPlayType == 0) {
                    getCashById("4", "2", "4","",mBuqianId,"")
                }else if (mCurrentPlayType == 1) {
                    getCashById("3", "2", "4","","","")
                }else {
                    getCashById("2", "2", "4","","","")
                }
            }

            // Shares mAdLoadFailedTimes with the other players, so three errors in a row end the
            // flow.
            override fun error() {
                mAdLoadFailedTimes++
                if (mAdLoadFailedTimes > 2) {
                    ToastUtil.showToast(this@SignInEverydayActivity, "广告播放出错，请稍后再试")
                    mAdLoadFailedTimes = 0
                    setFunEnable()
                }else {
                    Log.e("xiaolitest", "优量汇激励视频加载失败,重新请求")
                    playYLHAD()
                }
            }

            override fun videoShow() {
                setFunEnable()
            }
        })
    }

    /**
     * This re-enables every control that a click disables. It runs when an ad shows, after the
     * third load failure, or when the watch-video request fails.
     */
    private fun setFunEnable() {
        // The list has to cover every view whose click handler disables itself: the bottom banner,
        // iv_submit and the seven buqian icons.
        findViewById<ImageView>(R.id.iv_bottom_signin).setEnabled(true)
        findViewById<ImageView>(R.id.iv_submit).setEnabled(true)
        findViewById<ImageView>(R.id.iv_week1_buqian).setEnabled(true)
        findViewById<ImageView>(R.id.iv_week2_buqian).setEnabled(true)
        findViewById<ImageView>(R.id.iv_week3_buqian).setEnabled(true)
        findViewById<ImageView>(R.id.iv_week4_buqian).setEnabled(true)
        findViewById<ImageView>(R.id.iv_week5_buqian).setEnabled(true)
        findViewById<ImageView>(R.id.iv_week6_buqian).setEnabled(true)
        findViewById<ImageView>(R.id.iv_week7_buqian).setEnabled(true)
    }

    /**
     * 上报视频奖励
     */
    private fun getCashById(videoType: String, videoChannel: String, videoFinishType: String,timesId:String, weekId: String,giftIndex:String) {
        // Sends videoType, channel and finish code, with weekId filled only in buqian flows and
        // the remaining fields empty. On success the week is reloaded; on failure nothing is
        // refreshed and the screen keeps its old state.
        binfenViewModel.receiveVideoAward(VideoAwardPost(videoType,videoChannel,videoFinishType,timesId,weekId,giftIndex,"")).observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this, result)) {
                onRequestData()
            }
        })
    }

    //全屏视频上报奖励
    private fun getCashFullScreenById(videoType: String, videoChannel: String, videoFinishType: String, timesId: String, weekId: String, giftIndex: String) {
        // Same report as getCashById, sent to receiveFullScreenVideoAward; a success also reloads
        // the week.
        binfenViewModel.receiveFullScreenVideoAward(VideoAwardPost(videoType,videoChannel,videoFinishType,timesId,weekId,giftIndex,"")).observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this, result)) {
                onRequestData()
            }
        })
    }

    override fun initView() {
        // The iv_double GIF is loaded once here; initWeekInfo only toggles its visibility.
        Glide.with(this).asGif().load(R.mipmap.ic_signin_everyday_double).into(findViewById<ImageView>(R.id.iv_double))
        initListener()
    }

    private fun initListener() {
        // Back simply finishes the screen; a pending countdown is dropped by onDestroy.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // All seven icons share one listener, which reads the tapped view's tag to pick the week
        // record.
        findViewById<ImageView>(R.id.iv_week1_buqian).setOnClickListener(buqian_listener)
        findViewById<ImageView>(R.id.iv_week2_buqian).setOnClickListener(buqian_listener)
        findViewById<ImageView>(R.id.iv_week3_buqian).setOnClickListener(buqian_listener)
        findViewById<ImageView>(R.id.iv_week4_buqian).setOnClickListener(buqian_listener)
        findViewById<ImageView>(R.id.iv_week5_buqian).setOnClickListener(buqian_listener)
        findViewById<ImageView>(R.id.iv_week6_buqian).setOnClickListener(buqian_listener)
        findViewById<ImageView>(R.id.iv_week7_buqian).setOnClickListener(buqian_listener)

        // The button disables itself before checking state. With data loaded it starts a type-1
        // video only while isTodayDouble is false. Without data it re-enables itself, shows a
        // toast and refetches.
        findViewById<ImageView>(R.id.iv_submit).setOnClickListener {
            findViewById<ImageView>(R.id.iv_submit).setEnabled(false)
            if (hasGetData) {
                if (!isTodayDouble) {
                    mCurrentPlayType = 1
                    getWatchVideo()
                }
            } else {
                ToastUtil.showToast(this@SignInEverydayActivity, "正在获取数据，请稍后...")
                findViewById<ImageView>(R.id.iv_submit).setEnabled(true)
                onRequestData()
            }
        }

        // Same pattern for the bottom banner, which starts a type-2 video only while isDailySignin
        // is false.
        findViewById<ImageView>(R.id.iv_bottom_signin).setOnClickListener {
            findViewById<ImageView>(R.id.iv_bottom_signin).setEnabled(false)
            if (hasGetData) {
                if (!isDailySignin) {
                    mCurrentPlayType = 2
                    getWatchVideo()
                }
            } else {
                ToastUtil.showToast(this@SignInEverydayActivity, "正在获取数据，请稍后...")
                findViewById<ImageView>(R.id.iv_bottom_signin).setEnabled(true)
                onRequestData()
            }
        }
    }

    override fun initImmersionBar() {
        // Light status-bar text, not full screen; mImmersionBar is a BaseActivity field assigned
        // here.
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(false, 0.2f).fullScreen(false).init()
    }

    override fun onDestroy() {
        // Drops any pending countdown tick so the handler cannot dismiss the dialog or start an ad
        // after the activity is destroyed; this happens before super.onDestroy().
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /**
         * Starts the screen with a bare Intent and no extras; the screen loads its data itself
         * through onRequestData.
         */
        fun start(context: Context) {
            val intent = Intent(context, SignInEverydayActivity::class.java)
            context.startActivity(intent)
        }
    }
}
