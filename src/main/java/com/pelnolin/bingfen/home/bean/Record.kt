/*
 * Holds one record's item, price, time and status values as an immutable Kotlin data class with no
 * behaviour of its own.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Every property is a non-null val, so the generated equals, hashCode and copy cover all thirty
 * values; luckCode and myCodes are typed Any, so readers must check or cast them.
 */
data class Record(
    val actualPrice: Int,
    val batchNumber: Int,
    val coverImg: String,
    val createTime: String,
    val description: String,
    val drawingStatus: Int,
    val endTime: String,
    val id: Int,
    val itemId: Int,
    val joinNumber: Int,
    val lotteryTime: String,
    val luckCode: Any,
    val marketPrice: String,
    val myCodes: Any,
    val number: Int,
    val publishStatus: Int,
    val receiveAwardsEndTime: String,
    val satisfyPeopleNumber: Int,
    val sonTitle: String,
    val startTime: String,
    val status: Int,
    val title: String,
    val type: Int,
    val updateTime: String,
    val urls: String,
    val userJoinStatus: Int,
    val pic: String,
    val url: String,
    val itemPrice: String,
    val external: String
)
