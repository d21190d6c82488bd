/*
 * Holds one page of IncomeRecordRecordV170 records, with its paging index, size and total.
 */
package com.pelnolin.bingfen.mine.bean

data class IncomeRecordBean(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<IncomeRecordRecordV170>,
    val total: Int
)
