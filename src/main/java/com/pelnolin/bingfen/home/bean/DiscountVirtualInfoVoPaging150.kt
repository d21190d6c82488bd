/*
 * Same paging shape, but its records list holds Record150 items.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountVirtualInfoVoPaging150(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record150>,
    val total: Int
)
