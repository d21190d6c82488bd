package com.pelnolin.bingfen

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.dialog.ClipBoardDialog
import com.pelnolin.bingfen.dialog.ClipBoardNoResultDialog
import com.pelnolin.bingfen.dialog.GuideDialog
import com.pelnolin.bingfen.home.DiscountV170Fragment
import com.pelnolin.bingfen.home.HomeFragmentV160
import com.pelnolin.bingfen.home.MineV170Fragment
import com.pelnolin.bingfen.home.VIPFragment
import com.pelnolin.bingfen.signin.SignInFragmentV165
import com.pelnolin.bingfen.home.bean.ClipBoardDialogBean
import com.pelnolin.bingfen.home.bean.ClipBoardPost
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.mine.MineEvent
import com.xuexiang.xutil.data.SPUtils

/**
 * The main screen: the five tabs (home, sign-in, VIP, nearby discounts, mine), the tab switches
 * that other screens ask for, the popup requests of the visible tab, the guide, and the check of
 * the clipboard for a product link.
 */
class HomeActivity : BaseActivity() {

    lateinit var cm: ClipboardManager
    var mLastClipContent = ""
    var mClipBoardDialog: ClipBoardDialog? = null
    var mClipBoardNoResultDialog: ClipBoardNoResultDialog? = null

