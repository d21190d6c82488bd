/*
 * Holds one filter entry: start and end kept as strings, not numbers, plus a message and an
 * integer id.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountFiltrateBeanItem(
    val end: String,
    val msg: String,
    val start: String,
    val id: Int
)
