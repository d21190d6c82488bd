/*
 * Holds one immutable item record; as a data class it gets value-based equals, hashCode and copy.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Only originPrice may be left out when constructing, and type accepts a value of any kind.
 */
data class Record150(
    val backgroundImage: String,
    val gameName: String,
    val id: Int,
    val infoStatus: Int,
    val itemName: String,
    val itemOrder: Int,
    val itemPrice: String,
    val marketPrice: String,
    val originPrice:String="",
    val pic: String,
    val type: Any,
    val url: String,
    val virtualItemId: Int
)
