/*
 * Immutable bundle of location, region, sort, filter and paging values, including a last shop id.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountShopsV170Post(
    val plat: Int,
    val city_id: Int,
    val cid0: Int,
    val cid1: Int,
    val region_id: Int,
    val sort_type: Int,
    val filter: String,
    val deal_type: Int,
    val last_shop_id: Long,
    val page: Int,
    val page_size: Int,
    val lng: Float,
    val lat: Float,
)
