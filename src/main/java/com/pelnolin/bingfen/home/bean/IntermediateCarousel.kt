/*
 * Immutable carousel entry whose equality, copying and destructuring cover all fifteen fields.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Only bannerType and bannerModule may be omitted; each then defaults to an empty string.
 */
data class IntermediateCarousel(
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
    val urlType: Int,
    val bannerType: String="",
    val bannerModule: String=""
)
