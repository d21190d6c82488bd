/*
 * Declares an immutable data holder for one product's detail, whose read-only properties are all
 * set once through the constructor.
 */
package com.pelnolin.bingfen.home.duobao.bean

/**
 * Nullable fields with defaults, such as drawRemainingTime = 0, take that default only when the
 * argument is omitted, and an explicit null is still stored, so readers must null-check them;
 * luckCode defaults to empty text but can't be null, while deliverySn is nullable with no default.
 */
data class DbProductDetail(
    val actualPrice: String,
    val batchNumber: String,
    val coverImg: String,
    val createTime: String,
    val description: String,
    val drawRemainingTime: Int? = 0,
    val drawingStatus: String? = "",
    val endTime: String,
    val id: Int,
    val isOwnOpportunity: String? = "",
    val itemId: Int,
    val joinNumber: String? = "",
    val lotteryTime: String,
    val luckCode: String = "",
    val marketPrice: String,
    val myCodes: String,
    val number: Int,
    val publishStatus: String? = "",
    val receiveAwardsEndTime: String,
    val satisfyPeopleNumber: Int? = 0,
    val sonTitle: String,
    val startTime: String,
    val status: Int,
    val title: String,
    val type: String? = "",
    val updateTime: String,
    val urls: String,
    val userJoinStatus: Int? = 0,
    val userMember: String,
    val deliverySn: String?,
    val receiveTime: String,
    val receiverDetailAddress: String,
    val userName: String,
    val cardLuckDrawProduct: CardLuckDrawProduct
)
