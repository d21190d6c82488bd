/*
 * Carries keyword, paging, ordering, platform and list id as one immutable value.
 */
package com.pelnolin.bingfen.search.beans

data class SearchProductByPlatformPost(
    val keyWord: String,
    val pageIndex: Int,
    val pageSize: Int,
    val orderName: String,
    val orderType: String,
    val platform: String,
    val listId: String
)
