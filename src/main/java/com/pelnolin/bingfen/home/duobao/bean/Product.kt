package com.pelnolin.bingfen.home.duobao.bean

/**
 * 夺宝商品
 */
data class Product(
    val actualPrice: String,
    val batchNumber: Any,
    val coverImg: String,
    val createTime: String,
    val description: Any,
    val drawRemainingTime: Any,
    val drawingStatus: Any,
    val endTime: String,
    val id: String,
    val isOwnOpportunity: Any,
    val itemId: Any,
    val joinNumber: Int,
    val lotteryTime: String,
    val luckCode: Any,
    val marketPrice: Int,
    val myCodes: Any,
    val number: Int,
    val publishStatus: Any,
    val receiveAwardsEndTime: Any,
    val satisfyPeopleNumber: Any,
    val sonTitle: String,
    val startTime: String,
    val status: Any,
    val title: String,
    val type: Int,
    val updateTime: String,
    val urls: String,
    val userJoinStatus: Int
)
