/*
 * Mutable query of string coordinates, page index and size, and a keyword.
 */
package com.pelnolin.bingfen.periphery.bean

data class DiscountPost(
    var latitude:String,
    var longitude:String,
    var pageIndex:Int,
    var pageSize:Int,
    var keyword:String
)
