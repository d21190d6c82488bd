/*
 * Shows the codes passed in as one comma-separated string. start puts that string into the launch
 * intent under the "codes" extra, and initView reads it back, splits it and hands the pieces to a
 * DbCodesAdapter in a vertical list.
 */
package com.pelnolin.bingfen.home.duobao

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.home.duobao.adapter.DbCodesAdapter
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import kotlinx.android.synthetic.main.activity_db_codes.*

/**
 * @Description 幸运号码
 */
class DbCodesActivity : BaseActivity() {

    companion object {
        /**
         * The caller must pass every code in one string joined by commas, because initView splits
         * only on ",".
         */
        fun start(context: Context, codes: String) {
            Intent(context, DbCodesActivity::class.java).also {
                it.putExtra("codes", codes)
                context.startActivity(it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_db_codes
    }

    override fun initView() {
        stv_title.setLeftImageViewClickListener(object : SuperTextView.OnLeftImageViewClickListener {
            override fun onClick(v: ImageView?) {
                finish()
            }
        })

        rc_codes.layoutManager = LinearLayoutManager(this)
        val adapter = DbCodesAdapter(R.layout.db_codes_item)
        rc_codes.adapter = adapter
        val codes = intent.getStringExtra("codes")!!
        // For example, "12,34,56" becomes three rows. An empty string still gives one empty row,
        // and two commas next to each other give an empty entry between them.
        val split = codes.split(",")
        adapter.replaceData(split)
    }
}
