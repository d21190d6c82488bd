/*
 * Receives the share-URL response for one button press, keeping the chosen shareType. Results
 * passing ResposeUtil.checkResult start a ShareDownloadRunnable thread; otherwise the dialog's
 * loading indicator is dismissed.
 */
package com.pelnolin.bingfen.dialog

import androidx.lifecycle.Observer

import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.base.ResposeUtil
import com.pelnolin.bingfen.home.bean.ShareUrlBean

internal class ShareResultObserver: Observer<BaseResult<ShareUrlBean>>{
    var shareType: Int = 0
    var dialog: FreeCardDialog

    constructor(dialog: FreeCardDialog,type: Int){
        this.dialog = dialog
        this.shareType = type
    }
    override fun onChanged(result: BaseResult<ShareUrlBean>) {
        if(ResposeUtil.checkResult(dialog.mActivity,result)){
            Thread(ShareDownloadRunnable(this,result)).start()
        }else{
            dialog.loadingDialog.dismiss()
        }
    }
}
