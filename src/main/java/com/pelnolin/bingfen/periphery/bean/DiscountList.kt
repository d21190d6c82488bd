/*
 * Holds one page of Result items together with page and totalCount values.
 */
package com.pelnolin.bingfen.periphery.bean

data class DiscountList(
    val page: Int,
    val results: List<Result>,
    val totalCount: Int
)
