package com.pelnolin.bingfen.order

/**
 * Page request for getOrderList; pageIndex starts at 1.
 */
data class OrderListPost(
    var pageIndex: Int,
    var pageSize: Int
)
