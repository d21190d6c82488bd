/*
 * Shows a cash-back page built from one server response and lets the user redeem a card password.
 * onRequestData fetches the activity data and passes it to initData, which fills a wide banner, up
 * to four smaller tiles and an optional zero-price product block. initData reads tiles by index
 * from activityArray, so initView must already have put the four tile views there. A non-empty
 * password goes to exchangeSubmit, which opens the success page on a good result and otherwise
 * shows a toast.
 */
package com.pelnolin.bingfen.mine

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseActivity
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.HomeLimit0PriceV150Adapter
import com.pelnolin.bingfen.home.bean.ActivityProductVo
import com.pelnolin.bingfen.mine.bean.CashBackActivityBean
import com.pelnolin.bingfen.mine.bean.CashBackPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_cashback.*

class CashBackActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CashBackActivity::class.java))
        }
    }


    override fun onRequestData() {
        binfenViewModel.getBinFenCardActivity().observe(this, Observer { result ->
            if(ResposeUtil.checkResult(this, result)) {
                // Reset so each response refills the tiles from the first slot instead of
                // continuing past the ones already used.
                mIV_Index = 0
                initData(result.data)
            }
        })
    }

    // Next free slot in activityArray; it stays between 0 and 4.
    private var mIV_Index = 0

    private fun initData(activityBean: CashBackActivityBean?) {
        activityBean?:return

        activityBean.bannerList?.forEach {
            // Type 29 banners go to the wide image, and if several arrive the last one's picture
            // and click win; every other banner takes the next tile in list order.
            if (it.carouselType == 29){
                GlideUtil.loadImage355_77(this, iv_fun1, it.pic)
                // The click lambda names its view v, so it still refers to this banner item.
                iv_fun1.setOnClickListener {v->
                    JumpUtil.bannerClick(it.url,it.configType,binfenViewModel,this)
                }
            }else{
                // Only four tiles exist, so a fifth or later non-29 banner is dropped.
                if(mIV_Index < 4){
                    GlideUtil.loadImage172_105(this, activityArray[mIV_Index], it.pic)
                    activityArray[mIV_Index].setOnClickListener {v->
                        JumpUtil.bannerClick(it.url,it.configType,binfenViewModel,this)
                    }
                    mIV_Index++
                }
            }
        }
        //tag,1-显示0元购方块，0-不显示0元购方块
        if(activityBean.tag == "1"){
            // Without zeroBuy data the method stops here and leaves the block's visibility
            // unchanged.
            val zeroBuy = activityBean.zeroBuy ?: return
            cl_limit_0price.visibility = View.VISIBLE
            zeroBuy.activityHomeVo?.run {
                GlideUtil.loadImageNoOption(this@CashBackActivity, iv_limit_0price,pic)
            }
            val adapter = HomeLimit0PriceV150Adapter(R.layout.adapter_cashback_limit_0price_v150)
            // One column per product puts them in a single row, so 3 products give 3 columns; an
            // empty list uses 1 because the grid needs a positive span count.
            val spanCount = if(zeroBuy.activityProductVoList.size == 0 ) 1 else zeroBuy.activityProductVoList.size
            rv_limit_0price.layoutManager = GridLayoutManager(this,spanCount)
            // initData can run again on a new response, and adding the decoration only when none
            // exists keeps the 5dp right gap from stacking.
            if(rv_limit_0price.itemDecorationCount == 0){
                rv_limit_0price.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        itemPosition: Int,
                        parent: RecyclerView
                    ) {
                        outRect.right = DimenUtil.dp2px(this@CashBackActivity, 5f)
                    }
                })
            }
            rv_limit_0price.adapter = adapter
            adapter.replaceData(zeroBuy.activityProductVoList)
            adapter.setOnItemClickListener { adapter, view, position ->
                val vo = adapter.getItem(position) as ActivityProductVo
                JumpUtil.bannerClick(vo.url, vo.configType, binfenViewModel,this)
            }
            GlideUtil.loadImageNoOption(this@CashBackActivity,iv_limit_0price_more,zeroBuy.icon.morePic)
            iv_limit_0price_more.setOnClickListener {
                // The more link always jumps with configType 1 rather than a value from the
                // response.
                JumpUtil.bannerClick(zeroBuy.icon.url, 1, binfenViewModel,this)
            }
        }else{
            cl_limit_0price.visibility = View.GONE
        }
    }

    private val activityArray: ArrayList<ImageView> = arrayListOf()
    override fun initView() {
        activityArray.add(iv_fun2)
        activityArray.add(iv_fun3)
        activityArray.add(iv_fun4)
        activityArray.add(iv_fun5)

        stv_title.setLeftImageViewClickListener {
            finish()
        }
        tv_submit.setOnClickListener {
            // Empty input sends no request; only the length is checked, so spaces still pass.
            ed_card_password.text.toString().run {
                if(isNotEmpty()){
                    exchangeSubmit(this)
                }

            }
        }
        ll_exchange_record.setOnClickListener {
            CashBackRecordActivity.start(this)
        }
    }

    private fun exchangeSubmit(card_pass: String) {
        binfenViewModel.exchangeCarmi(CashBackPost(card_pass)).observe(this, Observer { result ->
            if(ResposeUtil.checkResult(this, result)){
                CashBackSuccessActivity.start(this)
            }else{
                // On failure a toast shows the server message when a result object exists.
                result?.run {
                    ToastUtil.showShortToastCenter(this@CashBackActivity,result.message)
                }

            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cashback
    }
}
