package com.pelnolin.bingfen.home.bean

/**
 * 优惠商家列表项实体类
 */
data class DiscountShopsItem(
    val address: String,
    val branchName: String,
    val brandName: String,
    val cateName: String,
    val cityName: String,
    val commission: String,
    val dealGroupId: Int,
    val dealTitle: String,
    val dealType: Int,
    val defaultPic: String,
    val description: String,
    val discountPrice: String,
    val discountRatio: String,
    val distance: Int,
    val distanceToShow: String,
    val finalPrice: Double,
    val halfYearSale: Int,
    val marketPrice: Double,
    val menuType: Int,
    val plat: Int,
    val realPrice: Double,
    val regionName: String,
    val shopId: Long,
    val shopLogo: String,
    val shopName: String,
    val shopPower: Int,
    val shopUuid: String
)
