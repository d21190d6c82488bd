/*
 * Holds one home-screen banner or carousel entry as thirteen non-null fields with no defaults, so
 * every value must be supplied; equality and copy cover all fields.
 */
package com.pelnolin.bingfen.home.bean

data class ActivityHomeVoXXX(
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
