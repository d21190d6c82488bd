/*
 * Runs a looping TianMaoCarousel image banner: a very large item count lets the user keep
 * scrolling, and each adapter position is mapped back onto the real list with modulo. Only the
 * three-argument constructor fills the inflater and listener that creating and binding rows rely
 * on.
 */
package com.pelnolin.bingfen.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.home.bean.TianMaoCarousel
import com.xuexiang.xui.widget.imageview.ImageLoader

class MiddleBanner2Adapter : RecyclerView.Adapter<MiddleBanner2Adapter.CarouselViewHolder> {

    private var carouselList : List<TianMaoCarousel>? = null
    private lateinit var bannerClickListener : BannerClickListener
    private lateinit var context : Context
    private lateinit var inflater : LayoutInflater

    constructor()

    constructor(carouselList: List<TianMaoCarousel>?, context: Context,bannerClickListener: BannerClickListener) {
        this.carouselList = carouselList
        this.context = context
        this.inflater = LayoutInflater.from(context)
        this.bannerClickListener = bannerClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = inflater.inflate(R.layout.item_home_middle_banner,parent,false)
        return CarouselViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null or empty list reports zero rows, so binding never takes a modulo by zero;
        // otherwise Integer.MAX_VALUE rows make the loop practically endless.
        return if (carouselList.isNullOrEmpty()) 0 else Integer.MAX_VALUE
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        carouselList?.let {
            // With 3 entries, position 7 shows entry 7 % 3 = 1, the second picture.
            ImageLoader.get().loadImage(holder.itemView.findViewById(R.id.v_middle_banner),it[position % it.size].pic)
        }
        // The click listener is replaced on every bind, so a recycled view reports its current
        // row, not an earlier one.
        holder.itemView.findViewById<ImageView>(R.id.v_middle_banner).setOnClickListener {
            // The listener gets the real list index, not the adapter position: with 3 entries,
            // position 7 reports 1.
            bannerClickListener.click(position % carouselList!!.size)
        }
    }

    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    interface BannerClickListener {
        fun click(prosition: Int)
    }

}
