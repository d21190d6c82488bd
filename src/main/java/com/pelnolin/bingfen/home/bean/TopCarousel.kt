/*
 * Holds one top carousel entry as an immutable value; as a data class, its equality, hashing and
 * copy cover all fifteen fields.
 */
package com.pelnolin.bingfen.home.bean

/**
 * bannerType and bannerModule default to empty strings, so constructor calls may leave them out.
 */
data class TopCarousel(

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
        val urlType: Int ,
        val bannerType: String = "",
        val bannerModule: String = ""

)
