/*
 * One read-only carousel entry with status, type, picture, link and sort fields.
 */
package com.pelnolin.bingfen.home.seckill.bean

data class Record(
    val carouselStatus: Int,
    val carouselType: Int,
    val createTime: String,
    val description: String,
    val id: Int,
    val name: String,
    val pic: String,
    val sort: Int,
    val updateTime: String,
    val url: String,
    val urlType: Any,
    val configType: Int,
    val bannerType: String = "",
    val bannerModule: String = ""
)
