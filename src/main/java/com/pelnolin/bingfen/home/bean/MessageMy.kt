/*
 * Holds one page of Message records, with its paging numbers and the overall total count.
 */
package com.pelnolin.bingfen.home.bean

data class MessageMy(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Message>,
    val total: Int
)
