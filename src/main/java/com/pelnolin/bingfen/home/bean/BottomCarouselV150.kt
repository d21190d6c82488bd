/*
 * Holds one carousel image's settings as immutable values, like BottomCarousel but with
 * bannerModule and bannerType required, with no defaults, and listed first.
 */
package com.pelnolin.bingfen.home.bean

data class BottomCarouselV150(
    val bannerModule: String,
    val bannerType: String,
    val carouselColour: String,
    val carouselStatus: Int,
    val carouselType: Int,
    val configType: Int,
    val createTime: String,
    val description: String,
    val id: Int,
    val name: String,
    val pic: String,
    val sort: Int,
    val updateTime: String,
    val url: String,
    val urlType: Int
)
