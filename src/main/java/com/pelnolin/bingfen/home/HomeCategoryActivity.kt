/*
 * Shows product categories in two synced lists, with names on the left and content on the right.
 * Both adapters start on the same listCategory and are both filled from one category result, so
 * position n means the same category in each list. Tapping a left item scrolls the right list to
 * that position. Scrolling the right list highlights its first visible position on the left and
 * scrolls the left list to it. A decoration takes section titles for the right list from the left
 * adapter's data. The search bar opens a search sheet when the user is logged in, or the login
 * flow when not.
 */
package com.pelnolin.bingfen.home

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.product.bean.ProductCategory
import com.pelnolin.bingfen.search.SearchActivity
import com.pelnolin.bingfen.search.SearchFragment
import com.pelnolin.bingfen.search.custom.IOnSearchClickListener
import com.gyf.barlibrary.ImmersionBar
import com.tellerex.myrecyclerview.LeftCategoryAdapter
import com.tellerex.myrecyclerview.RightCategoryAdapter
import com.tellerex.myrecyclerview.TopCategoryItemDecoration

class HomeCategoryActivity : BaseActivity() {
    private var mPos: Int? = 0

    /**
     * Shared starting data for both adapters, so the two always begin with the same number of
     * items.
     */
    val listCategory: MutableList<ProductCategory> = ArrayList()

    lateinit var leftAdapter: LeftCategoryAdapter

    lateinit var rightAdapter: RightCategoryAdapter

    override fun onRequestData() {
        getBinfenViewModel().productCategory().observe(this, Observer { result ->
            if (ResposeUtil.checkResult(this, result)) {
                // Both adapters get the same result, and the highlight goes back to the first
                // category.
                leftAdapter.replaceData(result.data)

                leftAdapter.setChoose(0)
                rightAdapter.replaceData(result.data)
            }
        })
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val rv_right = findViewById<RecyclerView>(R.id.rv_right)
        // The cast needs the right list to have a LinearLayoutManager already set by the layout.
        // It is captured for use by both the click listener and the scroll listener.
        val manager = (rv_right.layoutManager as LinearLayoutManager)

        leftAdapter = LeftCategoryAdapter(R.layout.item_left_category, listCategory)
        rightAdapter = RightCategoryAdapter(
            R.layout.item_right_category, listCategory
        )

        val rv_left = findViewById<RecyclerView>(R.id.rv_left)
        rv_left.adapter = leftAdapter
        leftAdapter.setOnItemClickListener { adapter, view, position ->
            leftAdapter.setChoose(position)
            // Offset 0 puts the tapped category at the top. When the scroll moves the list, the
            // scroll listener then finds that same position first visible and keeps the highlight
            // on it.
            manager.scrollToPositionWithOffset(position, 0)
        }

        //数据适配
        var mCustomerAdapter =
            TopCategoryItemDecoration(this)
        // The title for a right-list position comes from the left adapter at the same index; a
        // null cname throws here.
        mCustomerAdapter.typeListener = { position -> (leftAdapter.data.get(position) as ProductCategory).cname!! }
        var rv_right1 = findViewById<RecyclerView>(R.id.rv_right)
        rv_right1.adapter = rightAdapter
        rv_right1.addItemDecoration(mCustomerAdapter)

        findViewById<RecyclerView>(R.id.rv_right).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: if the right list scrolls so that item 3 is at the top, the left list
                // scrolls to item 3 and highlights it. The check for dy != 0 skips calls with no
                // vertical movement.
                var index = manager.findFirstVisibleItemPosition()
                /* 第一个可见条目的位置 */
                if (index != RecyclerView.NO_POSITION && dy != 0) {
                    val findViewById = findViewById<RecyclerView>(R.id.rv_left)
                    findViewById.smoothScrollToPosition(index)
                    leftAdapter.setChoose(index)
                }
            }
        })

        findViewById<ConstraintLayout>(R.id.main_search_layout).setOnClickListener {
            if (ResposeUtil.isLogin()) {
                showSearch()
            } else {
                ResposeUtil.goOnkeyLogin(this)
            }
        }
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar
            .statusBarDarkFont(false, 0.2f)
            .fullScreen(false)
            .statusBarColor(R.color.mainColor)
            .init()
    }

    private fun showSearch() {
        val orderFilterFragment = SearchFragment.newInstance()
        orderFilterFragment.setOnSearchClickListener(object : IOnSearchClickListener {
            // The entered keyword goes straight to the search results screen.
            override fun OnSearchClick(keyWord: String) {
                    SearchActivity.start(this@HomeCategoryActivity, keyWord)
            }
        })
        // Shown under the tag "SearchFragment" on this activity's fragment manager.
        orderFilterFragment.showFragment(supportFragmentManager, "SearchFragment")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home_category
    }

    companion object {
        /**
         * Starts the screen with no extras; the data comes from onRequestData.
         */
        fun start(
            context: Context
        ) {
            val starter = Intent(context, HomeCategoryActivity::class.java)
            context.startActivity(starter)
        }
    }

}
