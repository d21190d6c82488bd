/*
 * Wraps a single page index as its only field, with no page size alongside it.
 */
package com.pelnolin.bingfen.home.bean

data class PageIndexPost(
    val pageIndex: Int
)
