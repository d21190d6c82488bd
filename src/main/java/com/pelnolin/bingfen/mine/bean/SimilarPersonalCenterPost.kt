/*
 * Mutable paging pair whose var fields let callers update pageIndex and pageSize in place.
 */
package com.pelnolin.bingfen.mine.bean

data class SimilarPersonalCenterPost(
    var pageIndex: Int,
    var pageSize: Int
)
