/*
 * Holds an immutable final URL with its id, type, user id and creation time.
 */
package com.pelnolin.bingfen.home.bean

data class ShareUrlBean(
    val createTime: String,
    val finalUrl: String,
    val id: Int,
    val type: Int,
    val userId: Int
)
