/*
 * Holds one named category, its list of entries and a selection flag.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Only isChoose is var, so selection can be toggled in place.
 */
data class ProductCategory(
    val productCategoryName: String,
    val productCategoryVos: List<ProductCategoryVo>,
    var isChoose:Boolean
)
