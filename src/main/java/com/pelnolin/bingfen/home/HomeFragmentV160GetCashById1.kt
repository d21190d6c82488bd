/*
 * Observes the cash-by-id result; when ResposeUtil.checkResult accepts it, a GetBFBDialog shows
 * result.data and passes its click to HomeFragmentV160GetCashById1GetBfbDialog1, otherwise
 * getNewHomeCarousel(2) runs at once.
 */
package com.pelnolin.bingfen.home

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.signin.dialog.GetBFBDialog

internal class HomeFragmentV160GetCashById1(
    private val fragment: HomeFragmentV160
) : Observer<BaseResult<String>> {
    override fun onChanged(t: BaseResult<String>?) {
        // A null t fails this cast and throws.
        val result = t as BaseResult<String>
        if (ResposeUtil.checkResult(this.fragment.requireActivity(), result)) {
            GetBFBDialog(this.fragment.requireActivity(), "恭喜获得翻倍奖励", result.data, "前往天天领钱签到页面\n每天抽百万缤纷币", HomeFragmentV160GetCashById1GetBfbDialog1(this.fragment)).show()
        } else {
            this.fragment.getNewHomeCarousel(2)
        }
    }
}
