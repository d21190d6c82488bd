/*
 * Holds one page of Record results with its page index, page size and total count.
 */
package com.pelnolin.bingfen.home.seckill.bean

data class NewPeopleBanner(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
