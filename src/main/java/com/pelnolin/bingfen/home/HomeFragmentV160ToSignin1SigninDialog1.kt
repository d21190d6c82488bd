/*
 * Sign-in dialog click handler: an empty value goes to getNewHomeCarousel(2), any other sets
 * isPrePlayAD and starts getWatchVideo.
 */
package com.pelnolin.bingfen.home

import com.pelnolin.bingfen.base.BaseClickListener

internal class HomeFragmentV160ToSignin1SigninDialog1(
    private val fragment: com.pelnolin.bingfen.home.HomeFragmentV160
) : BaseClickListener {
    override fun click(value: String?) {
        // A null value throws here.
        if (value!!.isEmpty()) {
            this.fragment.getNewHomeCarousel(2)
        } else {
            this.fragment.isPrePlayAD = true
            this.fragment.getWatchVideo()
        }
    }
}
