/*
 * An immutable value describing one carousel entry. As a data class, equality compares all fifteen
 * fields, and its sort, status and type codes are plain Ints.
 */
package com.pelnolin.bingfen.home.bean

data class NewCarousel(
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
