/*
 * Shows a list of stores for an ids string passed in the launching intent. initView stores that
 * string, sets up the list, and fetches the stores once. It also wires the title's back image to
 * finish, and listens on the event bus to request call-phone permission. A successful response
 * replaces the adapter data.
 */
package com.pelnolin.bingfen.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.DiscountStoreAdapter
import com.pelnolin.bingfen.home.bean.DiscountStorePost
import com.pelnolin.bingfen.utils.DimenUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import kotlinx.android.synthetic.main.activity_discount_map.*

class DiscountMapActivity : BaseActivity() {
    companion object {
        /**
         * Companion field shared across instances, overwritten on each initView; it holds an empty
         * string when the extra is absent.
         */
        var ids = ""
        fun start(context: Context, ids: String) {
            val intent = Intent(context, DiscountMapActivity::class.java)
            intent.putExtra("ids", ids)
            context.startActivity(intent)
        }
    }

    private lateinit var storeAdapter: DiscountStoreAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_discount_map
    }

    override fun initView() {
        ids = intent.getStringExtra("ids") ?: ""
        rv_map_list.layoutManager = LinearLayoutManager(this)
        rv_map_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                // Adds an 8dp gap below each store row.
                outRect.bottom = DimenUtil.dp2px(this@DiscountMapActivity, 8F)
            }
        })
        storeAdapter =
            DiscountStoreAdapter(R.layout.adapter_discount_map_list)
        rv_map_list.adapter = storeAdapter
        // Fetched once during setup; there is no paging or reload in this activity.
        getStoreList()

        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(leftImageView: ImageView?) {
                finish()
            }
        })

        // Any post on "DiscountMap" asks for CALL_PHONE under request code 1000, whatever its
        // payload.
        LiveEventBus.get<Any>("DiscountMap").observe(this, Observer {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE),
                1000
            )
        })
    }

    private fun getStoreList() {
        getBinfenViewModel().getStoreList(DiscountStorePost(ids)).observe(this, Observer {
            // When the check fails, the list keeps its current rows.
            if (ResposeUtil.checkResult(this, it)) {
                val edata = it.data
                storeAdapter.replaceData(edata)
            }
        })
    }
}
