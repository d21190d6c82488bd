/*
 * Groups paging, sub-category and ordering values; every field is non-null and read-only.
 */
package com.pelnolin.bingfen.home.product.bean

data class ProductListPost(
    val pageIndex: Int,
    val pageSize: Int,
    val subCid: String,
    val orderName:String,
    val orderType:String,
)
