/*
 * Same shape as VipBean, but a separate type, so the two cannot be swapped for each other.
 */
package com.pelnolin.bingfen.vip.bean

data class VipBean2(
    val productCategoryVoPaging: ProductCategoryVoPaging,
    val productCategoryVoPagingPopular: ProductCategoryVoPagingPopular
)
