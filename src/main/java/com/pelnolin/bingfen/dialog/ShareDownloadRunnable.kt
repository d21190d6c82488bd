/*
 * Runs on a background thread started by ShareResultObserver: downloads the image at the result's
 * finalUrl through Glide, compresses it into the DCIM/Camera folder, then shares or saves it
 * according to the observer's shareType. Everything else it needs, namely the activity, the WeChat
 * api and the loading dialog, comes from the FreeCardDialog held by the observer. A failed
 * download dismisses the loading dialog on the UI thread and stops. A failed compression falls
 * back to the downloaded file and runs the same dispatch.
 */
package com.pelnolin.bingfen.dialog

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment

import androidx.core.app.ActivityCompat

import com.bumptech.glide.Glide
import com.pelnolin.bingfen.base.BaseResult
import com.pelnolin.bingfen.home.bean.ShareUrlBean
import com.pelnolin.bingfen.utils.FileUtil
import com.pelnolin.bingfen.utils.ShareUtil

import java.io.File

import me.shouheng.compress.Compress
import me.shouheng.compress.listener.CompressListener
import me.shouheng.compress.strategy.Strategies

internal class ShareDownloadRunnable: Runnable{
    private lateinit var observer: ShareResultObserver
    private lateinit var result: BaseResult<ShareUrlBean>

    constructor(b: ShareResultObserver,r: BaseResult<ShareUrlBean>){
        observer = b
        result = r
    }
    override fun run() {
        // Glide's get() blocks until the file is ready, which is why this runs off the main
        // thread; any exception from the download ends the run below.
        val file = try {
            Glide.with(observer.dialog.mActivity)
                .load(result.data?.finalUrl)
                .thumbnail(0.25f)
                .downloadOnly(1125, 1497)
                .get()
        } catch (e: Exception) {
            // The dialog must be dismissed on the UI thread, hence runOnUiThread from this worker
            // thread.
            observer.dialog.mActivity.runOnUiThread { observer.dialog.loadingDialog.dismiss() }
            return
        }

        // Quality 60 with bounds of 1125 by 1497, the same size passed to downloadOnly above.
        Compress.with(observer.dialog.mActivity, file).setQuality(60)
            .setTargetDir(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera")
            .setCompressListener(object : CompressListener {
                override fun onStart() {}

                // Path, raw bytes and decoded bitmap all come from the compressed output file.
                override fun onSuccess(result: File) {
                    //分享图片bitmap及文件字节
                    val filePath = result.absolutePath
                    var bs = result.readBytes()
                    var bitmap = BitmapFactory.decodeFile(filePath)

                    // A shareType other than 0, 1 or 2 matches no branch, so the only effect is
                    // dismissing the loading dialog.
                    when (observer.shareType) {
                        0 -> {//分享微信
                            ShareUtil.shareWechatNoPopup(observer.dialog.api!!, filePath, bs, bitmap)
                        }
                        1 -> {//分享朋友圈
                            ShareUtil.shareCircleNoPopup(observer.dialog.api!!, filePath, bs, bitmap)
                        }
                        // Without WRITE_EXTERNAL_STORAGE the permission is requested with code
                        // 1000 and nothing is saved in this run, so the user has to tap save again
                        // after granting.
                        2 -> //保存图片
                            if (ActivityCompat.checkSelfPermission(observer.dialog.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                observer.dialog.mActivity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000)
                            } else {
                                // The file name is the current time in milliseconds, so a clock
                                // value of 123456 gives Camera/123456.jpg.
                                val path = Environment.getExternalStorageDirectory().toString() + File.separator +
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".jpg"
                                FileUtil.copyImageToPicture(file, path, observer.dialog.mActivity)
                            }
                    }

                    // Dismissed after every branch so the action buttons accept clicks again.
                    observer.dialog.loadingDialog.dismiss()
                }

                // Fallback: same dispatch, but built from the uncompressed downloaded file.
                override fun onError(throwable: Throwable?) {
                    //分享图片bitmap及文件字节
                    val filePath = file.absolutePath
                    val bs = file.readBytes()
                    val bitmap = BitmapFactory.decodeFile(filePath)

                    when (observer.shareType) {
                        0 -> {//分享微信
                            ShareUtil.shareWechatNoPopup(observer.dialog.api!!, filePath, bs, bitmap)
                        }
                        1 -> {//分享朋友圈
                            ShareUtil.shareCircleNoPopup(observer.dialog.api!!, filePath, bs, bitmap)
                        }
                        2 -> //保存图片
                            if (ActivityCompat.checkSelfPermission(observer.dialog.mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                observer.dialog.mActivity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000)
                            } else {
                                val path = Environment.getExternalStorageDirectory().toString() + File.separator +
                                        Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".jpg"
                                FileUtil.copyImageToPicture(file, path, observer.dialog.mActivity)
                            }
                    }

                    observer.dialog.loadingDialog.dismiss()
                }

            }).strategy(Strategies.compressor()) //策略1:压缩图片
            .setConfig(Bitmap.Config.ARGB_8888)
            .setMaxWidth(1125f)  // The max width of compressed image, in px.
            .setMaxHeight(1497f) // The max height of compressed image, in px.
            .setScaleMode(2) // The scale mode you gonna use while scale.
            .launch()
    }

}
