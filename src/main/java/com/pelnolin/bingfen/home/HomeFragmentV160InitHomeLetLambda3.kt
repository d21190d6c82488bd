/*
 * XBanner adapter that fills each slide through GlideUtil.loadImage, using picList at that slide's
 * position as the image URL.
 */
package com.pelnolin.bingfen.home

import android.view.View
import android.widget.ImageView

import com.pelnolin.bingfen.utils.GlideUtil
import com.stx.xhb.xbanner.XBanner

import java.util.ArrayList

internal class HomeFragmentV160InitHomeLetLambda3(
    private val picList: ArrayList<*>,
    private val fragment: HomeFragmentV160
) : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
        // The item view must be an ImageView and picList entries Strings; otherwise a cast throws.
        GlideUtil.loadImage(this.fragment.requireActivity(), view as ImageView, picList[position] as String)
    }
}
