/*
 * Holds one exchange record as immutable fields; equals, hashCode and copy come from the data
 * class.
 */
package com.pelnolin.bingfen.signin.bean

data class RecordExchange (
    val coins: Int,
    val createTime: String,
    val description: String,
    val id: Int,
    val money: Int,
    val status: Int,
    val type: Int,
    val updateTime: String,
    val userId: Int,
    val version: Int
)
