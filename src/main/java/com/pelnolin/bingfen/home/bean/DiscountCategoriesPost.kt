/*
 * Bundles the integers plat, pid and cid into one immutable value whose equality compares all
 * three.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountCategoriesPost(
    val plat: Int,
    val pid: Int,
    val cid: Int
)
