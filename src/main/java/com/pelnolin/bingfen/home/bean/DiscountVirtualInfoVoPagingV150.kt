/*
 * Same paging shape again, with records typed as RecordHomeV150.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountVirtualInfoVoPagingV150(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<RecordHomeV150>,
    val total: Int
)
