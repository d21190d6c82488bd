/*
 * Mutable record of one card, with price, type, number, activation code, phone, activation time,
 * status, invitation code, timestamps and share flag.
 */
package com.pelnolin.bingfen.mine.bean

/**
 * Every field is a String, even price, status and the share flag.
 */
data class CardProduct(

        var id: String,
        var price: String,
        var cardType: String,
        // 沃卡号
        var cardNumber: String,
        // 沃卡激活码
        var cardActivation: String,
        // 手机号
        var phone: String,
        // 生效时间
        var activeTime: String,
        var cardStatus: String,
        // 邀请码
        var parentNumber: String,
        var createTime: String,
        var updateTime: String,
        // 是否分享
        var shareIt: String
)
