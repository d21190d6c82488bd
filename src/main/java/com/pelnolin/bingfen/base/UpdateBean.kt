/*
 * Mutable data class holding ten update fields; equals, hashCode, copy and toString are generated
 * from all of them.
 */
package com.pelnolin.bingfen.base

data class UpdateBean(
        var ApkMd5: String,
        var ApkSize: Int,
        var Code: Int,
        var DownloadUrl: String,
        var ModifyContent: String,
        var Msg: String,
        var UpdateStatus: Int,
        var UploadTime: String,
        var VersionCode: Int,
        var VersionName: String
)
