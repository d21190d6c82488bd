/*
 * One page of coupon records, with its index, its size and the overall total.
 */
package com.pelnolin.bingfen.mine.coupon.bean

data class CouponList(
    val pageIndex: Int,
    val pageSize: Int,
    val records: MutableList<Record>,
    val total: Int
)
