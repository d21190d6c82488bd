/*
 * Mutable holder for one card record; every field, even id and price, is a non-null String.
 */
package com.pelnolin.bingfen.mine.bean

/**
 * Equality and hashCode use all twelve vars, so editing one changes its hash.
 */
data class CardFriends(

    var id:String,
      var price:String,
    var cardType: String,
    var cardNumber: String,
    var cardActivation: String,
    var cardStatus: String,
    var parentNumber: String,
    var createTime: String,
    var updateTime: String,
    var shareIt: String,
    var activeTime: String,
    var phone: String
)
