/*
 * Screen for Duobao records. It shows a list of records, two counters and a vertically flipping
 * notice, and links to the rule dialog, the guide dialog, the record screen and the detail screen.
 * All data comes from LiveData on the view model, observed against this activity. The notice is
 * loaded in onRequestData. The count and the list are requested again on every onResume. hasInit
 * links initFlipping to the lifecycle callbacks, so scrolling is started or stopped only after the
 * flipper has been given text.
 */
package com.pelnolin.bingfen.home.duobao

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseListPost
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.DuobaoGlDialog
import com.pelnolin.bingfen.dialog.DuobaoRuleDialog
import com.pelnolin.bingfen.home.bean.ScrollNotificationVo
import com.pelnolin.bingfen.home.duobao.adapter.DuobaoAdapter
import com.pelnolin.bingfen.home.duobao.bean.Record
import com.pelnolin.bingfen.home.widget.AutoGridLayoutManager
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.ShareUtil
import com.gyf.barlibrary.ImmersionBar
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import kotlinx.android.synthetic.main.activity_duobao.*

class DuobaoActivity : BaseActivity() {
    // True only after initFlipping has given mqv a non-empty text list and started it. onResume
    // and onPause check it before touching the scrolling.
    var hasInit = false


    companion object {
        fun start(context: Context) {
            Intent(context, DuobaoActivity::class.java).let {
                context.startActivity(it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_duobao
    }

    override fun initView() {
        this.stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(v: ImageView?) {
                finish()
            }
        })

        this.stv_title.setRightTvClickListener(object : SuperTextView.OnRightTvClickListener {
            override fun onClick(view: TextView?) {
                // The title's right text opens the record screen with argument 0. tv_success opens
                // the same screen with argument 1.
                DuobaoRecordActivity.start(this@DuobaoActivity, 0)
            }
        })
        initList()

        iv_rule.setOnClickListener {
            DuobaoRuleDialog(this@DuobaoActivity, 1).show()
        }

        this.tv_success.setOnClickListener {
            DuobaoRecordActivity.start(this@DuobaoActivity, 1)
        }
        this.tv_gl.setOnClickListener {
            showDuobaoGlDialog()
        }
    }

    private fun showDuobaoGlDialog() {
        var dialog = DuobaoGlDialog(this, object : DuobaoGlDialog.DuobaoGLShare {
            override fun share() {
                // Shares using the cl_all view together with the API object from getApi().
                ShareUtil.shareFriends2(cl_all, getApi()!!, this@DuobaoActivity)
            }
        })
        // Tapping outside the dialog does not close it, so the user must act on it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .fullScreen(false)
        mImmersionBar.init()
    }

    private fun initList() {
        // A span count of 1 gives one column. The divider is 10dp, converted to pixels.
        val lm = AutoGridLayoutManager(this, 1)
        lm.isSmoothScrollbarEnabled = true
        rc_doubao.layoutManager = lm
        val decoration = GridDividerItemDecoration(this, 1, DimenUtil.dp2px(this, 10f))
        rc_doubao.addItemDecoration(decoration)
        // There are two routes to the detail screen. The adapter's duobao callback passes the
        // string it supplies, and a plain item click passes the tapped record's id.
        this.adapter = DuobaoAdapter(R.layout.duobao_item, object : DuobaoAdapter.DuobaoListener {
            override fun duobao(position: Int, s: String) {
                DuobaoDetailActivity.start(this@DuobaoActivity, s)
            }

        })

        this.adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The cast relies on the adapter's data holding only Record items.
                val record = adapter!!.data[position] as Record
                DuobaoDetailActivity.start(this@DuobaoActivity, record.id)
            }

        }
        rc_doubao.adapter = this.adapter
    }

    override fun onRequestData() {
        getDbNotice()
    }

    private fun getDbNotice() {
        this.getBinfenViewModel().dbScrollNotification().observe(this, Observer {
            // The flipper starts only when ResposeUtil.checkResult accepts the response and the
            // data list is non-empty. Otherwise hasInit stays as it was.
            if (ResposeUtil.checkResult(this, it)) {
                val data = it.data
                if (data != null && data.isNotEmpty()) {
                    initFlipping(data)
                }
            }
        })
    }

    private fun getDuobaoList() {
        getBinfenViewModel().getDuobaoList(BaseListPost(1, 50)).observe(this, Observer {
            if (it == null) return@Observer

            // A null response, a code other than "200", or null or empty records all leave the
            // current list unchanged, so earlier items stay on screen.
            if (it.code == "200") {
                val records = it.data.records
                if (records == null || records.isEmpty()) {
                    return@Observer
                }
                updateList(records!!)
            }
        })
    }

    // Assigned in initList; updateList would throw if it ran before that.
    lateinit var adapter: DuobaoAdapter
    private fun updateList(records: List<Record>) {
        adapter.replaceData(records)
    }

    private fun getDuobaoCount() {
        getBinfenViewModel().getDuobaoCount().observe(this, Observer {
            if (it == null) return@Observer
            if (it.code == "200") {
                // conunt fills the surplus counter and sum fills the success counter. A showStatus
                // of 1 shows iv_db_suc, and any other value hides it.
                this.tv_surplus_count.setText("${it.data.conunt}")
                this.tv_success_count.setText("${it.data.sum}")
                if (it.data.showStatus == 1) {
                    this.iv_db_suc.visibility = View.VISIBLE
                } else {
                    this.iv_db_suc.visibility = View.GONE
                }
            }
        })

    }

    private fun initFlipping(data: List<ScrollNotificationVo>) {
        val list = ArrayList<String>()
        for (s in data) {
            // Each notice is built as userPhone, a fixed phrase, then the title and "夺宝". For
            // example, "u1" and "Watch" give "u1用户刚参加Watch夺宝".
            val temp = s.userPhone + "用户刚参加" + s.title + "夺宝"
            list.add(temp)
        }

        var moreText = ArrayList<String>()

        // getDbNotice already filters out empty data, but this guard still keeps hasInit false and
        // mqv untouched if no text is built.
        if (list.isEmpty()) {
            hasInit = false
            return
        }

        moreText.addAll(list)

        mqv.setTextList(moreText)
        mqv.setText(14f, 2, ContextCompat.getColor(this, R.color.golden))
        //设置停顿时间
        mqv.setTextStillTime(3000L)
        // 设置滚动时间
        mqv.setAnimTime(600L)
        // 开始自动翻转
        mqv.startAutoScroll()

        hasInit = true
    }

    override fun onResume() {
        super.onResume()

        getDuobaoCount()
        getDuobaoList()
        // Restarts the flipper when coming back to the screen. It is stopped in onPause so it does
        // not scroll while the screen is paused.
        if (hasInit) {
            mqv.startAutoScroll()
        }

    }

    override fun onPause() {
        super.onPause()

        // Same guard as in onResume: the flipper is never stopped if it was never started.
        if (hasInit) {
            mqv.stopAutoScroll()
        }
    }
}
