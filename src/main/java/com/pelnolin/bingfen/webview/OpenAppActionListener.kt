/*
 * Turns status callbacks from the app-opening library into UI work posted through mHandler. Status
 * 1 shows the progress dialog and every other status hides it. Statuses 2, -1100, 3 and 4 also
 * show a toast that includes the code, and the last three also include the url.
 */
package com.pelnolin.bingfen.webview

import android.os.Handler
import android.widget.Toast

import com.pelnolin.bingfen.utils.ToastUtil
import com.jd.kepler.res.ApkResources
import com.kepler.jd.Listener.OpenAppAction

/**
 * Description: 唤起京东业务的回调接口
 */
internal class OpenAppActionListener(private val androidInterface: JsWebFragment.AndroidInterface) :
    OpenAppAction {
    override fun onStatus(status: Int, url: String?) {
        // The work is posted through mHandler instead of running in place, so the dialog and toast
        // calls run on that handler's thread. If mHandler is null, the status is dropped.
        androidInterface.mHandler?.post(object : Runnable {
            override fun run() {
                if (status == 1) { // 开始打开
                    androidInterface.dialogShow()
                } else { // 打开结束
                    androidInterface.dialogDiss()
                }
                // This check runs after the dialog step, so an error status both closes the dialog
                // and shows its toast. Statuses that are not listed get no toast.
                when (status) {
                    2 -> {
                        // 调用出错
                        Toast.makeText(androidInterface.context, "呼起协议异常 ,code=" + status, Toast.LENGTH_SHORT).show()
                    }
                    -1100 -> {
                        // 网络超时
                        Toast.makeText(
                            androidInterface.context,
                            ApkResources.getSingleton()
                                .getString("kepler_check_net") + " ,code=" + status + " ,url=" + url,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // This branch uses ToastUtil, while the other branches call Toast.makeText
                    // directly.
                    3 -> { // 没有安装京东
                        ToastUtil.showToast(
                            androidInterface.context,
                            "您未安装京东app，你可以手动打开以下链接地址：" + url + " ,code=" + status
                        )
                    }
                    4 -> {
                        // url不在白名单.
                        Toast.makeText(androidInterface.context, "url不在白名单，你可以手动打开以下链接地址：" + url + " ,code=" + status, Toast.LENGTH_SHORT).show()
                    }

                }
            }
        })
    }
}
