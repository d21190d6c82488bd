/*
 * Sets up an auto-playing image carousel for a RecyclerView row, once, in the holder's
 * constructor. It copies each entry's picture URL into a string list that becomes the banner data.
 * The image loader and the click listener both index by banner position, so the URL list and the
 * entries must stay in the same order.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.IntermediateCarousel
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stx.xhb.xbanner.XBanner

import org.json.JSONObject

class MinBannerViewHolder(itemView: View, newCmersCarousel: List<IntermediateCarousel>?, context: FragmentActivity) :
    RecyclerView.ViewHolder(itemView) {
    private var mActivity: FragmentActivity = context


    /**
     * Obtained lazily on the first click and scoped to the activity, so other holders in the same
     * activity get the same instance.
     */
    protected val binfenViewModel by lazy {
        ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)
    }
    init {
        // When the list is null, the banner gets no data and no click listener.
        if (newCmersCarousel != null) {
            var list = ArrayList<String>()
            for (f in newCmersCarousel) {
                list.add(f.pic)
            }
            itemView.findViewById<XBanner>(R.id.xbanner).setData(list, null)
            itemView.findViewById<XBanner>(R.id.xbanner).loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
                val view1 = view as ImageView
                // Position indexes list, which has the same order as newCmersCarousel.
                GlideUtil.loadImage355_77(context, view1, list[position])
            })
            itemView.findViewById<XBanner>(R.id.xbanner).setAutoPlayAble(true)
            // i is the banner index: tapping the third image gives i = 2. It is used as
            // banner_rank and to pick the entry for navigation.
            itemView.findViewById<XBanner>(R.id.xbanner).setOnItemClickListener { banner, o, view, i ->
                // Report the click to analytics; failures must not block navigation
                try {
                    val obj = JSONObject()
                    obj.put("current_page", "首页")
                    obj.put("banner_name", newCmersCarousel[i].name)
                    obj.put("banner_id", newCmersCarousel[i].id)
                    obj.put("banner_rank", i)
                    obj.put("url", newCmersCarousel[i].url)
                    obj.put("banner_type", newCmersCarousel[i].bannerType)
                    obj.put("banner_module", newCmersCarousel[i].bannerModule)
                    SensorsDataAPI.sharedInstance().track("banner_click", obj)
                } catch (e: Exception) {}
                val url = newCmersCarousel[i].url
                JumpUtil.bannerClick(url,newCmersCarousel[i].configType,binfenViewModel, context)
            }
        }
    }
}
