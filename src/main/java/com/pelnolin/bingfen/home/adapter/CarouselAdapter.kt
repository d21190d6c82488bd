/*
 * Feeds a looping banner list: it reports a near-endless item count and maps each adapter position
 * back onto the carousel list with position modulo list size. Each bound row loads that banner's
 * pic into the rounded image and passes clicks to the BannerClickListener with the wrapped index,
 * so callers only see indices inside the list.
 */
package com.pelnolin.bingfen.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.Carousel
import com.rishabhharit.roundedimageview.RoundedImageView
import com.xuexiang.xui.widget.imageview.ImageLoader

class CarouselAdapter : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder> {

    private lateinit var context: Context
    private var carouselList: List<Carousel>? = null
    private lateinit var inflater: LayoutInflater
    private lateinit var bannerClickListener: BannerClickListener

    /**
     * Sets nothing, so context, inflater and listener stay uninitialized lateinit fields and this
     * instance cannot create or bind rows.
     */
    constructor()

    constructor(
        carouselList: List<Carousel>?,
        context: Context,
        bannerClickListener: BannerClickListener
    ) {
        this.carouselList = carouselList
        this.context = context
        this.inflater = LayoutInflater.from(context)
        this.bannerClickListener = bannerClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        return CarouselViewHolder(inflater.inflate(R.layout.item_carousel, parent, false))
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // An empty carouselList gives no items (see getItemCount), so the modulo never sees a size of 0.
        carouselList?.let {
            ImageLoader.get()
                .loadImage(
                    holder.itemView.findViewById<RoundedImageView>(R.id.carousel_img),
                    it[position % it.size].pic
                )
        }
        holder.itemView.findViewById<RoundedImageView>(R.id.carousel_img).setOnClickListener {
            // Example: with 3 banners, adapter position 7 loads banner 7 % 3 = 1 and reports index
            // 1 on click.
            bannerClickListener.click(position % carouselList!!.size)
        }

    }

    // Effectively endless so the carousel can loop; positions wrap by list size
    override fun getItemCount(): Int {
        return if (carouselList?.isEmpty() == true) 0 else Int.MAX_VALUE
    }

    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface BannerClickListener{
        fun click(prosition:Int)
    }


}
