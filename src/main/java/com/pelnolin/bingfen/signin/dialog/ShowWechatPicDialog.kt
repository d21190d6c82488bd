/*
 * Shows a picture loaded by Glide from the string given at construction and lets the user save it
 * as a JPEG under DCIM/Camera on external storage. Tapping submit first checks write-storage
 * permission. If it is missing, the dialog asks the hosting Activity to request it and saves
 * nothing, so the user must tap again once it is granted. With permission, the bitmap the
 * ImageView currently shows goes to SaveImage. SaveImage writes a timestamp-named file, shows a
 * toast, always dismisses the dialog, and on success asks the media scanner to index the file.
 */
package com.pelnolin.bingfen.signin.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.pelnolin.bingfen.R
import com.pelnolin.bingfen.utils.ToastUtil
import java.io.File
import java.io.FileOutputStream

class ShowWechatPicDialog : Dialog {

    /**
     * Image source handed to Glide in onCreate. Only the string constructor sets it; the theme
     * constructor leaves it at its default.
     */
    private var resultPopupPic: String = ""

    lateinit var mContext: Context

    /**
     * Runs before either constructor body. requestWindowFeature must come before setContentView,
     * which happens later in onCreate.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
    }

    constructor(context: Context, resultPopupPic: String) : super(context) {
        mContext = context
        this.resultPopupPic = resultPopupPic
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_show_wechatpic)

        // Glide loads asynchronously, so the ImageView may still be empty or show something other
        // than a BitmapDrawable when submit is tapped.
        Glide.with(mContext).load(resultPopupPic).into(findViewById<ImageView>(R.id.iv_wechat))

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The result for request code 1000 goes to the Activity's onRequestPermissionsResult.
            // This dialog does not resume the save itself.
            if (ActivityCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                (mContext as Activity).requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000)
            } else {
                // Saves only once the Glide load has finished, so that the ImageView holds a BitmapDrawable.
                val bitmap = ((findViewById<ImageView>(R.id.iv_wechat)).drawable as? BitmapDrawable)?.bitmap
                // When no bitmap is available, nothing happens and the dialog stays open.
                if (bitmap != null) SaveImage(bitmap,
                        Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator)
            }
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    fun SaveImage(finalBitmap: Bitmap, path: String) {
        val myDir = File(path)
        if (!myDir.exists()) {
            // mkdir creates only the last folder. If a parent is missing it fails silently, and
            // the FileOutputStream below then throws into the catch.
            myDir.mkdir()
        }
        // The file name is the current time in milliseconds, so a clock reading of 1234 gives
        // "1234.jpg".
        val fname = System.currentTimeMillis().toString() + ".jpg"
        try {
            val out = FileOutputStream(path + "/" + fname)
            // Quality 100 is the highest JPEG quality setting.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()
            ToastUtil.showToast(mContext, "图片已保存")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast(mContext, "图片保存失败")
            // The finally block still dismisses the dialog before this return, and the return
            // skips the media-scan broadcast.
            return
        } finally {
            dismiss()
        }

        // 通知媒体库扫描保存的图片
        mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path/$fname")))
    }

}
