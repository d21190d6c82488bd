/*
 * Wraps one reassignable content string; equality and hashCode follow its current value.
 */
package com.pelnolin.bingfen.home.bean

data class ClipBoardPost(
    var content: String
)