    private val tabs = ArrayList<TextView>()
    private val fragments = arrayOfNulls<Fragment>(5)
    private var rocketShown = false

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun initView() {
        cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        tabs.add(findViewById(R.id.tv_tab_home))
        tabs.add(findViewById(R.id.tv_tab_signin))
        tabs.add(findViewById(R.id.tv_tab_vip))
        tabs.add(findViewById(R.id.tv_tab_discount))
        tabs.add(findViewById(R.id.tv_tab_mine))
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                // Tapping home again while its list is scrolled down takes the list to the top.
                if (index == 0 && mHomeTabIndex == 0 && rocketShown) {
                    LiveEventBus.get<Any>("homeToTop").post(true)
                } else {
                    selectTab(index)
                }
            }
        }
        selectTab(mHomeTabIndex)

        LiveEventBus.get<Any>("homeToHome").observe(this, Observer { selectTab(0) })
        LiveEventBus.get<Any>("homeToSignin").observe(this, Observer { selectTab(1) })
        LiveEventBus.get<Any>("homeToVip").observe(this, Observer { selectTab(2) })
        LiveEventBus.get<Any>("homeToDiscount").observe(this, Observer { selectTab(3) })
        LiveEventBus.get<Any>("homeToMine").observe(this, Observer { selectTab(4) })
        LiveEventBus.get<Int>("homeToMain").observe(this, Observer { selectTab(it) })
        LiveEventBus.get<Boolean>("homeRocket").observe(this, Observer { show ->
            rocketShown = show
            tabs[0].text = getString(if (show) R.string.tab_home_top else R.string.tab_home)
        })
        LiveEventBus.get<Any>("HomeActivity").observe(this, EventObserver(this))

        if (SPUtils.getBoolean(SPUtils.getDefaultSharedPreferences(), "showGuide", true)) {
            isGuideDialogShow = true
            GuideDialog(this, object : GuideDialog.DialogListener {
                override fun dismiss() {
                    isGuideDialogShow = false
                    sendFragmentDialogRequest()
                }
            }).show()
        }
        Handler().postDelayed({ getClipboardContent() }, 1000)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        selectTab(mHomeTabIndex)
    }

    /**
     * Shows tab [index] (0 home, 1 sign-in, 2 VIP, 3 nearby discounts, 4 mine).
     */
    private fun selectTab(index: Int) {
        if (index !in 0..4) return
        mHomeTabIndex = index
        val transaction = supportFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            if (fragments[i] == null) fragments[i] = supportFragmentManager.findFragmentByTag("tab$i")
        }
        fragments.forEach { if (it != null) transaction.hide(it) }
        var fragment = fragments[index]
        val shownBefore = fragment != null
        if (fragment == null) {
            fragment = createTab(index)
            fragments[index] = fragment
            if (fragment != null) transaction.add(R.id.fl_home_content, fragment, "tab$index")
        } else {
            transaction.show(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        // A new tab asks for its popups itself when it resumes; one shown again is asked here.
        if (shownBefore) sendFragmentDialogRequest()
    }

    private fun createTab(index: Int): Fragment? = when (index) {
        0 -> HomeFragmentV160()
        1 -> SignInFragmentV165()
        2 -> VIPFragment()
        3 -> DiscountV170Fragment()
        4 -> MineV170Fragment()
        else -> null
    }

    /**
     * Asks the visible tab to show its popups (update, activity carousel) now that nothing
     * else covers it.
     */
    fun sendFragmentDialogRequest() {
        if (isClipboardShow || isGuideDialogShow) return
        when (mHomeTabIndex) {
            0 -> LiveEventBus.get<Any>("HomeDialog").post(true)
            2 -> LiveEventBus.get<Any>("VipDialog").post(true)
            3 -> LiveEventBus.get<Any>("DiscountDialog").post(true)
            4 -> LiveEventBus.get<Any>("MineDialog").post(true)
        }
    }

    /**
     * Asks the server whether the text in the clipboard names a product; the answer opens the
     * product or the search dialog (ClipBoardResultObserver).
     */
    fun getClipboardContent() {
        if (isClipboardShow || isGuideDialogShow) return
        val clip = cm.primaryClip ?: return
        if (clip.itemCount == 0) return
        val content = clip.getItemAt(0).coerceToText(this)?.toString()?.trim() ?: return
        if (content.isEmpty() || content == mLastClipContent) return
        mLastClipContent = content
        binfenViewModel.getShopByClipBoard(ClipBoardPost(content))
            .observe(this, ClipBoardResultObserver<BaseResult<ClipBoardDialogBean>>(this, content))
    }

    /**
     * Reloads the user from the server into the stored copy and tells the mine tab.
     */
    fun refreshUserInfo() {
        if (!ResposeUtil.isLogin()) return
        binfenViewModel.getUserInfo().observe(this, Observer<BaseResult<UserInfo>> {
            if (ResposeUtil.checkResult(this, it)) {
                val sp = SPUtils.getSharedPreferences("binfen")
                val user = SPUtils.getObject(sp, "userInfo", UserInfo::class.java) ?: return@Observer
                user.id = it.data.id
                user.cardPwd = it.data.cardPwd
                user.nickName = if (it.data.nickName.isNullOrEmpty()) "" else it.data.nickName
                user.phone = it.data.phone
                user.cardNumber = if (it.data.cardNumber.isNullOrEmpty()) "" else it.data.cardNumber
                user.isBind = it.data.isBind
                user.cardType = it.data.cardType
                SPUtils.putObject(sp, "userInfo", user)
                LiveEventBus.get<Any>("MineFragment").post(MineEvent())
            }
        })
    }

    companion object {
        /** The visible tab. */
        @JvmField
        var mHomeTabIndex = 0

        /** A clipboard dialog is open; the tabs hold their popups meanwhile. */
        @JvmField
        var isClipboardShow = false

        /** The first-run guide is open. */
        @JvmField
        var isGuideDialogShow = false

        /** The update dialog has been handled in this run. */
        @JvmField
        var isShowVersionUpdate = false

        /** The update APK address, for the download service. */
        @JvmField
        var mDownloadUrl = ""

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun isClipboardShow(): Boolean = isClipboardShow

        @JvmStatic
        fun setClipboardShow(show: Boolean) {
            isClipboardShow = show
        }

        @JvmStatic
        fun isGuideDialogShow(): Boolean = isGuideDialogShow

        @JvmStatic
        fun isShowVersionUpdate(): Boolean = isShowVersionUpdate

        @JvmStatic
        fun setShowVersionUpdate(show: Boolean) {
            isShowVersionUpdate = show
        }

        @JvmStatic
        fun getMDownloadUrl(): String = mDownloadUrl

        @JvmStatic
        fun setMDownloadUrl(url: String) {
            mDownloadUrl = url
        }

        @JvmStatic
        fun getMHomeTabIndex(): Int = mHomeTabIndex
    }
}
