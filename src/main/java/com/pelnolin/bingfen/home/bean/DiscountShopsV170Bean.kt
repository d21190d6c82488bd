/*
 * Pairs a list of discount shop items with a last shop id.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountShopsV170Bean(
    val last_shop_id: Long,
    val list: List<DiscountShopsItem>
)
