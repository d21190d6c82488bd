/*
 * Holds one page of banner records with its paging position and total count.
 */
package com.pelnolin.bingfen.home.seckill.bean

data class NewPeopleBanner5(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
