/*
 * Holds the banner record that ActivityHomeResponse carries. It has the same fields as
 * ActivityHomeVo in alphabetical order, so positional arguments and componentN order differ
 * between the two.
 */
package com.pelnolin.bingfen.home.bean

data class ActivityHomeVoV150(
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
    val urlType: Int
)
