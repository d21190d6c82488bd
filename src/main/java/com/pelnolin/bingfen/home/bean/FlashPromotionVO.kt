/*
 * Holds one flash promotion: its current and next time windows and remaining time, all as strings,
 * plus its products.
 */
package com.pelnolin.bingfen.home.bean

data class FlashPromotionVO(
    val endTime: String,
    val nextEndTime: String,
    val nextStartTime: String,
    val productList: List<Product>,
    val promotionId: Int,
    val startTime: String,
    val remainingTime: String,
)
