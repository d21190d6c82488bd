/*
 * A smaller carousel entry in which every field, including id and urlType, is typed as String.
 */
package com.pelnolin.bingfen.home.bean

data class NewCmersCarousel(
    val id: String,
    val pic: String,
    val url: String,
    val urlType: String,
    val configType:String
)
