/*
 * Holds one page of RecordX items with its page index, page size and total count.
 */
package com.pelnolin.bingfen.home.bean

data class ProductCategoryVoPaging(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<RecordX>,
    val total: Int
)
