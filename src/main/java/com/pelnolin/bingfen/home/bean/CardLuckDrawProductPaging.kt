/*
 * Holds one page of Record items with its page index, page size and total count.
 */
package com.pelnolin.bingfen.home.bean

data class CardLuckDrawProductPaging(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
