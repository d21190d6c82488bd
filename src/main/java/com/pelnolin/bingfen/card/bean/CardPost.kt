package com.pelnolin.bingfen.card.bean

/**
 * Holds the phone, its code, the card number with its activation code, and the password.
 */
data class CardPost(
    var phone: String?,
    var code: String?,
    //卡号
    var cardNumber: String?,
    //激活码
    var activityCode: String?,
    var password: String?
)
