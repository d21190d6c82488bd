/*
 * Holds one order's product, price, coupon, payment, delivery and receiver details as read-only
 * values that cannot be null.
 */
package com.pelnolin.bingfen.order

/**
 * As a data class, its equality, hashCode, toString and copy cover all forty-four properties. Only
 * aging has a default, so every other argument must be passed. The delivery and receiver fields
 * typed Any need a cast before use, and productPrice is a String, unlike the Double amounts.
 */
data class Record(
    val accountRecharge: String,
    val aging: String = "",//账期
    val cashBackAmount: Double,
    val couponAmount: Double,
    val couponId: Int,
    val couponName: String,
    val createTime: String,
    val deliveryCompany: Any,
    val deliverySn: Any,
    val deliveryTime: String,
    val freightAmount: Double,
    val id: Int,
    val marketPrice: Double,
    val memberId: String,
    val memberUsername: String,
    val orderClassification: Int,
    val orderSn: String,
    val orderType: Int,
    val orderTypeCode: String,
    val payAmount: Double,
    val payOrderId: String,
    val payType: Int,
    val paymentTime: String,
    val productBrand: String,
    val productId: Int,
    val productName: String,
    val productPic: String,
    val productPrice: String,
    val productQuantity: Int,
    val productType: Int,
    val receiverCity: Any,
    val receiverDetailAddress: Any,
    val receiverName: Any,
    val receiverPhone: Any,
    val receiverPostCode: Any,
    val receiverProvince: Any,
    val receiverRegion: Any,
    val sourceType: Int,
    val sp1: String,
    val sp2: String,
    val status: Int,
    val totalAmount: Double,
    val userCouponId: Int,
    val virtualConstantName: String
)
