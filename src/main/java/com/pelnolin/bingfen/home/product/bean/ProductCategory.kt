/*
 * Holds one category's nullable string fields with optional child categories and a choice flag.
 */
package com.pelnolin.bingfen.home.product.bean

/**
 * Only isChoose is mutable and non-null, so it can be toggled in place.
 */
data class ProductCategory(
    val id: String?,
    val cid: String?,
    val cname: String?,
    val cpic: String?,
    val parentId: String?,
    val showStatus: String?,
    val sort: String?,
    val createTime: String?,
    val sonTotalCategoryVos: List<TotalCategoryVo>?,
    var isChoose: Boolean
)
