/*
 * Holds an item id, platform and good sign, each nullable and read-only, as one value.
 */
package com.pelnolin.bingfen.home.product.bean

data class ProductDetailPost (
    val productItemId:String?,
    val platform:String?,
    val goodSign:String?
)
