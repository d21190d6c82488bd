/*
 * Observes the daily sign-in result: on success it shows SigninEverydayDialog with
 * result.data.earnCoins, wires its click to HomeFragmentV160ToSignin1SigninDialog1 and sets
 * isSinginDialogShow.
 */
package com.pelnolin.bingfen.home

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.SigninV165Bean
import com.pelnolin.bingfen.signin.dialog.SigninEverydayDialog

internal class HomeFragmentV160ToSignin1(
    private val fragment: HomeFragmentV160
) : Observer<BaseResult<SigninV165Bean>> {
    override fun onChanged(t: BaseResult<SigninV165Bean>?) {
        val result = t as BaseResult<SigninV165Bean>
        if (ResposeUtil.checkResult(this.fragment.requireActivity(), result)) {
            SigninEverydayDialog(this.fragment.requireActivity(), "每日签到", result.data.earnCoins, "点击翻倍当天可领取5倍缤纷币", HomeFragmentV160ToSignin1SigninDialog1(this.fragment)).show()
            // The flag is set right after show(), so it is true even before the user acts on the
            // dialog.
            this.fragment.isSinginDialogShow = true
        } else {
            // isPrePlayAD is set by the sign-in dialog click before getWatchVideo; while it is
            // true, a failed result does not request the carousel here.
            if (!this.fragment.isPrePlayAD) {
                this.fragment.getNewHomeCarousel(2)
            }
        }
    }
}
