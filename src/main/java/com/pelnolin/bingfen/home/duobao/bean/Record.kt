/*
 * Holds one record's values in an immutable data class, so equality, hashing, toString and copy
 * all come from its 28 constructor fields.
 */
package com.pelnolin.bingfen.home.duobao.bean

/**
 * Every field is non-null; isOwnOpportunity, luckCode and myCodes are typed Any, so readers must
 * check their runtime type before use.
 */
data class Record(
    val actualPrice: String,
    val batchNumber: String,
    val coverImg: String,
    val createTime: String,
    val description: String,
    val drawRemainingTime: Int,
    val drawingStatus: Int,
    val endTime: String,
    val id: String,
    val isOwnOpportunity: Any,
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
    val userJoinStatus: Int
)
