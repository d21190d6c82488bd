/*
 * Holds two strings, uuid and uuidNew, as one immutable value compared by both fields.
 */
package com.pelnolin.bingfen.home.bean

data class UUidPost(
    val uuid: String,
    val uuidNew: String
)
