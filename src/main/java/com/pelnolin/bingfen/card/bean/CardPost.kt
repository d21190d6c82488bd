package com.pelnolin.bingfen.card.bean

/**
 * Holds a card number together with its activation code.
 */
data class CardPost(
    //卡号
    var cardNumber: String,
    //激活码
    var activityCode: String
)
