/*
 * Immutable carousel entry data class; all thirteen properties are non-null and have no defaults,
 * so each must be supplied.
 */
package com.pelnolin.bingfen.home.bean

data class TianMaoBottomCarousel(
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
