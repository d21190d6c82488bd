/*
 * Holds one page of Record entries with its page index, page size and total count.
 */
package com.pelnolin.bingfen.signin.bean

data class BFBRecordBean(
val pageIndex: Int,
val pageSize: Int,
val records: List<Record>,
val total: Int
)
