/*
 * Loads each banner page's image from the URL string at the same index of picList, using the
 * fragment's activity as the context.
 */
package com.pelnolin.bingfen.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.pelnolin.bingfen.utils.GlideUtil
import com.stx.xhb.xbanner.XBanner

class BannerImageLoader(val picList: ArrayList<*>, val homeFragment: HomeFragmentV160): XBanner.XBannerAdapter {
    override fun loadBanner(
        banner: XBanner?,
        model: Any?,
        view: View?,
        position: Int
    ) {
        // The casts throw if the page view is not an ImageView or the list entry is not a String.
        GlideUtil.loadImage355_77(homeFragment.requireActivity() as Context, view as ImageView, picList[position] as String)
    }

}
