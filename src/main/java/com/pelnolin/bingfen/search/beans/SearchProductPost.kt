/*
 * Same keyword, paging and ordering fields, without platform or list id.
 */
package com.pelnolin.bingfen.search.beans

data class SearchProductPost(
    val keyWord: String,
    val pageIndex: Int,
    val pageSize: Int,
    val orderName: String,
    val orderType: String
)
