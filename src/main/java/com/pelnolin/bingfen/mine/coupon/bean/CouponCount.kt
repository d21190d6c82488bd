/*
 * Holds coupon totals per status: expired, not yet used, and used.
 */
package com.pelnolin.bingfen.mine.coupon.bean

data class CouponCount(
    val expiredNum: Int,
    val notUsedNum: Int,
    val usedNum: Int
)
