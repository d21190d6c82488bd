/*
 * Mutable paging request: a type string plus page index and page size.
 */
package com.pelnolin.bingfen.vip.bean

data class VipPost(var type: String,var pageIndex:Int,var pageSize:Int)
