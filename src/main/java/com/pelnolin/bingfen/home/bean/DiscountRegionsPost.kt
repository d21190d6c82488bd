/*
 * Has the same three integer fields as DiscountCategoriesPost, but as a separate data class it
 * never equals one.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountRegionsPost(
    val plat: Int,
    val pid: Int,
    val cid: Int
)
