/*
 * Groups a product type with a page index and size, all mutable.
 */
package com.pelnolin.bingfen.home.product.bean

data class HotProductPost(
    var productType: Int,
    var pageIndex: Int,
    var pageSize: Int
)
