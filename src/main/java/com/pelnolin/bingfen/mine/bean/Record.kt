/*
 * Immutable value for one money record: account details, amount, status and type codes,
 * identifiers, plus raw and formatted creation times.
 */
package com.pelnolin.bingfen.mine.bean

data class Record(
    val accountNumber: String,
    val accountType: Int,
    val arriveTime: String,
    val createTime: String,
    val id: Int,
    val money: Double,
    val name: String,
    val orderNo: String,
    val remark: String,
    val status: Int,
    val tradeNo: String,
    val userId: Int,
    val type: Int,
    val createTimeFormat: String
)
