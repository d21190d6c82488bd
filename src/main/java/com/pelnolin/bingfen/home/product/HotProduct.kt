/*
 * Holds one page of Record results with its page index, size and total count.
 */
package com.pelnolin.bingfen.home.product

data class HotProduct(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
