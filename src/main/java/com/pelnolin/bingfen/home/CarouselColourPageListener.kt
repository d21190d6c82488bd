/*
 * When a page is selected, posts the carousel's colour as a ColorEvent on the HomeFragment2 bus
 * channel. The colour is the same for every page because the listener holds a single carousel.
 */
package com.pelnolin.bingfen.home

import androidx.viewpager.widget.ViewPager
import com.pelnolin.bingfen.home.bean.NewCarousel
import com.jeremyliao.liveeventbus.LiveEventBus

class CarouselColourPageListener(
    val carousel: NewCarousel
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        LiveEventBus.get<Any>("HomeFragment2").post(ColorEvent(carousel.carouselColour))
    }
}
