package com.pelnolin.bingfen.mine.coupon.bean

/**
 * 优惠券查询
 *
 * 【 1-未使用 2-已使用 3-已过期 】
 *
 */
data class CouponPost(
    var status: Int,  //根据参数过滤
    var pageIndex: Int,
    var pageSize: Int
)
