package com.pelnolin.bingfen.order

/**
 * One page of the user's orders. records is mutable so it can be handed to OrderAdapter as is.
 */
data class OrderList(
    val pageIndex: Int,
    val pageSize: Int,
    val records: MutableList<Record>?,
    val total: Int
)
