/*
 * Immutable entry with name, icon, url and createTime strings, plus integer id, sort and status.
 */
package com.pelnolin.bingfen.mine.bean

data class ToolsBeanItem(
    val createTime: String,
    val icon: String,
    val id: Int,
    val name: String,
    val sort: Int,
    val status: Int,
    val url: String
)
