/*
 * Holds one immutable carousel banner record; because it is a data class, equality, hashCode, copy
 * and toString cover all thirteen constructor properties.
 */
package com.pelnolin.bingfen.home.bean

data class ActivityHomeVo(
    val id: Int,
    val name: String,
    val carouselType: Int,
    val pic: String,
    val url: String,
    val urlType: Int,
    val configType: Int,
    val bannerType: String,
    val bannerModule: String,
    val carouselStatus: Int,
    val sort: Int,
    val createTime: String,
    val updateTime: String
)
