/*
 * Shows the stored user's card number with a hidden activation code, a list of friends tied to
 * that card, and a scrolling notice bar, and lets the user share the card to WeChat. initView
 * loads userInfo from the "binfen" preferences, and onRequestData and shareWechat read it
 * afterwards. Tapping share asks the view model for card data and, on success, builds a link that
 * carries a masked phone number. hasInit records whether the notice marquee received text, so the
 * lifecycle hooks toggle scrolling only in that case.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.widget.AutoGridLayoutManager
import com.pelnolin.bingfen.mine.adapter.CardFriendsAdapter
import com.pelnolin.bingfen.mine.bean.CardFriendsPost
import com.pelnolin.bingfen.utils.ShareUtil
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xutil.data.SPUtils
import kotlinx.android.synthetic.main.activity_friends_card.*

class FriendsCardActivity : BaseActivity() {

    // Set to true only when initFlipping gives the marquee text, so onResume and onPause never
    // start or stop an unconfigured marquee.
    var hasInit = false
    lateinit var userInfo: UserInfo
    lateinit var adapter: CardFriendsAdapter
    // Records whether the activation code is currently revealed; each button tap flips it and
    // updates the label to match.
    var numIsShow: Boolean = false

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FriendsCardActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_friends_card
    }

    override fun initView() {
        stv_title.setLeftImageViewClickListener {
            finish()
        }
        initList()

        // This must run before onRequestData or shareWechat touches userInfo, because reading a
        // lateinit field before it is assigned throws.
        userInfo = SPUtils.getObject(
            SPUtils.getSharedPreferences("binfen"),
            "userInfo",
            UserInfo::class.java
        )
        tv_card_num.text = "卡号：${userInfo.cardNumber}"
        sb_card_num.setOnClickListener {
            if (numIsShow) {
                tv_card_pass.text = "激活码：******"
                numIsShow = false
                sb_card_num.text = "查看激活码"
            }
            else {
                tv_card_pass.text = "激活码：${userInfo.cardPwd}"
                numIsShow = true
                sb_card_num.text = "隐藏激活码"
            }
        }

        bt_share.setOnClickListener {
            // Each tap registers a new observer on a fresh shareCard result. Sharing goes ahead
            // only when checkResult accepts the response, and it uses the card number the server
            // returns.
            binfenViewModel.shareCard().observe(this, Observer {
                if (ResposeUtil.checkResult(this, it)) {
                   shareWechat(it.data?.cardNumber)
                }
            })
        }

    }

    private fun initList() {
        val manager = AutoGridLayoutManager(this, 1)
        manager.isSmoothScrollbarEnabled = true
        rc_friend.layoutManager = manager
        adapter = CardFriendsAdapter(R.layout.card_friends_item)
        rc_friend.addItemDecoration(
            GridDividerItemDecoration(
                this,
                LinearLayout.VERTICAL,
                8
            )
        )
        rc_friend.adapter = adapter

        // This view is inflated without a parent, and the adapter displays it while the list has
        // no items.
        val emptView = layoutInflater.inflate(R.layout.empt_friends, null, false)
        adapter.setEmptyView(emptView)
    }

    override fun onRequestData() {
        binfenViewModel.cardFriend(CardFriendsPost(userInfo.cardNumber)).observe(this, Observer {
            if (ResposeUtil.checkResult(this, it)) {
                // A null or empty result skips replaceData, so the adapter keeps what it already
                // holds; at first that is nothing, which shows the empty view.
                if (it.data.isNullOrEmpty().not()) {
                    adapter.replaceData(it.data)
                }
            }
        })

        binfenViewModel.notice.observe(this, Observer {
            if (ResposeUtil.checkResult(this, it)) {
                // INVISIBLE hides the notice card and row but keeps their layout space.
                if (it.data.isNullOrEmpty()) {
                    cv_notice.visibility = View.INVISIBLE
                    ll_notice.visibility = View.INVISIBLE
                }
                else {
                    initFlipping(it.data)
                }
            }
        })

    }

    // phone must be non-null and at least 11 characters long, or the !! or substring throws. For
    // example, 13812345678 becomes 138****5678.
    fun shareWechat(cardNumber: String?) {
        // Masked phone number: first three and last four digits kept
        val phone = userInfo.phone!!.substring(0, 3) + "****" +
                userInfo.phone!!.substring(7, 11)

        // The user id is read again from preferences rather than taken from the userInfo field.
        val url = "https://share.example/activationcard?userId=${(SPUtils.getObject(
            SPUtils.getSharedPreferences("binfen"),
            "userInfo",
            UserInfo::class.java
        ) as UserInfo).id}&phone=${phone}&cardNumber=$cardNumber"

        ShareUtil.shareOnlyWX(
            cl_all, api!!, url, this,
            "【缤纷礼】仅限5人！免费送你价值299元缤纷卡",
            "还有1999元家庭医生体验卡及超过300项吃喝玩乐优惠特权免费享"
        )
    }

    // A null or empty list only clears hasInit and leaves the marquee untouched.
    private fun initFlipping(textDate: List<String>?) {
        val lists = ArrayList<String>()
        if (textDate.isNullOrEmpty()) hasInit =
            false
        else {
            hasInit = true
            lists.addAll(textDate)
            // Each notice is added twice, so [a, b] becomes [a, b, a, b].
            lists.addAll(textDate)
            this.mqv.setTextList(lists)
            this.mqv.setText(11f, 2, ContextCompat.getColor(this, R.color.write))
            this.mqv.setTextStillTime(3000)
            this.mqv.setAnimTime(500)
            this.mqv.startAutoScroll()
        }
    }

    override fun onResume() {
        super.onResume()
        // Scrolling restarts here after onPause stopped it, but only once the marquee has text.
        if (hasInit) mqv.startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        if (hasInit) mqv.stopAutoScroll()
    }
}
