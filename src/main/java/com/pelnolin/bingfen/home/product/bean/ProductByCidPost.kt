/*
 * Pairs a page index and size with a category id, as a plain class.
 */
package com.pelnolin.bingfen.home.product.bean

class ProductByCidPost(
    val pageIndex: Int,
    val pageSize: Int,
    val productCategoryId: String
)
