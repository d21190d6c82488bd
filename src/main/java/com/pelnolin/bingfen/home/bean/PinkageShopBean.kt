/*
 * Holds one page of PinkageRecord entries, plus untyped paging fields and total count.
 */
package com.pelnolin.bingfen.home.bean

data class PinkageShopBean(
    val pageIndex: Any,
    val pageSize: Any,
    val records: List<PinkageRecord>,
    val total: Int
)
