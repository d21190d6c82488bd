/*
 * Shows one banner image from NewCmersCarousel.pic and binds it once, in the constructor. A tap
 * opens its url in JolnWebActivity for a logged-in user; anyone else is sent to login.
 */
package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.NewCmersCarousel
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.xuexiang.xui.widget.imageview.ImageLoader

class EmptyViewHolder(itemView: View, newCmersCarousel: NewCmersCarousel?, context: FragmentActivity) : RecyclerView.ViewHolder(itemView) {



    init {
        // When newCmersCarousel is null, both the image source here and the url passed on click
        // are null.
        ImageLoader.get().loadImage(itemView.findViewById<ImageView>(R.id.sec_kill_ad1), newCmersCarousel?.pic)
        itemView.findViewById<ImageView>(R.id.sec_kill_ad1).setOnClickListener {
            // Login is checked when the tap happens, not when the holder is built.
            if (ResposeUtil.isLogin()) {
                JolnWebActivity.start(context, newCmersCarousel?.url)
            } else {
                ResposeUtil.goOnkeyLogin(context)
            }

        }

    }
}
