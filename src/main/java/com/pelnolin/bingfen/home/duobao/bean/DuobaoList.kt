/*
 * Holds one page of Record items with its paging position and the overall total count.
 */
package com.pelnolin.bingfen.home.duobao.bean

data class DuobaoList(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
