/*
 * Requests the next rewarded video for mVideoType from the view model. On a good reply it shows
 * the pre-ad dialog, stores the countdown seconds, ad type and kind on the AndroidInterface, and
 * starts ADHandler's countdown. A failed reply only shows its message.
 */
package com.pelnolin.bingfen.webview

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.signin.bean.WatchVideoBean
import com.pelnolin.bingfen.signin.bean.WatchVideoPost
import com.pelnolin.bingfen.signin.dialog.H5ADPreDialog
import com.pelnolin.bingfen.utils.ToastUtil

/**
 * Description: 请求激励视频接口
 */
internal class WatchVideoRunnable(private val androidInterface: JsWebFragment.AndroidInterface) : Runnable {
    override fun run() {
        // mVideoType must parse as an integer, or toInt throws. Because observeForever is used,
        // the observer stays attached to the returned LiveData until something removes it.
        androidInterface.fragment.getBinfenViewModel()
            .watchVideo(WatchVideoPost("0", 1, androidInterface.mVideoType.toInt()))
            .observeForever(object : Observer<BaseResult<WatchVideoBean>> {
                override fun onChanged(result: BaseResult<WatchVideoBean>?) {
                    if (ResposeUtil.checkResult(androidInterface.fragment.mActivity, result)) {
                        // The dialog is created once and reused on later runs, and ADHandler
                        // dismisses it when the countdown ends.
                        if (androidInterface.h5adpreDialog == null) {
                            androidInterface.h5adpreDialog =
                                H5ADPreDialog(androidInterface.fragment.mActivity)
                        }
                        androidInterface.h5adpreDialog!!.show()

                        // These !! operators expect a successful result to carry data with all
                        // three fields; if any of them is missing, a NullPointerException is
                        // thrown.
                        androidInterface.mWatchVideoTime = result?.data?.leftTime!!
                        androidInterface.mWatchVideoType = result.data.videoFactoryId!!
                        androidInterface.mWatchVideoKind = result.data.videoType!!

                        // This must come after the three assignments, because the first tick one
                        // second later reads mWatchVideoTime.
                        androidInterface.mADHandler.sendEmptyMessageDelayed(1, 1000);


                    } else {
                        ToastUtil.showToast(androidInterface.fragment.mActivity, result?.message)
                    }
                }
            })
    }

}
