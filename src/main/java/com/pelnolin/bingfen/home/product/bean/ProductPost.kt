/*
 * Bundles a numeric platform with paging values; all three fields are mutable Ints.
 */
package com.pelnolin.bingfen.home.product.bean

data class ProductPost (
    var platform:Int,
    var pageIndex:Int,
    var pageSize:Int,
)
