/*
 * Same paged shape as NewPeopleBanner: page index, page size, records and total.
 */
package com.pelnolin.bingfen.home.seckill.bean

data class NewPeopleBanner3(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
