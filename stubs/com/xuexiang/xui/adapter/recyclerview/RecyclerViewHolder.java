// Stand-in for XUI's RecyclerViewHolder (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.adapter.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
