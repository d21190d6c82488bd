package com.pelnolin.bingfen.home.bean

/**
 * 拼多多链接post
 * */
data class PddSharePost(
    val url: String,
    val userId: String

)
