/*
 * Carries a share url, content, title and picture, each one nullable.
 */
package com.pelnolin.bingfen.home.bean

data class ShareBean(
    val url: String?,
    val content: String?,
    val title: String?,
    val pic: String?
)
