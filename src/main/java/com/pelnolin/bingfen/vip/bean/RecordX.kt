/*
 * Holds one product category entry: its text, links, counts, status flags and sort order. Only
 * icon can be reassigned after the record is built.
 */
package com.pelnolin.bingfen.vip.bean

/**
 * isPopular and levelStatus default to 0 when left out at construction, and every other field must
 * be given.
 */
data class RecordX(
    val alias: String,
    val cashBack: String,
    val categoryType: Int,
    val createTime: String,
    val description: String,
    var icon: String,
    val id: Int,
    val isPopular: Int=0,
    val keywords: String,
    val level: Int,
    val levelStatus: Int=0,
    val lumpUrl: String,
    val name: String,
    val navStatus: Int,
    val parentId: Int,
    val productCount: Int,
    val productUnit: String,
    val showStatus: Int,
    val sort: Int,
    val tag: String,
    val updateTime: String,
    val configType:Int,
    val external:String
)
