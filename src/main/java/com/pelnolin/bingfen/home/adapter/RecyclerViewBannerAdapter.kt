/*
 * Shows one image per address, loaded by Glide into a cropped, full-size ImageView. A click
 * reports the image index to the listener set through setOnBannerItemClickListener.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.xuexiang.xui.widget.banner.recycler.BannerLayout

/**
 * Pages of the XUI recycler BannerLayout: one full-size image per address. The banner loops, so
 * positions are taken modulo the number of images, and a click reports the image index.
 */
class RecyclerViewBannerAdapter(private val urls: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerViewBannerAdapter.BannerHolder>() {

    /**
     * May stay null; clicks are then ignored.
     */
    private var onBannerItemClickListener: BannerLayout.OnBannerItemClickListener? = null

    class BannerHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun setOnBannerItemClickListener(listener: BannerLayout.OnBannerItemClickListener?) {
        onBannerItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerHolder(imageView)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        // Guards the modulo below against division by zero.
        if (urls.isEmpty()) return
        // Example: with three addresses, position 4 maps to index 1.
        val index = position % urls.size
        Glide.with(holder.imageView).load(urls[index]).into(holder.imageView)
        holder.imageView.setOnClickListener {
            // Reports index, not position, so the listener can look up urls directly.
            onBannerItemClickListener?.onItemClick(index)
        }
    }

    override fun getItemCount(): Int = urls.size
}
