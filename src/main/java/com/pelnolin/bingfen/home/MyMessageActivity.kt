/*
 * Shows the user's messages as a list loaded twenty at a time. Each onRequestData call asks the
 * view model for the current page and advances the counter. Results are appended, and the
 * adapter's load-more state is set to complete, ended or failed. Scrolling to the end triggers the
 * next request, and the refresh button on the empty view restarts from page 1.
 */
package com.pelnolin.bingfen.home

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.BaseListPost
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.MyMessageAdapter
import com.pelnolin.bingfen.home.bean.MessageMy
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView

class MyMessageActivity : BaseActivity() {

    companion object {
        /**
         * Launches the screen with no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, MyMessageActivity::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var adapter: MyMessageAdapter
    override fun initView() {
        findViewById<SuperTextView>(R.id.stv_title)
                .setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
                    override fun onClick(v: ImageView) {
                        finish()
                    }

                })
        initList()
    }

    /** 列表 page */
    var page = 1
    private fun initList() {
        adapter = MyMessageAdapter(R.layout.message_item)
        findViewById<RecyclerView>(R.id.rc).layoutManager = LinearLayoutManager(this)
        val empty = layoutInflater.inflate(R.layout.empty_network, null, false)
        // Tapping refresh asks for page 1 again.
        empty.findViewById<TextView>(R.id.tv_refresh_data).setOnClickListener {
            page = 1
            onRequestData()
        }
        adapter.emptyView = empty
        findViewById<RecyclerView>(R.id.rc).adapter = adapter
        // Bound to the recycler, so reaching its end requests the next page with the counter
        // already advanced.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                onRequestData()
            }

        }, findViewById<RecyclerView>(R.id.rc))
    }

    override fun onRequestData() {
        // Post-increment sends the current page and prepares the next one: the first call sends
        // page 1 and leaves page at 2.
        getBinfenViewModel().getMessageList(BaseListPost(page++, 20))
                .observe(this, object : Observer<BaseResult<MessageMy>> {
                    override fun onChanged(t: BaseResult<MessageMy>?) {
                        if (ResposeUtil.checkResult(this@MyMessageActivity, t)) {
                            // A null or empty batch marks loading as ended instead of appending
                            // anything.
                            if (t!!.data.records.isNullOrEmpty()) {
                                adapter.loadMoreEnd()
                            } else {
                                adapter.addData(t!!.data.records)
                                adapter.loadMoreComplete()
                            }

                        } else {
                            // Undoes the increment so a retried load-more asks for the same page
                            // again: a failed request for page 2 leaves page at 2.
                            page--
                            adapter.loadMoreFail()
                        }
                    }

                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_message
    }
}
