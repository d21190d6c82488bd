/*
 * Carries a lucky-draw product's display fields; only title is nullable and has a default.
 */
package com.pelnolin.bingfen.home.duobao.bean

data class CardLuckDrawProduct(
    val title: String? = "",
    val sonTitle:String,
    val number:String,
    val actualPrice: String,
    val marketPrice:String,
    val userJoinStatus:Int,
    val myCodes:String
)
