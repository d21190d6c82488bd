/*
 * Immutable record of one cash-back card entry with amount, cardCarmi, status, channel, order,
 * user and timestamps.
 */
package com.pelnolin.bingfen.mine.bean

/**
 * Amount, status, id and userId are Ints; both times stay strings.
 */
data class CashBackBean(
    val cardAmount: Int,
    val cardCarmi: String,
    val cardStatus: Int,
    val channelCode: String,
    val createTime: String,
    val id: Int,
    val orderId: String,
    val updateTime: String,
    val userId: Int
)
