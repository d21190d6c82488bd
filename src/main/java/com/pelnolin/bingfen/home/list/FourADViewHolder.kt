/*
 * Fills up to four fixed image slots, iv_ad1 to iv_ad4, from a list of carousel items, all inside
 * the constructor. For each item it loads the picture with GlideUtil. It also sets a click
 * listener that passes the item's url and configType, the activity-scoped BinfenViewModel and the
 * activity to JumpUtil.bannerClick, and then reports the click to the Sensors auto-track helper.
 */
package com.pelnolin.bingfen.home.list

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.TianMaoBottomCarousel
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FourADViewHolder(itemView: View, tianMaoBottomCarouselList: List<TianMaoBottomCarousel>?, context: FragmentActivity) :
    RecyclerView.ViewHolder(itemView) {
    private var mActivity: FragmentActivity = context
    /**
     * Resolved lazily through ViewModelProviders.of(activity), so it is created on the first click
     * and is the same instance other activity-scoped callers get.
     */
    protected val binfenViewModel: BinfenViewModel by lazy {
        ViewModelProviders.of(context).get(
            BinfenViewModel::class.java
        )
    }

    init {
        // With a null list no slot is loaded or made clickable, and items past index 3 match no
        // branch and are ignored. For example, a list of two fills only iv_ad1 and iv_ad2.
        tianMaoBottomCarouselList?.forEachIndexed { index, it ->
            when (index) {
                0-> {
                    itemView.findViewById<ImageView>(R.id.iv_ad1).apply {
                        GlideUtil.loadImage(context, this, it.pic)
                        // The lambda captures this iteration's item, so each slot jumps with its
                        // own url and configType.
                        setOnClickListener { v->
                            JumpUtil.bannerClick(it.url, it.configType, binfenViewModel, context)
                            // Runs after the jump, so the view click is recorded once bannerClick
                            // has returned.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    }
                }
                1-> {
                    itemView.findViewById<ImageView>(R.id.iv_ad2).apply {
                        GlideUtil.loadImage(context, this, it.pic)
                        setOnClickListener { v->
                            JumpUtil.bannerClick(it.url, it.configType, binfenViewModel, context)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    }
                }
                2-> {
                    itemView.findViewById<ImageView>(R.id.iv_ad3).apply {
                        GlideUtil.loadImage(context, this, it.pic)
                        setOnClickListener { v->
                            JumpUtil.bannerClick(it.url, it.configType, binfenViewModel, context)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    }
                }
                3-> {
                    itemView.findViewById<ImageView>(R.id.iv_ad4).apply {
                        GlideUtil.loadImage(context, this, it.pic)
                        setOnClickListener { v->
                            JumpUtil.bannerClick(it.url, it.configType, binfenViewModel, context)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    }
                }
            }
        }
    }
}
