/*
 * One page of StationRecord entries plus its index, size and total.
 */
package com.pelnolin.bingfen.home.bean

data class StationBean(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<StationRecord>,
    val total: Int
)
