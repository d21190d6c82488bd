/*
 * Lists feed items vertically in a ParentRecyclerView through MainListAdapter2. When the adapter
 * reports that tabs are loading, a message is queued on a Handler with an 800 ms delay, and
 * handling that message calls the adapter's onTabsLoaded.
 */
package com.pelnolin.bingfen.home

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.home.list.MainListAdapter2
import com.stone.persistent.recyclerview.library.ParentRecyclerView

class MyFeedsListFragment : BaseFragment {
    override fun getLayoutId(): Int {
        return R.layout.my_feeds_list_fragment
    }

    /**
     * The handler is created first so the tabs listener set in initAdapter has something to post
     * to, and the adapter must exist before it is attached below.
     */
    override fun initView() {
        initHandler()
        initAdapter()
        requireView().findViewById<ParentRecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<ParentRecyclerView>(R.id.recycler_view).adapter = listAdapter
    }

    override fun onRequestData() {
    }

    private var listAdapter: MainListAdapter2? = null
    private var uiHandler: Handler? = null
    private var cid: String? = null
    private fun initAdapter() {
        listAdapter = MainListAdapter2(requireActivity())
        listAdapter!!.setLoadingTabsListener { uiHandler?.sendEmptyMessageDelayed(MSG_TYPE_TABS_LOADED, 800) }
    }


    private fun initHandler() {
        uiHandler = Handler(Handler.Callback { msg ->
            if (msg.what == MSG_TYPE_TABS_LOADED) {
                listAdapter?.onTabsLoaded()
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return@Callback false
        })
    }

    constructor()
    constructor(cid: String) {
        this.cid = cid
    }

    companion object {
        private const val MSG_TYPE_REFRESH_FINISHED = 0
        private const val MSG_TYPE_TABS_LOADED = 1

    }


}
