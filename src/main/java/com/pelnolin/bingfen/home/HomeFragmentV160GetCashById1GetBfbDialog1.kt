/*
 * Click handler for the GetCashById1 reward dialog: it clears the isPrePlayAD flag that the
 * sign-in click set, then calls getNewHomeCarousel(2) whatever value arrives.
 */
package com.pelnolin.bingfen.home

import com.pelnolin.bingfen.base.BaseClickListener

internal class HomeFragmentV160GetCashById1GetBfbDialog1(
    private val fragment: com.pelnolin.bingfen.home.HomeFragmentV160
) : BaseClickListener {
    override fun click(value: String?) {
        this.fragment.isPrePlayAD = false
        this.fragment.getNewHomeCarousel(2)
    }
}
