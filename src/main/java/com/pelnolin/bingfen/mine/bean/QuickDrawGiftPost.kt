/*
 * Immutable pair of two integers: a gift index and a video channel.
 */
package com.pelnolin.bingfen.mine.bean

data class QuickDrawGiftPost(
    val giftIndex: Int,
    val videoChannel: Int
)
