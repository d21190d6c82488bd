/*
 * One page of Record entries plus index, size and overall total.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountVirtualInfoVoPaging(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
