/*
 * Holds one page of CashBackBean records, with its paging index, size and total.
 */
package com.pelnolin.bingfen.mine.bean

data class CashBackRecordBean(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<CashBackBean>,
    val total: Int
)
