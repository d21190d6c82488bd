/*
 * Holds one entry's deal, pricing, commission and validity fields as an immutable value, with
 * equals, hashCode, copy and component functions generated by the data class.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Every field is non-null and required, and only commissionRatio is a Double; prices,
 * discountRatio, halfYearSale and dates are Strings, so arithmetic or ordering needs parsing
 * first.
 */
data class ShopDetailList(
    val click_info: ClickInfo,
    val commission: String,
    val commissionRatio: Double,
    val dealGroupId: Int,
    val dealTitle: String,
    val dealType: Int,
    val defaultPic: String,
    val description: String,
    val discountPrice: String,
    val discountRatio: String,
    val finalPrice: String,
    val halfYearSale: String,
    val marketPrice: String,
    val menuType: Int,
    val plat: Int,
    val priceLimit: String,
    val realPrice: String,
    val validEndDate: String,
    val validStartDate: String,
)
