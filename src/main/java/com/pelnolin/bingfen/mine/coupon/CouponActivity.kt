/*
 * Builds one SimpleListCouponFragment per title up front and serves them from the fragments list
 * to both the pager adapter and the page listener, so list order, TITLES order and status
 * (position + 1) must stay aligned. setupWithViewPager creates the tabs from getPageTitle.
 * onRequestData later overwrites their texts with the counts, so counts only appear on tabs that
 * already exist; getTabAt returns null otherwise and the ?. skips that tab. Nothing is requested
 * when the user is not logged in, and the tabs then keep their plain titles.
 */
package com.pelnolin.bingfen.mine.coupon

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.base.SimpleListCouponFragment
import com.pelnolin.bingfen.mine.coupon.bean.CouponCount

/**
 * The user's coupons in three tabs: unused, used and expired (CouponPost status 1, 2, 3). The tab
 * titles carry the counts from getCouponCount.
 */
class CouponActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CouponActivity::class.java))
        }

        private val TITLES = arrayOf("未使用", "已使用", "已过期")
    }

    private val fragments = ArrayList<SimpleListCouponFragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon
    }

    override fun initView() {
        findViewById<View>(R.id.tv_coupon_back).setOnClickListener { finish() }
        for (i in TITLES.indices) {
            fragments.add(SimpleListCouponFragment.newInstance(i + 1))
        }
        val viewPager = findViewById<ViewPager>(R.id.vp_coupon)
        // With this behaviour only the visible page is resumed; the other pages are held at
        // STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getPageTitle(position: Int): CharSequence = TITLES[position]
        }
        // With three pages, a limit of 3 keeps every page created. Switching tabs therefore keeps
        // each fragment's view, and onPageSelected can reload that view in place.
        viewPager.offscreenPageLimit = TITLES.size
        // The page that comes into view is reloaded with its own status.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val fragment = fragments[position]
                // A page that is not yet attached or has no view is skipped. Otherwise, for
                // example, selecting position 2 calls refreshData(3).
                if (fragment.isAdded && fragment.view != null) {
                    fragment.refreshData(position + 1)
                }
            }
        })
        findViewById<TabLayout>(R.id.tl_coupon).setupWithViewPager(viewPager)
    }

    override fun onRequestData() {
        if (!ResposeUtil.isLogin()) return
        getBinfenViewModel().getCouponCount().observe(this, Observer<BaseResult<CouponCount>> { result ->
            if (ResposeUtil.checkResult(this, result)) {
                val counts = intArrayOf(result.data.notUsedNum, result.data.usedNum, result.data.expiredNum)
                val tabLayout = findViewById<TabLayout>(R.id.tl_coupon)
                for (i in counts.indices) {
                    // For example, notUsedNum 5 turns the first tab into its title followed by
                    // (5).
                    tabLayout.getTabAt(i)?.text = TITLES[i] + "(" + counts[i] + ")"
                }
            }
        })
    }
}
