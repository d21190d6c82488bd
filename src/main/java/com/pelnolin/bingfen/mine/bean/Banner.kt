/*
 * Read-only record for one banner entry, with fifteen non-null fields whose numeric codes are
 * plain Ints.
 */
package com.pelnolin.bingfen.mine.bean

/**
 * As a data class, equals, hashCode, toString and copy all use every property, including the
 * timestamps.
 */
data class Banner (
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
