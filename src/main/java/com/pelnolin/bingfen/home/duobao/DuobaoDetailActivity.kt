/*
 * Shows one item's detail screen: it loads the item for the id passed through start, fills the
 * banner, price, participant count and the user's codes, and lists other items below that open
 * this same screen for their own id. onRequestData fetches the detail and that list, and initData
 * stores batchNumber and the remaining seconds in fields. It then restarts a once-a-second Timer
 * whose ticks are posted to timeHandler, so setDate draws the countdown on the main thread.
 * Joining, sharing and the result query read the stored user from the "binfen" preferences and
 * send id with the current batchNumber, which stays empty until initData has run. When the
 * countdown ends for a joined user, the result query picks a success or failure dialog, and the go
 * callback of either one finishes the activity.
 */
package com.pelnolin.bingfen.home.duobao

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseIdPost
import com.pelnolin.bingfen.base.BaseListPost
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DbDetailFailDialog
import com.pelnolin.bingfen.dialog.DbDetailSuccessDialog
import com.pelnolin.bingfen.dialog.DbSuccessDialog
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.duobao.adapter.DuobaoAdapter
import com.pelnolin.bingfen.home.duobao.bean.DbProductDetail
import com.pelnolin.bingfen.home.duobao.bean.DuobaoEndPost
import com.pelnolin.bingfen.home.duobao.bean.DuobaoList
import com.pelnolin.bingfen.home.duobao.bean.DuobaoPost
import com.pelnolin.bingfen.home.duobao.bean.Record
import com.pelnolin.bingfen.home.duobao.bean.ShearAddPost
import com.pelnolin.bingfen.home.widget.AutoGridLayoutManager
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.ShareUtil
import com.pelnolin.bingfen.utils.XToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xutil.data.DateUtils
import com.xuexiang.xutil.data.SPUtils
import kotlinx.android.synthetic.main.activity_duobao_detail.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class DuobaoDetailActivity : BaseActivity() {

    /**
     * Item id read from the "id" extra in initView; it is sent with every request and put in the
     * share link.
     */
    lateinit var id: String
    /**
     * Current countdown timer. It is replaced on each initData, and timeHandler compares ticks
     * against it by identity.
     */
    var mTimer: Timer? = null
    /**
     * Remaining seconds drawn by setDate; it drops by one for each tick that timeHandler accepts.
     */
    var times = 0
    lateinit var adapter: DuobaoAdapter
    /**
     * Batch from the latest detail response, sent when joining, sharing and querying the result.
     */
    var batchNumber = ""
    /**
     * Only 1 counts as joined and triggers queryResult at zero; initData sets 2 when the response
     * has no status.
     */
    var userJoinStatus = 1
    /**
     * Comma-separated codes from the detail, passed unchanged to DbCodesActivity.
     */
    var myCodes = ""

    companion object {
        fun start(context: Context, id: String) {
            val intent = Intent(context, DuobaoDetailActivity::class.java)
            // The key must match the one initView reads.
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_duobao_detail
    }


    override fun initView() {
        id = intent.getStringExtra("id")
        iv_back.setOnClickListener {
            finish()
        }
        initList()
        iv_back.setOnClickListener {
            finish()
        }
        // On a successful join the screen reloads, so join status, codes and countdown refresh,
        // and then the share prompt appears.
        bt_duobao.setOnClickListener {
            val userInfo =
                SPUtils.getObject(
                    SPUtils.getSharedPreferences("binfen"),
                    "userInfo",
                    UserInfo::class.java
                ) as UserInfo?
            if (userInfo != null) {
                getBinfenViewModel().duoBao(DuobaoPost(id, userInfo.phone, batchNumber)).observe(this,
                    object : Observer<BaseResult<Any>> {
                        override fun onChanged(result: BaseResult<Any>) {
                            if (ResposeUtil.checkResult(this@DuobaoDetailActivity, result)) {
                                onRequestData()
                                showSuccessDialog()
                            }
                        }
                    })
            }
        }

        tv_more.setOnClickListener {
            DbCodesActivity.start(this, myCodes)
        }

        iv_invitation.setOnClickListener { shearWechat() }

    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        // Dark status bar icons on a white bar, so they stay readable.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).fullScreen(false).init()
    }


    private fun showSuccessDialog() {
        // The dialog's share callback reuses shearWechat, so the same link and texts are shared.
        val dialog = DbSuccessDialog(this, object : DbSuccessDialog.DbShearListener {
            override fun shear() {
                shearWechat()
            }

        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Like the join button, this does nothing when no user is stored.
     */
    private fun shearWechat() {
        val userInfo =
            SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo",
                UserInfo::class.java
            ) as UserInfo? ?: return
        // The link carries id, the stored phone and batchNumber as query parameters.
        val url =
            "https://h5.shop.example/zeroindianainfo?" + "id=" + id + "&phone=" + userInfo.phone + "&batchNumber=" + batchNumber

        // The share title is whatever tv_title shows plus a fixed suffix, so it depends on the
        // detail having loaded.
        ShareUtil.shareAll(
            cl_all,
            api!!,
            mTencent!!,
            url,
            this,
            tv_title.text.toString() + "大派送",
            "还有百份好礼免费等你来拿"
        )
    }

    private fun shearUpdate() {
        val userInfo =
            SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo",
                UserInfo::class.java
            ) as UserInfo
        // Reports a finished share. onRequestData below is called as soon as the request is made,
        // without waiting for this result.
        getBinfenViewModel().shearSuccessAdd(ShearAddPost(userInfo.phone, id, batchNumber))
            .observe(this, object : Observer<BaseResult<Any>?> {
                override fun onChanged(t: BaseResult<Any>?) {
                    if (t == null) {
                        return
                    }
                    // Success is the string code "200"; in both branches the server message is
                    // shown.
                    if (t.code == "200") {
                        XToastUtils.success(t.message)
                    } else {
                        XToastUtils.error(t.message)
                    }
                }

            })
        onRequestData()

    }

    private fun initList() {
        // A single-column grid with 10dp gaps between rows.
        val autoGridLayoutManager = AutoGridLayoutManager(this, 1)
        autoGridLayoutManager.setSmoothScrollbarEnabled(true)
        rc_detail_db.setLayoutManager(autoGridLayoutManager)
        rc_detail_db.addItemDecoration(
            GridDividerItemDecoration(
                this, 1,
                DimenUtil.dp2px(this, 10f)
            )
        )
        // Both the adapter's button callback and a row tap stack a new detail screen for that
        // record's id on top of this one.
        adapter = DuobaoAdapter(R.layout.duobao_item, object : DuobaoAdapter.DuobaoListener {
            override fun duobao(position: Int, id: String) {
                DuobaoDetailActivity.start(this@DuobaoDetailActivity, id)
            }

        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                DuobaoDetailActivity.start(this@DuobaoDetailActivity, (adapter.data[position] as Record).id)
            }

        })
        rc_detail_db.setAdapter(adapter)
    }

    override fun onRequestData() {
        getBinfenViewModel().getDbProductDetail(BaseIdPost(id)).observe(this, object : Observer<BaseResult<DbProductDetail>> {
            override fun onChanged(result: BaseResult<DbProductDetail>) {
                // initData runs only when checkResult accepts the response.
                if (ResposeUtil.checkResult(this@DuobaoDetailActivity, result)) {
                    initData(result.data)
                }
            }
        })
        // The list request is independent of the detail request, so either can arrive first.
        getDuobaoList()
    }

    private fun initData(data: DbProductDetail) {
        val sdf = SimpleDateFormat("HH:mm")
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // lotteryTime is parsed as yyyy-MM-dd HH:mm:ss and shown as hours and minutes, e.g. a time
        // of 14:30:00 on any day shows as 14:30.
        val oldTime = DateUtils.translateDateFormat(data.lotteryTime, format, sdf)

        tv_open.text = oldTime
        batchNumber = data.batchNumber
        tv_market.text = "市场价" + data.marketPrice
        // OR keeps the paint's existing flags and adds strike-through.
        tv_market.paint.flags = tv_market.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        initBanner(data.urls)
        times = data.drawRemainingTime ?: 0
        // A nonzero remaining time gets 5 extra seconds, so 60 from the server counts down from
        // 65. A value of 0 or null stays 0, and the first tick then ends the countdown.
        if (times != 0) {
            times += 5
        }
        // onRequestData runs again after joining, so initData can run while a timer is still live;
        // it is cancelled here, and timeHandler ignores any tick it had already posted.
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        // Drawing right away keeps the display correct before the first tick.
        setDate()
        startRun()

        // With satisfyPeopleNumber 0 only the join count is shown; otherwise the target count is
        // appended.
        tv_people.text = if (data.satisfyPeopleNumber == 0) {
            "参与人数 " + data.joinNumber
        } else {
            "参与人数 " + data.joinNumber + " | " + data.satisfyPeopleNumber + "人次参与即达标"
        }
        tv_title.text = data.title
        userJoinStatus = data.userJoinStatus ?: 2
        // A null status or any value other than 1 hides the code area and shows the first-join
        // label.
        if (data.userJoinStatus == null || data.userJoinStatus != 1) {
            cl_code.visibility = View.GONE
            bt_duobao.text = "立即夺宝"
        } else {
            cl_code.visibility = View.VISIBLE
            bt_duobao.text = "再次夺宝"
            myCodes = data.myCodes
            val codes = data.myCodes.split(",")
            if (codes.isEmpty()) {
                return
            }
            // Seven or more codes show tv_more. Only the first six fill sb1 to sb6, so 9 codes
            // show six badges plus the link to the full list.
            if (codes.size < 7) {
                tv_more.visibility = View.GONE
            } else {
                tv_more.visibility = View.VISIBLE
            }
            val sbs = mutableListOf(sb1, sb2, sb3, sb4, sb5, sb6)
            codes.forEachIndexed { index, s ->
                if (index < 6) {
                    sbs[index].setShapeSolidColor(resources.getColor(R.color.mainColor)).setUseShape()
                    sbs[index].text = s
                }
            }
        }
    }

    private fun getDuobaoList() {
        // Requests the first page of 20. A failed or empty result leaves the list as it was.
        getBinfenViewModel().getDuobaoList(BaseListPost(1, 20))
            .observe(this, object : Observer<BaseResult<DuobaoList>?> {
                override fun onChanged(t: BaseResult<DuobaoList>?) {
                    if (t == null) {
                        return
                    }
                    if (t.code == "200") {
                        if (t.data.records.isNullOrEmpty()) {
                            return
                        }
                        adapter.replaceData(t.data.records)
                    }
                }

            })
    }

    /**
     * Splits times into zero-padded hours, minutes and seconds, e.g. 3725 gives 01, 02, 05. Hours
     * are not capped at 24, so 90000 shows 25.
     */
    private fun setDate() {
        if (times <= 0) {
            if (mTimer != null) {
                mTimer!!.cancel()
                mTimer = null
            }
        }
        val hour = times / 3600
        val minute: Int = times % 3600 / 60
        val second = times % 3600 % 60

        tv_h.text = if (hour < 10) "0$hour" else hour.toString()
        tv_m.text = if (minute < 10) "0$minute" else minute.toString()
        tv_s.text = if (second < 10) "0$second" else second.toString()
    }

    @SuppressLint("SetTextI18n")
    private fun initBanner(urls: String) {
        val mBannerList = ArrayList<BannerItem>()
        // Each comma-separated URL becomes an untitled banner item, and the indicator starts at 1
        // of the total.
        val imgUrls = urls.split(",")
        if (imgUrls.isNullOrEmpty()) {
            return
        }
        for (url in imgUrls) {
            val item = BannerItem()
            item.imgUrl = url
            item.title = ""
            mBannerList.add(item)
        }
        iv_top.setSource(mBannerList).startScroll()

        sb_index.text = "1/${imgUrls.size}"
        iv_top.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The position is zero-based, so the first page reads 1/total.
                sb_index.text = "${position + 1}/${imgUrls.size}"

            }

        })


    }

    // Updates the countdown on the main thread; once it runs out, a joined user gets the draw result
    private val timeHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Ticks are accepted only when tagged with the timer that is current now.
            if (msg.what == 1 && msg.obj === mTimer) {
                setDate()
                // On the zero tick the display has just shown all zeros; the timer stops, and only
                // a joined user queries the result.
                if (times == 0 || times < 0) {
                    if (mTimer != null) {
                        mTimer!!.cancel()
                        mTimer = null
                    }
                    if (userJoinStatus == 1) {
                        queryResult()
                    }
                } else {
                    // times drops after drawing, so each value stays on screen for one second.
                    times--
                }
            }
        }
    }

    private fun queryResult() {
        val userInfo =
            SPUtils.getObject(
                SPUtils.getSharedPreferences("binfen"),
                "userInfo",
                UserInfo::class.java
            ) as UserInfo? ?: return
        // Unlike joining and sharing, the result query sends the stored user's id rather than the
        // phone. A true result means success.
        getBinfenViewModel().duobaoResult(DuobaoEndPost(id, userInfo.id, batchNumber))
            .observe(this, object : Observer<BaseResult<Boolean>> {
                override fun onChanged(result: BaseResult<Boolean>) {
                    if (ResposeUtil.checkResult(this@DuobaoDetailActivity, result)) {
                        if (result.data) {
                            showSucDialog()
                        } else {
                            showFailDailog()
                        }
                    }
                }
            })
    }

    private fun showFailDailog() {
        val dialog = DbDetailFailDialog(this, object : DbDetailFailDialog.DbFailListener {
            override fun go() {
                finish()
            }

        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun showSucDialog() {
        val dialog = DbDetailSuccessDialog(this, object : DbDetailSuccessDialog.DbSucListener {
            override fun go() {
                // Opens the record screen with argument 1, then closes this screen.
                DuobaoRecordActivity.start(this@DuobaoDetailActivity, 1)

                finish()
            }

        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }


    /**
     * Reuses mTimer if it is set; otherwise a new Timer is created.
     */
    private fun startRun() {
        if (mTimer == null) {
            mTimer = Timer()
        }
        // The task captures the timer that scheduled it, so each message names its source for the
        // identity check in timeHandler.
        val timer = mTimer
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                val message = Message.obtain()

                message.obj = timer
                message.what = 1
                timeHandler.sendMessage(message)
                // The handler counts down on the main thread after drawing, and ignores ticks
                // from a timer that has since been replaced or cancelled.
            }
        }, 0, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from being posted once the activity is gone.
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }

    }

}
