/*
 * Pairs an ActivityHomeVo with a DiscountVirtualInfoVoPaging150 value, and neither field can be
 * null.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountProductBean(
    val activityHomeVo: ActivityHomeVo,
    val discountVirtualInfoVoPaging: DiscountVirtualInfoVoPaging150
)
