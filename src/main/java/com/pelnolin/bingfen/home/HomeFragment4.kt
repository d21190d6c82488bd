/*
 * Loads discount data first and then the home list data, and builds a MainListAdapter from both
 * results; if either request fails, the loading view is hidden and a refresh panel appears whose
 * button restarts the chain. Until data arrives, the banner shows six placeholder images. A scroll
 * listener sums the vertical scroll offset and tells an optional ShowTopListener to show or hide a
 * back-to-top control. Posting to the LiveEventBus key "HomeFragment4" reloads everything, and a
 * Handler passes tabs-loaded messages on to the adapter.
 */
package com.pelnolin.bingfen.home

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.DiscountWeal
import com.pelnolin.bingfen.home.list.MainListAdapter
import com.pelnolin.bingfen.utils.DimenUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.stone.persistent.recyclerview.library.HomeRecyclerView
import com.stx.xhb.xbanner.XBanner
import kotlinx.android.synthetic.main.fragment_home4.view.*

class HomeFragment4 : BaseFragment() {
    // Stays null until a discount response passes ResposeUtil.checkResult, then goes into each
    // adapter built afterwards.
    var mDiscountWeal: DiscountWeal? = null
    // Replaced on every successful home response; scroll, handler and tab callbacks use safe
    // calls, so they do nothing before the first build.
    var listAdapter: MainListAdapter? = null

    // Until setShowTopListener is called, the scroll listener skips the show and hide calls.
    private var mShowTopListener: ShowTopListener? = null

    fun setShowTopListener(listener: ShowTopListener) {
        this.mShowTopListener = listener
    }

    override fun onRequestData() {

        binfenViewModel.getDiscountWeal().observe(this, Observer { result ->

            if (ResposeUtil.checkResult(requireActivity(), result)) {
                mDiscountWeal = result.data
                addMainData()
            } else {
                requireView().loading_view.visibility = View.GONE
                requireView().ll_refresh.visibility = View.VISIBLE
            }
        })
    }

    private fun addMainData() {
        // The home request starts only inside the discount success branch, so the adapter is never
        // built without a discount attempt having succeeded first.
        binfenViewModel.getHomeV130().observe(this,
            Observer { result ->
                if (ResposeUtil.checkResult(requireActivity(), result)) {
                    listAdapter = MainListAdapter(requireActivity(), result, mDiscountWeal)
                    // Nothing to do when the tabs start loading
                    listAdapter?.setLoadingTabsListener { }
                    requireView().recycler_view.layoutManager = LinearLayoutManager(requireActivity())
                    requireView().recycler_view.setAdapter(listAdapter)
                    // Reaching the top turns the adapter's bottom UI off, and scrolling down turns
                    // it on.
                    requireView().recycler_view.setTopListener(object : HomeRecyclerView.TopListener {
                        override fun Top() {
                            listAdapter?.SwitchBottomUI(false)
                        }

                        override fun Down() {
                            listAdapter?.SwitchBottomUI(true)
                        }

                    })
                    // The empty panel and the loading view are both hidden, so only the list stays
                    // visible.
                    requireView().recycler_view.visibility = View.VISIBLE
                    requireView().ll_no_content.visibility = View.GONE
                    requireView().loading_view.visibility = View.GONE

                } else {
                    requireView().loading_view.visibility = View.GONE
                    requireView().ll_refresh.visibility = View.VISIBLE
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home4
    }

    override fun initView() {
        initDefaultView()

        initHandler()
        // Computed once and held in the companion object, so every instance shares the same
        // threshold.
        mShowTopScrollY = DimenUtil.px2dp(context, 2250f)

        requireView().recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var mScrollY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Summing each dy gives the total offset from the top, e.g. scrolls of 1200 and
                // 1100 give 2300, and a scroll back of 500 gives 1800.
                mScrollY += dy
                // Both sides pass through DimenUtil.px2dp with the same context; show or hide is
                // called on every scroll event, not only when the threshold is crossed.
                if (DimenUtil.px2dp(context, mScrollY) > mShowTopScrollY) {
                    mShowTopListener?.show()
                } else {
                    mShowTopListener?.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // Any post on this key reruns both requests, starting with the discount data.
        LiveEventBus.get<Any>("HomeFragment4").observe(this, Observer {
            onRequestData()
        })
    }

    interface ShowTopListener {
        fun show()
        fun hide()
    }

    fun initDefaultView() {
        val picList: MutableList<Int> = mutableListOf<Int>()
        // 0..5 is inclusive, so the banner gets six identical placeholder entries.
        for (i in 0..5) {
            picList.add(R.mipmap.ic_place_355)
        }

        requireView().xbanner.setData(picList, null)
        requireView().xbanner.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                // position indexes picList, and the banner view is cast to ImageView before Glide
                // loads into it.
                Glide.with(requireActivity()).load(picList.get(position)).into(view as ImageView)
            }
        })

        requireView().xbanner.setAutoPlayAble(true)


        requireView().loading_view.setLoadingColor(Color.parseColor("#ed1111"))
        requireView().loading_view.setLoadingIcon(resources.getDrawable(R.mipmap.ic_launcher))
        requireView().tv_refresh_data.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requireView().loading_view.visibility = View.VISIBLE
                requireView().ll_refresh.visibility = View.GONE
                // Retries both requests, starting with the discount data that the list adapter
                // needs.
                onRequestData()
            }
        })
    }

    var hasUp = false
    var hasDown = false

    fun moveToTop() {
        // Scrolls smoothly to the first adapter item; the scroll listener then calls hide once the
        // summed offset falls back under the threshold.
        requireView().recycler_view.smoothScrollToPosition(0)
    }


    private var uiHandler: Handler? = null

    private fun initHandler() {
        uiHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                // Only MSG_TYPE_TABS_LOADED is handled, and returning false lets the Handler's own
                // handleMessage run after this callback.
                when (message.what) {
                    MSG_TYPE_TABS_LOADED -> {
                        listAdapter?.onTabsLoaded()
                    }
                }
                return false
            }
        })
    }

    companion object {
        private const val MSG_TYPE_REFRESH_FINISHED = 0
        private const val MSG_TYPE_TABS_LOADED = 1

        private var mShowTopScrollY = 0
    }
}
