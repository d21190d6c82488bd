/*
 * Bundles two required lists: product categories and product category names.
 */
package com.pelnolin.bingfen.home.bean

data class VipCategoryBottomBean(
    val productCategoryList: List<ProductCategory>,
    val productCategoryNames: List<ProductCategoryName>
)
