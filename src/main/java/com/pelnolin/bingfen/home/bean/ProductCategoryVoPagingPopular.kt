/*
 * Carries one results page: its index and size, its RecordXX entries and a total.
 */
package com.pelnolin.bingfen.home.bean

data class ProductCategoryVoPagingPopular(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<RecordXX>,
    val total: Int
)
