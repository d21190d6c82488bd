/*
 * Immutable data holder for a content string and a title string.
 */
package com.pelnolin.bingfen.signin.bean

data class UploadDeviceBean(
    val content: String,
    val title: String
)
