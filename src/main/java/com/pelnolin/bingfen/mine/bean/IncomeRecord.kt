/*
 * Holds one income entry. Money and both time fields are typed String, so any arithmetic or date
 * handling needs parsing first.
 */
package com.pelnolin.bingfen.mine.bean

data class IncomeRecord(
    val id: String,
    val type: Int,
    val icon: String,
    val name: String,
    val money: String,
    val status: String,
    val userId: String,
    val createTime: String,
    val updateTime: String
)
