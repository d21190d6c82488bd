package com.pelnolin.bingfen.home.bean

/**
 * 产品类
 */
data class Product(
    val albumPics: Any,
    val cashBack: String,
    val currentPrice: String,
    val finalPrice: String,
    val description: String,
    val detailDesc: Any,
    val detailHtml: Any,
    val detailMobileHtml: Any,
    val detailTitle: Any,
    val discount: String,
    val couponAmount: String?,
    val flashPromotionCount: Int,
    val flashPromotionLimit: Int,
    val flashPromotionPrice: String,
    val keywords: Any,
    val name: Any,
    val note: Any,
    val originalPrice: String = "0",
    val pic: Any,
    val previewStatus: Any,
    val productCategoryName: Any,
    val sale: Any,
    val subTitle: Any,
    val taobaoPrice: String?=null,
    val urls: Any
)
