/*
 * Pairs an integer id with a category name string.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Data class equality compares both id and name.
 */
data class ProductCategoryName(
    val id: Int,
    val productCategoryName: String
)
