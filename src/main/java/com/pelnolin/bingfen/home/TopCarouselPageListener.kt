/*
 * Posts the colour of the selected page's TopCarouselV150 item as a ColorEvent on the
 * HomeFragment2 channel.
 */
package com.pelnolin.bingfen.home

import androidx.viewpager.widget.ViewPager
import com.pelnolin.bingfen.home.bean.TopCarouselV150
import com.jeremyliao.liveeventbus.LiveEventBus

class TopCarouselPageListener(val list: List<Any>): ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        // Positions past the end of the list are ignored. For example, position 3 with a
        // three-item list posts nothing. Each item must be a TopCarouselV150, or the cast throws.
        if(list.size>position) {
            LiveEventBus.get<Any>("HomeFragment2").post(ColorEvent((list[position] as TopCarouselV150).carouselColour))
        }
    }
}
