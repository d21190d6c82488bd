/*
 * A bare view holder that wraps the given view and adds no binding of its own.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView)
