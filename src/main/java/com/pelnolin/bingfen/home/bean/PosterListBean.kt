/*
 * Holds one poster's two share image strings, jump URL, integer status and type, and timestamp
 * strings.
 */
package com.pelnolin.bingfen.home.bean

data class PosterListBean(
    val createTime: String,
    val externalShareImg: String,
    val id: Int,
    val insideShareImg: String,
    val jumpUrl: String,
    val status: Int,
    val type: Int,
    val updateTime: String
)
