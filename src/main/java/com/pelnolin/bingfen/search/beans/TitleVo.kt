/*
 * Holds four non-null strings; equality and hashing use all four.
 */
package com.pelnolin.bingfen.search.beans

data class TitleVo(
    val id: String,
    val name: String,
    val detailHtml: String,
    val type: String
)
