/*
 * A RecyclerView.ViewHolder that only wraps the given item view and adds no fields or binding.
 */
package com.pelnolin.bingfen.home.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder: RecyclerView.ViewHolder {
    constructor(itemView: View) : super(itemView) {}
}
