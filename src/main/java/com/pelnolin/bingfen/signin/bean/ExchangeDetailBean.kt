/*
 * Holds one page of exchange records together with its page index, page size and overall total.
 */
package com.pelnolin.bingfen.signin.bean

data class ExchangeDetailBean(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<RecordExchange>,
    val total: Int
)
