/*
 * Holds one product record as read-only values: its prices, coupon and cash-back amounts, sales
 * text, image, link and integer type, status and sort codes.
 */
package com.pelnolin.bingfen.home.bean

/**
 * All nineteen constructor fields are non-null with no defaults, so each must be supplied; equals,
 * hashCode and copy cover every field.
 */
data class ActivityProductVoXX(
    val attention: Int,
    val cashBack: Double,
    val couponAmount: Int,
    val currentPrice: Double,
    val goodSign: String,
    val id: Int,
    val name: String,
    val originalPrice: Double,
    val pic: String,
    val platform: Int,
    val productItemId: Long,
    val productType: Int,
    val publishStatus: Int,
    val recentSale: String,
    val sale: String,
    val sort: Int,
    val url: String,
    val urlType: Int,
    val configType: Int
)
