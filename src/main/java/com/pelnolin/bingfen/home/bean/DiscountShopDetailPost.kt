/*
 * Bundles plat, city_id, cid0 and a Long shop_id into one value compared by field equality.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountShopDetailPost(
    val plat: Int,
    val city_id: Int,
    val cid0: Int,
    val shop_id: Long
)
