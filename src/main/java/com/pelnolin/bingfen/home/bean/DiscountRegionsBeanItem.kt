/*
 * Holds one region with its ids, name, plat value and a nested list of Circle values.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountRegionsBeanItem(
    val circles: List<Circle>,
    val city_id: Int,
    val id: Int,
    val name: String,
    val plat: Int
)
