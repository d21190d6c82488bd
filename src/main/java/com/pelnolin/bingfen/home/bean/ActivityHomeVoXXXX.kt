/*
 * Carries the same thirteen banner fields as ActivityHomeVoXXX, but as a separate type, so
 * instances of the two classes never compare equal even with identical values.
 */
package com.pelnolin.bingfen.home.bean

data class ActivityHomeVoXXXX(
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
