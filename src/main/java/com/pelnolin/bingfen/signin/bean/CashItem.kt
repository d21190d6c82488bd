/*
 * Immutable record whose coin, creation time and cash strings may be null.
 */
package com.pelnolin.bingfen.signin.bean

data class CashItem(
    val id : Int,
    val hour: String,
    val status: Int,
    val earnCoins: String?,
    val createTime: String?,
    val earnCash: String?,
)
