/*
 * Shows an invitation screen with a tabbed list of invitation records, the reward total and
 * invited-people count from the wallet, a rotating notice line, and a per-second countdown of the
 * activity's remaining time. initView wires the tabs, list and buttons, and onRequestData starts
 * the wallet, notice, countdown and first list requests, each observed as LiveData from
 * binfenViewModel. The selected tab sets isCurrentTime, which every list request sends. Two Timers
 * run on background threads and post to main-thread Handlers that update the views, and onDestroy
 * cancels both and clears any queued messages. The withdraw button uses moenys from the wallet
 * response and the phone stored under userInfo, which onResume refreshes when the user is logged
 * in.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.InvRuleDialog
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.widget.AutoGridLayoutManager
import com.pelnolin.bingfen.login.BindPhoneFirstActivity
import com.pelnolin.bingfen.mine.adapter.InvAdapter
import com.pelnolin.bingfen.mine.bean.InvListPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.ShareUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.tabbar.TabSegment
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.data.SPUtils
import kotlinx.android.synthetic.main.activity_invitation.*
import java.util.Timer
import java.util.TimerTask

class InvitationActivity : BaseActivity() {

    lateinit var adapter: InvAdapter
    /**
     * Holds the reward total shown in tv_money and passed on to withdrawal. It stays "0.0" until
     * the wallet response arrives, and after that a null total becomes "0".
     */
    var moenys = "0.0"

    var hasInit = false
    override fun getLayoutId(): Int {
        return R.layout.activity_invitation
    }

    override fun initView() {
        initTab()
        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener{
            override fun onClick(imageView: ImageView) {
                finish()
            }
        })
        initList()
        bt_friends.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ShareUtil.shareFriends(
                    cl_all, api!!,
                    this@InvitationActivity
                )
            }
        })
        bt_wechat.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                shareWechat()
            }
        })
        // The phone is read from the stored userInfo rather than from the server, so it reflects
        // the last refreshUserInfo merge. A null or empty phone sends the user to bind one first,
        // and otherwise the current moenys value goes to WithDrawActivity.
        bt_withdraw.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val phone = SPUtils.getObject(
                    SPUtils.getSharedPreferences("binfen"),
                    "userInfo", UserInfo::class.java
                ).phone
                if (phone == null || phone.isEmpty()) {
                    ToastUtil.showToast(this@InvitationActivity, "请先绑定手机号")
                    startActivity(
                        Intent(
                            this@InvitationActivity,
                            BindPhoneFirstActivity::class.java
                        )
                    )
                } else {

                    WithDrawActivity.start(this@InvitationActivity,moenys,2)
                }
            }
        })
        stv_title.setRightTvClickListener(object : SuperTextView.OnRightTvClickListener {
            override fun onClick(tv: TextView) {
                val inviteDialog = InvRuleDialog(this@InvitationActivity)
                inviteDialog.show()
            }
        })

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InvitationActivity::class.java))
        }
    }


    /**
     * Tab 0 maps to isCurrentTime "1" and any other tab maps to "2". Each selection re-requests
     * the list with that value, and the adapter's data is replaced by the new result.
     */
    private fun initTab() {
        tab.addTab(TabSegment.Tab("本期邀请"))
        tab.addTab(TabSegment.Tab("历史邀请"))

        tab.setMode(TabSegment.MODE_FIXED)
        tab.notifyDataChanged()
        tab.selectTab(0)
        tab.addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                isCurrentTime = if (index == 0) {
                    "1"
                } else {
                    "2"
                }
                addListData()
            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }

            override fun onDoubleTap(index: Int) {

            }

        })
    }

    private fun shareWechat() {
        val shareUrl =
            "https://h5.example/sharebfprivilege?userId=${SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo", UserInfo::class.java
            ).id}"
        ShareUtil.shareOnlyWX(
            cl_all,
            api!!,
            shareUrl,
            this,
            "送你300项吃喝玩乐优惠特权+1999元家庭医生体验卡",
            "全网热门VIP会员免费选"
        )
    }
    /**
     * A grid with one column gives a vertical list with a 5dp divider between rows. The inflated
     * empty layout is what the adapter shows while it holds no records.
     */
    private fun initList() {
        val myLayoutManager = AutoGridLayoutManager(this, 1)
        myLayoutManager.setSmoothScrollbarEnabled(true)
        myLayoutManager.setOrientation(RecyclerView.VERTICAL)
        rc_inv.layoutManager = myLayoutManager
        adapter = InvAdapter(R.layout.invitation_item)
        rc_inv.addItemDecoration(
            GridDividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL,
                DimenUtil.dp2px(this, 5f)
            )
        )
        rc_inv.adapter = adapter
        val emptyInv = layoutInflater.inflate(R.layout.empt_inv, null, false)
        adapter.emptyView = emptyInv

    }

    /**
     * Position in notices of the next text the notice handler shows. It wraps back to 0 after the
     * last entry.
     */
    var index = 0
    override fun onRequestData() {
        addListData()
        // Fills in the invited-people count and the reward total, falling back to "0" when either
        // field is null.
        binfenViewModel.getWallet().observe(this, Observer {
            if (ResposeUtil.checkResult(this, it)) {
                tv_people.text = it.data?.inviteRewardsNumber ?: "0"
                moenys = it.data?.totalInviteRewards ?: "0"
                tv_money.text = moenys
            }
        })


        // An empty notice list hides the notice view. Otherwise the texts are appended and
        // rotation starts, unless the activity is already finishing.
        binfenViewModel.notice.observe(this, Observer {
            if (ResposeUtil.checkResult(this, it)) {
                if (it.data.isNullOrEmpty()) {
                    notice_view.visibility = View.GONE
                } else {
                    if (isFinishing) return@Observer
                    notices.addAll(it.data)
                    showNotice()
                }
            }
        })

        // The response is divided by 1000, so 90061000 becomes 90061 seconds. setNextTime then
        // restarts the countdown from that value.
        binfenViewModel.getInvTime().observe(this, Observer {
            if (ResposeUtil.checkResult(this, it)) {
                times = it.data / 1000
                setNextTime()
            }
        })
    }

    /**
     * Remaining activity time in seconds. The countdown task decrements it on the timer thread,
     * and timeHandler reads it on the main thread.
     */
    var times = 0L

    var isCurrentTime = "1"
    /**
     * Drives notice rotation. onDestroy cancels it.
     */
    val timer_notice: Timer = Timer()

    var notices: MutableList<String> = mutableListOf()
    var noticesShow: MutableList<String> = mutableListOf()

    /**
     * Created on the main thread, so the messages posted by the timer thread are handled where
     * views can be touched. For what 100, each tick shows notices[index] and advances index. With
     * 3 notices the shown positions go 0, 1, 2, 0.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 100) {
                if (notices.isEmpty()) {
                    return
                }
                notice_view.tv_context.text = notices[index]
                if (notices.size - 1 > index) {
                    index++
                } else {
                    index = 0
                }
                noticesShow = notices
                notice_view.addList(noticesShow)
            } else {
                super.handleMessage(msg)
            }
        }
    }

    /**
     * The first tick fires immediately and later ticks follow every 6400 ms. Each tick only posts
     * a message, and all view work happens in handler.
     */
    private fun showNotice() {
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(100)
            }
        }
        timer_notice.schedule(task, 0, 6400)

    }

    private fun addListData() {
        binfenViewModel.invitationList(
            InvListPost(1, 50, isCurrentTime)
        ).observe(this, Observer {
            if (ResposeUtil.checkResult(this, it)) {
                // An empty result clears the previous records. The empty view appears while the
                // adapter holds no data. Each call observes a new LiveData
                // and always asks for page 1 with 50 records.
                if (!it.data.records.isNullOrEmpty()) {
                    adapter.replaceData(it.data.records)
                } else {
                    adapter.replaceData(mutableListOf())
                }
            }
        })


    }

    override fun onResume() {
        super.onResume()
        // Re-fetching on each resume keeps the stored phone current for the withdraw check when
        // the user comes back from another screen.
        refreshUserInfo()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Cancelling both timers and removing pending messages stops any later tick from touching
     * views of a destroyed activity.
     */
    override fun onDestroy() {
        timer_notice.cancel()
        mTimer.cancel()
        handler.removeCallbacksAndMessages(null)
        timeHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Copies selected fields from the server response into the stored userInfo object and writes
     * it back. A null or empty nickName or cardNumber is stored as "". Other stored fields keep
     * their previous values.
     */
    private fun refreshUserInfo() {
        if (ResposeUtil.isLogin()) {
            binfenViewModel.getUserInfo().observe(this, Observer {
                if (ResposeUtil.checkResult(this, it)) {
                    val userInfo = SPUtils.getObject(
                        SPUtils.getSharedPreferences("binfen"),
                        "userInfo", UserInfo::class.java
                    )
                    userInfo.id = it.data.id
                    userInfo.cardPwd = it.data.cardPwd
                    userInfo.nickName =
                        if (!it.data.nickName.isNullOrEmpty()) it.data.nickName else ""
                    userInfo.phone = it.data.phone
                    userInfo.cardNumber =
                        if (!it.data.cardNumber.isNullOrEmpty()) it.data.cardNumber else ""
                    userInfo.isBind = it.data.isBind
                    userInfo.cardType = it.data.cardType
                    SPUtils.putObject(
                        SPUtils.getSharedPreferences("binfen"),
                        "userInfo",
                        userInfo
                    )

                }
            })

        }

    }

    var mTimer = Timer()
    /**
     * Cancelling the old Timer before creating a new one ensures that only one countdown
     * decrements times when the countdown response arrives again. The label is set at once so that
     * it does not wait for the first tick.
     */
    private fun setNextTime() {
        mTimer.cancel()
        mTimer = Timer()
        tv_date.text = "活动时间仅剩：${getDate(times)}"
        startRun()
    }

    private val timeHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // Stops the countdown once it reaches zero, and shows a time already at or
                // below zero as zero.
                if (times <= 0L){
                    times = 0L
                    mTimer.cancel()
                }
                tv_date.text ="活动时间仅剩：${getDate(times)}"

            }
        }
    }

    /**
     * start run
     */
    private fun startRun() {
        // Runs on the Timer thread. It posts the tick first and then decrements times while above
        // zero, so the handler shows whatever value times holds when it runs on the main thread.
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                val message = Message.obtain()
                message.what = 1
                timeHandler.sendMessage(message)
                if (times > 0L) times--
            }
        }
        mTimer.schedule(task, 0, 1000)
    }


    /**
     * Splits a count of seconds into days, hours, minutes and seconds, padding the last three to
     * two digits. For example, 90061 gives 1 day, then 25 − 24 = 1 hour, then 61 / 60 = 1 minute
     * and 1 second, so the result is "1 天 01:01:01".
     */
    fun getDate(date: Long): String {
        var day: Long = date / 3600 / 24
        var hour: Long = date / 3600 - day * 24
        var min: Long = date % 3600 / 60
        var s: Long = date % 60


        var hour_r = if (hour < 10) "0$hour" else hour
        var min_r = if (min < 10) "0$min" else min
        var s_r = if (s < 10) "0$s" else s

        return "$day 天 $hour_r:$min_r:$s_r"
    }

}
