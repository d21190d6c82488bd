/*
 * Holds one read-only entry of a draw record, with its product, codes, timestamps, status and
 * delivery details.
 */
package com.pelnolin.bingfen.home.duobao.bean

/**
 * showLuckCode alone is nullable and defaulted, so callers may omit it; every other field must be
 * supplied.
 */
data class DRecord(
    val batchNumber: Int,
    val createTime: String,
    val deliverySn: String,
    val id: String,
    val lotteryTime: String,
    val luckCode: String,
    val luckDrawProductId: Int,
    val myCodes: String,
    val product: Product,
    val receiveAwardsEndTime: String,
    val receiveTime: String,
    val receiverDetailAddress: String,
    val remarks: String,
    val showLuckCode: String? = "",
    val status: Int,
    val updateTime: String,
    val userId: Int,
    val userMember: String,
    val userName: String
)
