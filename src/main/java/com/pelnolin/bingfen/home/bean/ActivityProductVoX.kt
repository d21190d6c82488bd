/*
 * Mirrors ActivityProductVo field for field as an immutable data record.
 */
package com.pelnolin.bingfen.home.bean

/**
 * It has the same nineteen properties in the same order, yet as a separate type its instances
 * never equal an ActivityProductVo.
 */
data class ActivityProductVoX(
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
