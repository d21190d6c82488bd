package com.pelnolin.bingfen.search.beans

/**
 * Mutable hot search keyword record in which only id and title are non-nullable.
 */
data class HotKeys(
    var id: String,
    var title: String,
    var sortNumber: Int?,
    var createTime: String?,
    var updateTime: String?,
    var status: String?
)
