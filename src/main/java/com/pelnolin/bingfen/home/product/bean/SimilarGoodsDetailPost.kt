/*
 * Same fields as ProductDetailPost, but mutable, with platform as a nullable Int.
 */
package com.pelnolin.bingfen.home.product.bean

data class SimilarGoodsDetailPost(
    var productItemId: String?,
    var platform: Int?,
    var goodSign: String?,
)
