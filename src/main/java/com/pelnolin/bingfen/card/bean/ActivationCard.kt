/*
 * Holds the fields of an activation reply, including the token this app stores.
 */
package com.pelnolin.bingfen.card.bean

data class ActivationCard(
    var id:String,
    var createTime:String,
    var token:String,
    var cardNumber:String,
    var cardPwd:String,
)
