/*
 * Groups two read-only values into one data class, with generated equality, hashing and copy.
 */
package com.pelnolin.bingfen.vip.bean

data class Data(
    val productCategoryVoPaging: ProductCategoryVoPaging,
    val productCategoryVoPagingPopular: ProductCategoryVoPagingPopular
)
