/*
 * Pairs a general paging result with a popular one in a single value.
 */
package com.pelnolin.bingfen.vip.bean

data class VipBean(
    val productCategoryVoPaging: ProductCategoryVoPaging,
    val productCategoryVoPagingPopular: ProductCategoryVoPagingPopular
)
