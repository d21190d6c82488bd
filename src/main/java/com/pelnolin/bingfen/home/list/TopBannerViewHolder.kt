/*
 * Sets up the single top banner when the holder is constructed. It loads the banner picture and
 * posts the banner's carouselColour as a ColorEvent on the LiveEventBus channel "HomeFragment2",
 * so subscribers there can follow the banner colour. It then wires a click that records a Sensors
 * "banner_click" event with the banner's fields and hands navigation to JumpUtil.bannerClick. With
 * a null carousel, no colour event is posted and no click listener is set.
 */
package com.pelnolin.bingfen.home.list

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.ColorEvent
import com.pelnolin.bingfen.home.bean.TopCarousel
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

class TopBannerViewHolder(itemView: View, activity: FragmentActivity, topCarousel: TopCarousel?) :
    RecyclerView.ViewHolder(itemView) {
    private var mActivity: FragmentActivity = activity

    protected val binfenViewModel: BinfenViewModel by lazy {
        ViewModelProviders.of(activity).get(
            BinfenViewModel::class.java
        )
    }

    init {
        if (topCarousel != null) {
            itemView.findViewById<ImageView>(R.id.iv_top_banner).apply {
                // The pic field must be non-null here, because the !! throws a
                // NullPointerException and construction fails.
                GlideUtil.loadImage(activity, this, topCarousel.pic!!)
            }
            // Posted once per holder construction, so every newly created top-banner holder
            // re-sends its colour.
            LiveEventBus.get<Any>("HomeFragment2").post(ColorEvent(topCarousel.carouselColour))
            itemView.findViewById<ImageView>(R.id.iv_top_banner).setOnClickListener({ view->
                if (!topCarousel.url.isNullOrEmpty()) {
                    // Any exception while building or sending the event is swallowed, so the jump
                    // below still runs.
                    try {
                        val mCongratulationJson = JSONObject()
                        mCongratulationJson.put("current_page", "首页")
                        mCongratulationJson.put("banner_name", topCarousel.name)
                        mCongratulationJson.put("banner_id", topCarousel.id)
                        // The rank is fixed at 0 because this holder shows one banner.
                        mCongratulationJson.put("banner_rank", 0)
                        mCongratulationJson.put("url", topCarousel.url)
                        mCongratulationJson.put("banner_type", topCarousel.bannerType)
                        mCongratulationJson.put("banner_module", topCarousel.bannerModule)
                        SensorsDataAPI.sharedInstance().track("banner_click", mCongratulationJson)
                    } catch (e: Exception) {
                    }
                    JumpUtil.bannerClick(
                        topCarousel.url,
                        topCarousel.configType,
                        binfenViewModel,
                        mActivity
                    )
                }
                // Recorded on every click, whether or not the url was usable.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })
        }else{
            itemView.findViewById<ImageView>(R.id.iv_top_banner).apply {
                GlideUtil.loadImage(activity, this, "")
            }
        }
    }
}
