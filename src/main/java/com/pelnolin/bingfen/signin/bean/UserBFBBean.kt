/*
 * Immutable record of a string id with four amounts: three Long, one Double.
 */
package com.pelnolin.bingfen.signin.bean

data class UserBFBBean(
    val accumulateMoney: Long,
    val exchangeMoney: Double,
    val id: String,
    val money: Long,
    val todatyMoney: Long
)
