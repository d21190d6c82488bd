/*
 * Holds one page of Record entries with its index, size and total.
 */
package com.pelnolin.bingfen.vip.bean

data class ProductCategoryVoPaging(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
