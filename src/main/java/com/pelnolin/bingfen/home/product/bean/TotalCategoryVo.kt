/*
 * Describes a category with its id, parent id, name, picture, show status, sort and creation time;
 * only cid is non-null.
 */
package com.pelnolin.bingfen.home.product.bean

data class TotalCategoryVo(
    val id: String?,
    val cid: Long,
    val cname: String?,
    val cpic: String?,
    val parentId: String?,
    val showStatus: String?,
    val sort: String?,
    val createTime: String?
)
