/*
 * Immutable value pairing a gift index and win amount with ids and timestamps.
 */
package com.pelnolin.bingfen.mine.bean

data class QuickDrawCardBeanItem(
    val createTime: String,
    val giftIndex: Int,
    val id: Int,
    val onlyId: String,
    val updateTime: String,
    val userId: Int,
    val winAmount: Double
)
