package com.pelnolin.bingfen.mine.coupon.bean

/**
 * One coupon the user holds: the coupon itself and its state for this user (1 unused, 2 used,
 * 3 expired, as in CouponPost).
 */
data class Record(
    val couponVo: CouponVo,
    val status: Int
)
