package com.pelnolin.bingfen.home.bean

//deviceId string 设备ID
data class UploadDevicePost(
    val deviceId: String,
    val authType:Int
)
