/*
 * Immutable record of one banner or carousel entry's fields (picture, url, sort order, and integer
 * type and status codes); being a data class, it compares and copies by value.
 */
package com.pelnolin.bingfen.mine.bean

data class ActivityHomeVo(
    val bannerModule: String,
    val bannerType: String,
    val carouselStatus: Int,
    val carouselType: Int,
    val configType: Int,
    val createTime: String,
    val id: Int,
    val name: String,
    val pic: String,
    val sort: Int,
    val updateTime: String,
    val url: String,
    val urlType: Int)
