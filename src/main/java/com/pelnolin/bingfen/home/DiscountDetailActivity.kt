/*
 * Opens a screen through a static start helper that puts an integer id into the launching intent,
 * which initView then reads back into a field.
 */
package com.pelnolin.bingfen.home

import android.content.Context
import android.content.Intent

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity

class DiscountDetailActivity : BaseActivity() {
    companion object {
        /**
         * Kept in the companion object, so it holds the id from the most recently initialized
         * instance; it is 0 when the extra is absent.
         */
        private var id = 0
        fun start(context: Context, id: Int) {
            val intent = Intent(context, DiscountDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_discount_detail
    }

    override fun initView() {
        id = intent.getIntExtra("id", 0)
    }

    private fun getDetail() {

    }

}
