/*
 * Wraps one page of RecordInv entries with its page index, page size and total count.
 */
package com.pelnolin.bingfen.mine.bean

data class Invitation(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<RecordInv>,
    val total: Int
)
