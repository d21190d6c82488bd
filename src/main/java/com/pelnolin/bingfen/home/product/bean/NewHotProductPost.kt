/*
 * Groups a product type, page index, page size and a non-null materialId string.
 */
package com.pelnolin.bingfen.home.product.bean

data class NewHotProductPost(
    var productType: Int,
    var pageIndex: Int,
    var pageSize: Int,
    var materialId: String
)
