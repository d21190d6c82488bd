/*
 * Holds a shop's picture URL, title and link, each of which may be null.
 */
package com.pelnolin.bingfen.home.product

data class Shop(
    val pictUrl: String?,
    val shopTitle: String?,
    val shopUrl: String?
)
