/*
 * Binds product categories into rows, each with a three-column grid of entries; once a banner is
 * set, the first row also shows an auto-playing image carousel. Banner and grid clicks are first
 * sent to analytics, then routed by login state and the entry's config type: an in-app web page,
 * the Alibc trade page after an Alibc login whose session is posted to the server, or a
 * server-converted URL. Server calls go through the lazily obtained view model, and their LiveData
 * results are observed with the hosting activity as lifecycle owner.
 */
package com.tellerex.myrecyclerview

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.quanerex.quanyika.R
import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.adapter.VipRightItemAdapter
import com.pelnolin.bingfen.home.bean.ProductCategory
import com.pelnolin.bingfen.home.bean.ProductCategoryVo
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner5
import com.pelnolin.bingfen.taobao.bean.ChangeUrlBean
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.taobao.bean.TaobaoUserInfoPost
import com.pelnolin.bingfen.utils.DimenUtil
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.JumpUtil
import com.pelnolin.bingfen.viewmodel.BinfenViewModel
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.stx.xhb.xbanner.XBanner
import com.xuexiang.xutil.data.SPUtils
import org.json.JSONObject

class VipRightAdapter(layoutResId: Int, data: MutableList<ProductCategory>?, val mContent: FragmentActivity) :
    BaseQuickAdapter<ProductCategory, BaseViewHolder>(layoutResId, data) {
    /**
     * Stays null until resetBanner is called, and while null no row shows the carousel card.
     */
    private var banner: NewPeopleBanner5? = null
    fun resetBanner(banner: NewPeopleBanner5) {
        this.banner = banner
        // Only the row at position 0 draws the banner, so only that row is rebound.
        notifyItemChanged(0)
    }

    /**
     * Runs on every bind, including for recycled holders, so each visual property set for one case
     * is reset in the other branches.
     */
    override fun convert(holder: BaseViewHolder, item: ProductCategory) {
        val rc = holder.getView<RecyclerView>(R.id.rc)
        // Drops child views left by whatever row this holder showed before.
        rc.removeAllViews()
        // Both conditions are needed: the banner must be loaded and the holder must be the first
        // row.
        if (banner != null && holder.adapterPosition == 0) {
            holder.getView<CardView>(com.pelnolin.bingfen.R.id.cv_right).visibility = View.VISIBLE
            val xb_right = holder.getView<XBanner>(com.pelnolin.bingfen.R.id.xb_right)
            val list: MutableList<String> = ArrayList()
            // One picture per record, in record order, so a carousel position indexes both the
            // list and banner.records.
            for (r in banner!!.records) {
                list.add(r.pic)
            }
            xb_right.setData(list, null)
            xb_right.loadImage { banner, model, view, position -> GlideUtil.loadImage(mContext, view as ImageView, list.get(position)) }
            xb_right.setAutoPlayAble(true)
            xb_right.startAutoPlay()
            // The field is read when the click happens, not at bind time. The tracking call sits
            // in a try that swallows every exception, so a tracking failure never stops the
            // navigation below it.
            xb_right.setOnItemClickListener { xBanner, o, view, position ->
                try {
                    val sensorsDataObject = JSONObject()
                    sensorsDataObject.put("current_page", "特权")
                    sensorsDataObject.put("banner_name", banner!!.records.get(position).name)
                    sensorsDataObject.put("banner_id", banner!!.records.get(position).id)
                    sensorsDataObject.put("banner_rank", position)
                    sensorsDataObject.put("url", banner!!.records.get(position).url)
                    sensorsDataObject.put("banner_type", banner!!.records.get(position).bannerType)
                    sensorsDataObject.put("banner_module", banner!!.records.get(position).bannerModule)

                    SensorsDataAPI.sharedInstance()
                            .track("banner_click", sensorsDataObject)
                } catch (e: Exception) {
                }
                // When the user is not logged in, the login screen opens and the tapped banner is
                // not opened afterwards.
                if (ResposeUtil.isLogin()) {
                    JumpUtil.bannerClick(banner!!.records.get(position).url, banner!!.records.get(position).configType, binfenViewModel, mContent)
                } else {
                    ResposeUtil.goOnkeyLogin(mContent as Activity)
                }
            }
        } else {
            // A holder that once showed row 0 would otherwise keep its card visible.
            holder.getView<CardView>(com.pelnolin.bingfen.R.id.cv_right).visibility = View.GONE
        }

        // A new layout manager and item adapter are created on each bind rather than reused.
        rc.layoutManager = GridLayoutManager(rc.context, 3)
        val adapter = VipRightItemAdapter(com.pelnolin.bingfen.R.layout.item_vipright_item)

        // The last row gets a 100dp bottom margin and every other row gets 0, so a recycled holder
        // does not keep the wrong margin. The cast requires the grid's parent to be a
        // RelativeLayout.
        if (holder.adapterPosition == data.size - 1) {
            val para = rc.getLayoutParams() as RelativeLayout.LayoutParams
            para.bottomMargin = DimenUtil.dp2px(mContext, 100f)
            rc.setLayoutParams(para)
        } else {
            val para = rc.getLayoutParams() as RelativeLayout.LayoutParams
            para.bottomMargin = DimenUtil.dp2px(mContext, 0f)
            rc.setLayoutParams(para)
        }

        rc.adapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                if (ResposeUtil.isLogin()) {
                    // Guards against clicks that arrive after the data was cleared.
                    if (adapter.data.isEmpty()) return
                    var vo = adapter.data.get(position) as ProductCategoryVo
                    try {
                        val sensorsDataObject = JSONObject()
                        sensorsDataObject.put("current_page", "特权")
                        sensorsDataObject.put("icon_name", vo.name)
                        sensorsDataObject.put("icon_position", position)


                        SensorsDataAPI.sharedInstance()
                                .track("icon_click", sensorsDataObject)
                    } catch (e: Exception) {
                    }

                    // Only 1, 2 and values above 9 do anything; 0, negatives and 3 to 9 are
                    // ignored. Type 2 logs in to Alibc first if needed.
                    when (vo.configType) {
                        1 -> {
                            JolnWebActivity.start(mContent, vo.lumpUrl, vo.id.toString(), vo.icon, vo.name)
                        }
                        2 -> {
                            val alibcLogin = AlibcLogin.getInstance()
                            if (alibcLogin.isLogin) {
                                goTaobao(vo.lumpUrl)
                            } else {
                                loginTaobao(vo.lumpUrl)
                            }
                        }
                        else -> {
                            if (vo.configType > 9) {
                                // Reads the saved user info from the binfen preferences to send
                                // the phone number with the conversion request.
                                var userInfo = SPUtils.getObject<UserInfo>(SPUtils.getSharedPreferences("binfen"), "userInfo", UserInfo::class.java)
                                // Each click observes the call's result. The web page opens with
                                // the returned jumpUrl only if checkResult accepts the result.
                                binfenViewModel.changeUrl(ChangeUrlPost(vo.lumpUrl, userInfo.phone, vo.configType.toString())).observe(mContent, object : Observer<BaseResult<ChangeUrlBean>> {
                                    override fun onChanged(t: BaseResult<ChangeUrlBean>?) {
                                        if (ResposeUtil.checkResult(mContent as Activity, t)) {
                                            JolnWebActivity.start(mContent, t!!.data.jumpUrl, "", "", "")
                                        }
                                    }

                                })
                            }
                        }
                    }
                } else {
                    ResposeUtil.goOnkeyLogin(mContent as Activity)
                }

            }
        })
        // If the category has no entries, the new grid adapter is left empty.
        var isEmpty = item.productCategoryVos == null || item.productCategoryVos.isEmpty()
        if (!isEmpty) {
            adapter.replaceData(item.productCategoryVos)
        }
    }

    /**
     * Scoped to the hosting activity, so every row and callback in this adapter shares one
     * instance. It is created on first use, which may be the first click.
     */
    protected val binfenViewModel by lazy {

        ViewModelProviders.of((mContent)).get(BinfenViewModel::class.java)
    }

    /**
     * Opens the URL as a native page, with a return link back to this app. Both callbacks only
     * log, so a failed open shows the user nothing.
     */
    fun goTaobao(url: String) {
        val alibcShowParams = AlibcShowParams()
        alibcShowParams.backUrl = "alisdk://"
        alibcShowParams.openType = OpenType.Native
        val exParams: MutableMap<String, String> = HashMap(16)

        val alibcTaokeParams = AlibcTaokeParams("YOUR_TAOKE_PID")

        AlibcTrade.openByUrl((mContent as Context), url, alibcShowParams, alibcTaokeParams, exParams, object : AlibcTradeCallback {
            override fun onSuccess(code: Int, result: Any?) {
                Log.d("jolntaobao", "open success: code = $code")
            }

            override fun onFailure(code: Int, msg: String?) {
                Log.d("jolntaobao", "open fail: code = $code, msg = $msg")
            }
        })
    }

    /**
     * Login success passes the session string to postUserInfo, so the trade page opens only when
     * the server accepts it.
     */
    fun loginTaobao(url: String) {
        val alibcLogin = AlibcLogin.getInstance()
        alibcLogin.showLogin(object : AlibcLoginCallback {
            override fun onSuccess(userId: String?, session: String?) {
                val alibcLogin = AlibcLogin.getInstance()

                Log.d("jolntaobao", "p1=" + session + alibcLogin.userInfo)

                // session is parsed as the user-info JSON. The shop opens only after the server
                // accepts it, and on a failed login nothing happens.
                postUserInfo(session, url)
            }

            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }

    /**
     * Gson maps the session JSON onto the post's fields, and the server response then decides
     * whether goTaobao runs.
     */
    private fun postUserInfo(userInfo: String?, url: String) {
        val gson = Gson()
        val post = gson.fromJson<TaobaoUserInfoPost>(userInfo, TaobaoUserInfoPost::class.java)
        binfenViewModel.addTaobaoUserInfo(post).observe(mContent, object : Observer<BaseResult<Any>> {
            override fun onChanged(t: BaseResult<Any>?) {
                if (ResposeUtil.checkResult(mContent as Activity, t)) {
                    goTaobao(url)
                }
            }

        })

    }
}
