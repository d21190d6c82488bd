/*
 * Immutable holder for seven non-null payment request strings.
 */
package com.pelnolin.bingfen.utils

data class WxPayReq(
    val partnerId: String,
    val prepayId: String,
    val nonceStr: String,
    val timeStamp: String,
    val packageValue: String,
    val sign: String,
    val appId:String
)
