/*
 * Holds one record's creation time, money amount, status and type codes and user id as read-only
 * values.
 */
package com.pelnolin.bingfen.mine.bean

data class IncomeRecordRecordV170(
    val createTime: String,
    val icon: String,
    val id: Int,
    val keyId: String,
    val money: Double,
    val name: String,
    val status: Int,
    val title: String,
    val type: Int,
    val userId: Int
)
