/*
 * Same paging shape as ProductCategoryVoPaging, but its records are RecordX entries.
 */
package com.pelnolin.bingfen.vip.bean

data class ProductCategoryVoPagingPopular(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<RecordX>,
    val total: Int
)
