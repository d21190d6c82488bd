/*
 * Shows a promotional image and turns a tap on a pulsing submit button into a web page.
 * onRequestData() fetches a banner list with argument 9. initBanner() keeps the first record's url
 * and configType in fields. changeUrlForWeb() later sends those, with the saved user's phone, to
 * get a jump URL. A tap before the banner loads sends the defaults, an empty url and 0.
 */
package com.pelnolin.bingfen.home

import android.content.Intent
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.base.BaseFragment
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.UserInfo
import com.pelnolin.bingfen.home.seckill.bean.NewPeopleBanner
import com.pelnolin.bingfen.home.seckill.bean.NewpeopleBannerPost
import com.pelnolin.bingfen.login.BindPhoneFirstActivity
import com.pelnolin.bingfen.taobao.bean.ChangeUrlBean
import com.pelnolin.bingfen.taobao.bean.ChangeUrlPost
import com.pelnolin.bingfen.utils.GlideUtil
import com.pelnolin.bingfen.utils.ToastUtil
import com.pelnolin.bingfen.webview.JolnWebActivity
import com.xuexiang.xutil.data.SPUtils

class DiscountRefuelFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fm_discount_refuel
    }

    var url = ""
    var configType = 0

    override fun initView() {
        startSubmitAnim()
        requireView().findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            changeUrlForWeb()
        }
    }

    override fun onRequestData() {
        getBinfenViewModel()
            .getNewPeopleBanner(NewpeopleBannerPost(9))
            .observe(this, Observer {
                // The banner is applied only when ResposeUtil.checkResult accepts the response.
                if (ResposeUtil.checkResult(requireActivity(), it)) {
                    initBanner(it.data)
                }
            })
    }

    private fun initBanner(data: NewPeopleBanner) {
        // Only the first record is used; a null or empty list leaves the image unset and url and
        // configType unchanged.
        if (data?.records.isNullOrEmpty()) {
            return
        }
        GlideUtil.loadImage(
            requireActivity(),
            requireView().findViewById(R.id.iv_refuel),
            data.records[0].pic
        )
        url = data.records[0].url
        configType = data.records[0].configType
    }

    private fun changeUrlForWeb() {
        // A UserInfo must already be saved under key userInfo in the binfen preferences; the cast
        // fails if nothing is stored there.
        val userInfo: UserInfo = SPUtils.getObject(
            SPUtils.getSharedPreferences("binfen"),
            "userInfo",
            UserInfo::class.java
        ) as UserInfo
        getBinfenViewModel().changeUrl(
            ChangeUrlPost(
                url,
                userInfo.phone,
                configType.toString()
            )
        )
            .observe(
                requireActivity(),
                Observer<BaseResult<ChangeUrlBean>> { result ->
                    result ?: return@Observer
                    // Code 500022 shows a toast and opens BindPhoneFirstActivity; every other code
                    // opens result.data.jumpUrl in the web activity.
                    if (result.code == "500022") {
                        ToastUtil.showToast(requireActivity(), "请先绑定手机号")
                        startActivity(
                            Intent(
                                requireActivity(),
                                BindPhoneFirstActivity::class.java
                            )
                        )
                    } else {
                        JolnWebActivity.start(
                            requireActivity(),
                            result.data.jumpUrl,
                            "",
                            "",
                            ""
                        )
                    }
                })
    }

    private fun startSubmitAnim() {
        val scaleAnimation =
            ScaleAnimation(
                1.0f, 1.03f, 1.0f, 1.1f,
                .5f, .5f
            )
        // Each pass takes 500 ms, and REVERSE mode makes the button grow and then shrink back; a
        // repeat count of Int.MAX_VALUE keeps it pulsing while shown.
        scaleAnimation.duration = 500
        scaleAnimation.repeatCount = Int.MAX_VALUE
        scaleAnimation.repeatMode = Animation.REVERSE
        requireView().findViewById<TextView>(R.id.tv_submit).startAnimation(scaleAnimation)
    }

}
