package com.pelnolin.bingfen.webview

import android.os.Environment
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.pelnolin.bingfen.utils.FileUtil
import com.pelnolin.bingfen.utils.ToastUtil
import java.io.File

/**
 * Saves the picture at pic into DCIM/Camera (the page's savePic). Glide's download blocks, so run
 * it on a worker thread; FileUtil announces the new file to the gallery and toasts on success.
 */
internal class SavePicRunnable(private val fragment: JsWebFragment, private val pic: String) : Runnable {

    override fun run() {
        val activity = fragment.mActivity
        try {
            val file = Glide.with(activity)
                .downloadOnly()
                .load(pic)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
            val dir = File(
                Environment.getExternalStorageDirectory().toString() + File.separator +
                        Environment.DIRECTORY_DCIM + File.separator + "Camera"
            )
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val target = dir.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
            FileUtil.copyImageToPicture(file, target, activity)
        } catch (e: Exception) {
            Log.e("SavePicRunnable", "save failed: " + e.message)
            activity.runOnUiThread { ToastUtil.showToast(activity, "图片保存失败") }
        }
    }
}
