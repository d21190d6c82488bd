/*
 * Works the same way as CashByIdObserver, but it builds the FullScreen click listeners. If
 * ResposeUtil.checkResult passes, mCurrentPlayType 0, 1 or 2 selects the dialog title and
 * listener, and the dialog shows the result's data. Otherwise the message is toasted. Every
 * listener keeps this observer so that its click can call the activity's onRequestData.
 */
package com.pelnolin.bingfen.signin

import androidx.lifecycle.Observer
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.signin.dialog.GetBFBDialog
import com.pelnolin.bingfen.utils.ToastUtil

internal class FullScreenCashObserver<T>(internal val activity: SignInEverydayActivity) :
    Observer<BaseResult<String>> {
    override fun onChanged(result: BaseResult<String>?) {
        if (ResposeUtil.checkResult(activity, result)) {

            // Any other mCurrentPlayType value shows nothing, even when the result is accepted.
            when (activity.mCurrentPlayType) {
                0 -> {
                    val bfbDialog1 = GetBFBDialog(
                        activity, "恭喜补签成功", result!!.data, "",
                        FullScreenMakeUpClickListener(this)
                    )
                    bfbDialog1.show()
                }
                1 -> {
                    val bfbDialog2 = GetBFBDialog(
                        activity, "恭喜获得翻倍奖励", result!!.data, "",
                        FullScreenDoubleClickListener(this)
                    )
                    bfbDialog2.show()
                }
                2 -> {
                    val bfbDialog3 = GetBFBDialog(
                        activity, "大吉大利，今日好运", result!!.data, "",
                        FullScreenLuckyClickListener(this)
                    )
                    bfbDialog3.show()
                }
            }
        } else {
            // Because result is nullable, a null result gives the toast a null message.
            ToastUtil.showToast(activity, result?.message)
        }
    }
}
