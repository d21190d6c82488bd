/*
 * Holds a type string together with a page index and a page size.
 */
package com.pelnolin.bingfen.vip.bean

data class VipPostMore(
    var type:String,
    var pageIndex:Int,
    var pageSize:Int
)
