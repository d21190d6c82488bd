/*
 * Mutable data holder whose seven fields are all strings, each changeable after construction.
 */
package com.pelnolin.bingfen.signin.bean

data class VideoAwardPost(
    var videoType: String,
    var videoChannel: String,
    var videoFinishType: String,
    var timesId: String,
    var weekId: String,
    var giftIndex: String,
    var extra: String,
)
