/*
 * Holds paging values and a keyword, mirroring StationBean's pageIndex and pageSize.
 */
package com.pelnolin.bingfen.home.bean

data class StationPost(
    val pageIndex: Int,
    val pageSize: Int,
    val keyword:String
)
