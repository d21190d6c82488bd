/*
 * Adapter with exactly one row that starts as a loading footer and becomes the feeds row once tabs
 * are ready. Binding the loading row invokes the registered listener, which is where the caller
 * starts loading tabs. When loading finishes the caller calls onTabsLoaded, which flips the flag
 * and asks for position 0 to be rebound. The listener has to be set before the first bind,
 * otherwise that bind fires nothing.
 */
package com.pelnolin.bingfen.home.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.stone.persistent.recyclerview.adapter.viewholder.CarouselViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.FeedsViewHolder
import com.stone.persistent.recyclerview.adapter.viewholder.LoadingViewHolder

class MainListAdapter2(private var context: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var tabsLoaded = false
    private var loadingTabsListener: (() -> Unit)? = null
    companion object {
        private const val VIEW_TYPE_FEEDS = 0
        private const val VIEW_TYPE_LOADING_TABS = 1
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Only position 0 is ever asked for because getItemCount is 1. Any other position would get
     * -1, which onCreateViewHolder turns into a feeds row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                if (tabsLoaded) VIEW_TYPE_FEEDS else VIEW_TYPE_LOADING_TABS
            }
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOADING_TABS -> {
                val root = inflater.inflate(R.layout.item_loading_footer, parent, false)
                LoadingViewHolder(root)
            }
            else -> {
                FeedsViewHolder(inflater.inflate(R.layout.my_item_main_feeds, parent, false),context)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> {
                // Fires on every bind of the loading row, so a rebind before onTabsLoaded calls
                // the listener again.
                loadingTabsListener?.invoke()
            }
            is CarouselViewHolder -> {
                holder.invalidate()
            }
        }
    }
    fun setLoadingTabsListener(listener: () -> Unit) {
        loadingTabsListener = listener
    }
    fun onTabsLoaded() {
        tabsLoaded = true
        // The change makes RecyclerView ask getItemViewType again, so the LoadingViewHolder is
        // replaced by a newly created FeedsViewHolder.
        notifyItemChanged(0)
    }

    override fun getItemCount(): Int {
        return 1
    }
}
