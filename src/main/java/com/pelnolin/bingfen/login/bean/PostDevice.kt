/*
 * Mutable device record where id and userId default to "0", and only channelCode may be null.
 */
package com.pelnolin.bingfen.login.bean

data class PostDevice(
    var id: String = "0",
    var userId: String = "0",
    var mobileName: String,
    var mobileModel: String,
    var osVersion: String,
    var channelCode: String?
)
