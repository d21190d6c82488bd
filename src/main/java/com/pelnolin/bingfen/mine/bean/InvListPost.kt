/*
 * Holds mutable paging parameters (page index and size) plus a String-typed flag.
 */
package com.pelnolin.bingfen.mine.bean

data class InvListPost(
    var pageIndex: Int,
    var pageSize: Int,
    var isCurrentTime: String
)
