/*
 * Reads and writes small JSON text files in a quanerex folder on external storage, deletes
 * directory trees, and copies an image file to a target path before asking the media scanner to
 * index it. saveSettingFile and getJsonString build the same <storage>/quanerex/<name>.json path,
 * so text saved under a name is read back under that name. Both skip all work when external
 * storage is not mounted, and I/O errors are printed rather than thrown.
 */
package com.pelnolin.bingfen.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FileUtil {
    companion object {

        /**
         * 存储文件
         * @param fileName
         * @param content
         */
        fun saveSettingFile(fileName: String, content: String) {
            val sdStatus = Environment.getExternalStorageState()
            // 检测sd是否可用
            if (sdStatus == Environment.MEDIA_MOUNTED) {
                try {
                    val sdDir = File("${Environment.getExternalStorageDirectory()}/quanerex")
                    //判断文件夹是否存在
                    if (!sdDir.exists()) {
                        sdDir.mkdirs()
                    }
                    val file = File("${Environment.getExternalStorageDirectory()}/quanerex/$fileName.json")
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    // Without append mode the stream truncates the file, so it holds only the
                    // latest content.
                    val f = FileOutputStream(file)
                    try {
                        f.write(content.toByteArray())
                    } finally {
                        f.close()
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 删除文件夹
         * @param folderPath
         */
        fun delFolder(folderPath: String) {
            try {
                // Children go first because File.delete fails on a non-empty directory.
                delAllFile(folderPath) //清除文件夹内所有文件
                val myFilePath = File(folderPath)
                myFilePath.delete() //删除文件夹
            }catch (e: Exception) {
                println("删除文件夹操作出错")
                e.printStackTrace()
            }
        }

        /**
         * 清除文件夹内所有文件
         * @param path
         */
        private fun delAllFile(path: String) {
            val file = File(path)
            if (!file.exists()) {
                return
            }

            if (!file.isDirectory) {
                return
            }

            // list() returns null for an unreadable directory, so the !! throws here, and
            // delFolder catches that.
            val fileChildNames: Array<String> = file.list()!!
            var file1: File
            for (i in fileChildNames.indices) {
                // This avoids a doubled separator when the path already ends in one.
                if (path.endsWith(File.separator)) {
                    file1 = File(path + fileChildNames[i])
                } else {
                    file1 = File(path + File.separator + fileChildNames[i])
                }
                if (file1.isFile) {
                    file1.delete()
                }
                // Subdirectories are emptied recursively and then passed to delFolder, which
                // repeats the emptying before it deletes the directory itself.
                if (file1.isDirectory) {
                    delAllFile(path + "/" + fileChildNames[i])//先删除文件夹里面的文件
                    delFolder(path + "/" + fileChildNames[i])//再删除空文件夹
                }
            }

        }

        /**
         * 读取json文件内容
         * @param fileName 文件名（不含扩展名）
         */
        fun getJsonString(fileName: String?): String? {
            if (fileName.isNullOrEmpty()) {
                // A null or empty name, a missing file, unmounted storage and read errors all
                // return an empty string, never null.
                return ""
            }
            val sdStatus = Environment.getExternalStorageState()
            // 检测sd是否可用
            if (sdStatus == Environment.MEDIA_MOUNTED) {
                try {
                    val file = File("${Environment.getExternalStorageDirectory()}/quanerex/$fileName.json")
                    if (file.exists()) {
                        val fis = FileInputStream(file)
                        try {
                            // available() is taken as the whole file length and one read fills the
                            // buffer; the bytes decode as UTF-8, matching toByteArray in
                            // saveSettingFile.
                            val length = fis.available()
                            val buffer = ByteArray(length)
                            fis.read(buffer)
                            return String(buffer)
                        } finally {
                            fis.close()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return ""
        }

        fun  copyImageToPicture(source: File?, target: String, mActivity: Activity) {

            var inputChannel: FileInputStream? = null
            var outputChannel: FileOutputStream? = null
            try {
                // A null source throws here and is caught below, so nothing is copied and no toast
                // is shown.
                inputChannel = FileInputStream(source!!)
                outputChannel = FileOutputStream(target)
                val buffer = ByteArray(1024)
                // Copies 1024 bytes at a time until read returns -1 at the end of the stream.
                var len = inputChannel.read(buffer)
                while (len > 0) {
                    outputChannel.write(buffer, 0, len)
                    len = inputChannel.read(buffer)
                }
                // 最后通知图库更新
                mActivity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$target")))
                // runOnUiThread lets this method be called from a worker thread while the toast
                // still shows on the UI thread.
                mActivity.runOnUiThread{
                    ToastUtil.showToast(mActivity, "图片已保存")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Each stream closes in its own try, so a failure closing the input does not skip
                // closing the output.
                try {
                    inputChannel?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                try {
                    outputChannel?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

}
