/*
 * Holds one shop's details as immutable values with data-class equality; distance and discount
 * figures are strings, so arithmetic on them needs parsing first.
 */
package com.pelnolin.bingfen.home.bean

data class ShopInfo(
    val address: String,
    val branchName: String,
    val brandName: String,
    val cateName: String,
    val cityName: String,
    val distance: String,
    val distanceToShow: String,
    val regionName: String,
    val shopId: Int,
    val shopLogo: String,
    val shopName: String,
    val shopPower: Int,
    val shopUuid: String,
    val discountPrice: String,
    val discountRatio:String
)
