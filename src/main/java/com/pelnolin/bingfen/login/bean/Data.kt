/*
 * Account record nested in LoginOK, holding balance, earnings, phone, token and the isBind flag.
 */
package com.pelnolin.bingfen.login.bean

data class Data(
    val balance: Double,
    val cardNumber: String,
    val couponNum: Int,
    val createTime: Any,
    val id: Int,
    val isBind: Int,
    val phone: String,
    val token: String,
    val totalEarn: Double,
    val unsettled: Double
)
