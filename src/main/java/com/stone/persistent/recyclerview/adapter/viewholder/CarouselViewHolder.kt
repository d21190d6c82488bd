/*
 * Builds a RecyclerView row holding a banner carousel: a ViewPager2 is backed by a CarouselAdapter
 * over the carousel list, paired with a page indicator, and set scrolling through the root layout.
 * Whenever a banner is selected, its colour is broadcast as a ColorEvent on the "HomeFragment2"
 * LiveEventBus channel. Banner taps go through JumpUtil. Two further methods open a URL through
 * AlibcTrade and show the AlibcLogin screen, and only log the outcome.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.util.Log
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.ColorEvent
import com.pelnolin.bingfen.home.adapter.CarouselAdapter
import com.pelnolin.bingfen.home.bean.Carousel
import com.pelnolin.bingfen.home.widget.CarouselConstraintLayout
import com.pelnolin.bingfen.home.widget.ViewPagerIndicator
import com.pelnolin.bingfen.utils.JumpUtil
import com.jeremyliao.liveeventbus.LiveEventBus

/*--------------------------------------------------------------------
*   ViewHolder | 轮播
*--------------------------------------------------------------------*/
class CarouselViewHolder(itemView: View, activity: FragmentActivity, mCarouselList: List<Carousel>?) :
    RecyclerView.ViewHolder(itemView){

    private val viewPager: ViewPager2 = itemView.findViewById(R.id.home_carousel_viewpager2)

    init {
        // The carousel list must be non-null. The !! calls throw on null, either when the holder
        // is built or when a banner is tapped.
        viewPager.adapter = CarouselAdapter(mCarouselList, activity, object : CarouselAdapter.BannerClickListener {
            override fun click(prosition: Int) {
                val url = mCarouselList!![prosition].url
                // configType must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException for anything else.
                JumpUtil.bannerClick(url, Integer.parseInt(mCarouselList[prosition].configType), null, activity)
            }
        })
        viewPager.currentItem = 0
        // Posts the first banner's colour without waiting for a page change. An empty list posts
        // nothing.
        mCarouselList!!.firstOrNull()?.let { LiveEventBus.get<Any>("HomeFragment2").post(ColorEvent(it.carouselColour)) }

        // The indicator receives the list size as its page count.
        itemView.findViewById<ViewPagerIndicator>(R.id.home_carousel_indicator)
            .setViewPager2(viewPager, mCarouselList.size)
        // 条目根布局本身就是轮播容器
        (itemView as CarouselConstraintLayout).startCarousel(viewPager)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The modulo maps any position back into the list. With 5 banners, position 7
                // gives index 2.
                LiveEventBus.get<Any>("HomeFragment2").post(ColorEvent(mCarouselList!![position % mCarouselList.size].carouselColour))
            }
        })
    }

    fun invalidate() {
    }

    // 跳转淘宝
    fun goTaobao(url: String, activity: FragmentActivity) {
        val showParams = AlibcShowParams().apply {
            backUrl = "alisdk://"
            openType = OpenType.Native
        }
        val taokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")
        // The tracking map is empty, with an initial capacity of 16. Nothing is added to it before
        // the call.
        val trackParams: MutableMap<String, String> = HashMap(16)
        AlibcTrade.openByUrl(
            activity,
            url,
            showParams,
            taokeParams,
            trackParams,
            object : AlibcTradeCallback {
                override fun onSuccess(code: Int, result: Any?) {
                    Log.d("jolntaobao", "open success: code = $code")
                }

                override fun onFailure(code: Int, msg: String?) {
                    Log.d("jolntaobao", "open fail: code = $code, msg = $msg")
                }
            }
        )
    }

    // 阿里百川登录
    fun loginTaobao() {
        AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
            override fun onSuccess(userId: String?, session: String?) {
                // On success, the user info is read from the AlibcLogin singleton and logged with
                // the session. Failures are ignored.
                val userInfo = AlibcLogin.getInstance().userInfo
                Log.d("jolntaobao", "p1=$session" + userInfo)
            }
            override fun onFailure(code: Int, msg: String?) {
            }

        })
    }

}
