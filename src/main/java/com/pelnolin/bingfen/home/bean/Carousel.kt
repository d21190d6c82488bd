/*
 * Immutable record for one carousel entry; urlType is typed Any, so readers must check or cast it
 * before use.
 */
package com.pelnolin.bingfen.home.bean

data class Carousel(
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
    val configType: String,
    val carouselColour: String,
    val urlType: Any
)
