/*
 * Groups three string fields: goPic, morePic and url.
 */
package com.pelnolin.bingfen.mine.bean

data class Icon(
    val goPic: String,
    val morePic: String,
    val url: String
)
