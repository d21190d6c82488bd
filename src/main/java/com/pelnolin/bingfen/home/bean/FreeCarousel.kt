/*
 * Holds one carousel entry: an image, a target URL and two string type fields.
 */
package com.pelnolin.bingfen.home.bean

data class FreeCarousel(
    val pic: String,
    val url: String,
    val urlType: String,
    val configType: String
)
