package com.stone.persistent.recyclerview.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row shown while the feed tabs load; it binds no data (the adapter starts the loading when it is
 * bound).
 */
class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
