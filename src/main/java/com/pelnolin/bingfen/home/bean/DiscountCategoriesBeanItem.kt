/*
 * Holds one category record as immutable values, with equality, hashing and copy generated from
 * all six fields.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountCategoriesBeanItem(
    val city_id: Int,
    val icon: String,
    val id: Int,
    val name: String,
    val parent_id: Int,
    val plat: Int
)
