/*
 * Feeds an endlessly scrolling image banner to a RecyclerView. getItemCount reports Int.MAX_VALUE
 * whenever the list has entries, and onBindViewHolder folds each adapter position back onto the
 * list with position modulo its size. onCreateViewHolder inflates one image item. onBindViewHolder
 * loads that entry's pic and wires a click that reports the folded index to the
 * BannerClickListener. The inflater, context and listener are set only by the three-argument
 * constructor, and view creation and clicks read them.
 */
package com.pelnolin.bingfen.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.IntermediateCarousel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xuexiang.xui.widget.imageview.ImageLoader

class MiddleBannerAdapter : RecyclerView.Adapter<MiddleBannerAdapter.CarouselViewHolder> {
    private var carouselList: List<IntermediateCarousel>? = null
    private lateinit var inflater: LayoutInflater
    private lateinit var context: Context
    private lateinit var bannerClickListener: BannerClickListener

    constructor()


    constructor(
        carouselList: List<IntermediateCarousel>?,
        context: Context,
        bannerClickListener: BannerClickListener
    ) {
        this.carouselList = carouselList
        this.context = context
        inflater = LayoutInflater.from(context)
        this.bannerClickListener = bannerClickListener
    }

    //创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view: View = inflater.inflate(R.layout.item_home_middle_banner, parent, false)
        return CarouselViewHolder(view)
    }

    //适配数据
    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        carouselList?.let {
            // The modulo keeps the huge adapter position inside the list. For example, with 3
            // entries, adapter position 7 loads entry 7 % 3 = 1.
            ImageLoader.get().loadImage(holder.itemView.findViewById(R.id.v_middle_banner),  carouselList!![position % carouselList!!.size].pic
            )
        }
        holder.itemView.findViewById<ImageView>(R.id.v_middle_banner).setOnClickListener {
            // Reports the same folded index as the image it sits on, so the listener always gets a
            // value from 0 to size - 1. The position is captured when the row is bound.
            bannerClickListener.click(position % carouselList!!.size)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int {
        // Int.MAX_VALUE 让其无限轮播
        return if (carouselList.isNullOrEmpty()) 0 else Int.MAX_VALUE
    }

    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    interface BannerClickListener { //Banner 点击事件接口
        fun click(prosition: Int)
    }

}
