/*
 * Shows a list of TianMaoCarousel items as an auto-playing XBanner and handles taps on it. Each
 * item's pic is copied in list order into imgUrls, which feeds both the banner data and the image
 * loader. A banner position therefore indexes the same item in imgUrls and in newCmersCarousel. A
 * tap records a banner_click analytics event, then passes the item's url and configType to
 * JumpUtil.bannerClick. With a null list the banner is left unconfigured.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.TianMaoCarousel
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stx.xhb.xbanner.XBanner
import org.json.JSONObject

class MinBanner2ViewHolder(
    itemView: View,
    newCmersCarousel: List<TianMaoCarousel>?,
    context: FragmentActivity
) :
    RecyclerView.ViewHolder(itemView) {
    private var mActivity: FragmentActivity = context

    /**
     * Created on the first tap and scoped to the hosting activity, so it is the same
     * BinfenViewModel instance the activity's other users get.
     */
    protected val binfenViewModel: BinfenViewModel by lazy {
        ViewModelProviders.of(mActivity).get(BinfenViewModel::class.java)
    }

    init {
        if (newCmersCarousel != null) {
            val imgUrls: ArrayList<String> = ArrayList()
            for (item in newCmersCarousel) {
                imgUrls.add(item.pic)
            }
            itemView.findViewById<XBanner>(R.id.xbanner).setData(imgUrls,null)

            itemView.findViewById<XBanner>(R.id.xbanner).loadImage { banner, model, view, position ->
                val imageView = view as ImageView
                GlideUtil.loadImage355_77(context, imageView, imgUrls[position])
            }

            itemView.findViewById<XBanner>(R.id.xbanner).setAutoPlayAble(true)

            // Here i is the tapped position, matching imgUrls. Any exception while building or
            // sending the event is swallowed, so the navigation below still runs.
            itemView.findViewById<XBanner>(R.id.xbanner).setOnItemClickListener { banner, o, view, i ->
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("current_page", "首页")
                    jsonObject.put("banner_name", newCmersCarousel[i].name)
                    jsonObject.put("banner_id", newCmersCarousel[i].id)
                    jsonObject.put("banner_rank", i)
                    jsonObject.put("url", newCmersCarousel[i].url)
                    jsonObject.put("banner_type", newCmersCarousel[i].bannerType)
                    jsonObject.put("banner_module", newCmersCarousel[i].bannerModule)
                    SensorsDataAPI.sharedInstance().track("banner_click", jsonObject)
                } catch (exception: java.lang.Exception) {

                }
                val result = newCmersCarousel[i].url
                JumpUtil.bannerClick(
                    result,
                    newCmersCarousel[i].configType,
                    binfenViewModel,
                    context
                )
            }
        }
    }


}
