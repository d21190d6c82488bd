/*
 * Bundles a preUrl string, an integer type and an externalShareImg string into one immutable value
 * object.
 */
package com.pelnolin.bingfen.home.bean

data class ShareUrlPost(
    val preUrl: String,
    val type: Int,
    val externalShareImg: String
)
