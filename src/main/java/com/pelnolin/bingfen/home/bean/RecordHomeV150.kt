/*
 * Holds one immutable item record with the same fields as Record150, plus sales, urlType and
 * configType.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Unlike Record150, every field here must be given, and type is Int rather than Any.
 */
data class RecordHomeV150(
    val backgroundImage: String,
    val gameName: String,
    val id: Int,
    val infoStatus: Int,
    val itemName: String,
    val itemOrder: Int,
    val itemPrice: String,
    val marketPrice: String,
    val originPrice:String,
    val pic: String,
    val sales: String,
    val type: Int,
    val url: String,
    val virtualItemId: Int,
    val urlType: Int,
    val configType: Int
)
