/*
 * Mutable data holder pairing a phone, token and card number; isBind defaults to 0.
 */
package com.pelnolin.bingfen.login.bean

data class CardUserVo(var phone: String,var token: String, var cardNumber: String, var isBind: Int = 0)
