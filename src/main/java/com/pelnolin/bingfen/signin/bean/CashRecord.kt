/*
 * Immutable record pairing a creation time and name with a Double cash amount.
 */
package com.pelnolin.bingfen.signin.bean

data class CashRecord(
    val createTime: String,
    val earnCash: Double,
    val recordsName: String
)
