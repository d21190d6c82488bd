/*
 * Holds one entry's name, icon, url, status, sort value and creation time as read-only fields.
 */
package com.pelnolin.bingfen.mine.bean

data class Privilege(
    val createTime: String,
    val icon: String,
    val id: Int,
    val name: String,
    val sort: Int,
    val status: Int,
    val url: String
)
