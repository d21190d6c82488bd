/*
 * Immutable data holder wrapping a single integer video channel value.
 */
package com.pelnolin.bingfen.signin.bean

data class VideoChannelPost(
    val videoChannel: Int
)
