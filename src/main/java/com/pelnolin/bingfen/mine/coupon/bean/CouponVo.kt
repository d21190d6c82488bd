package com.pelnolin.bingfen.mine.coupon.bean

//优惠券
data class CouponVo(
    val createTime: String = "",
    val createUser: String = "",
    val eachReceiveNum: Int,
    val endTime: String,
    val icon: String,
    val id: Int,
    val productCategoryNames: String,
    val productType: Int,
    val productTypeStr: String,
    val quota: String = "",
    val startTime: String,
    val status: Int,
    val takeCount: String = "",
    val title: String,
    val type: Int,
    val typeDesc: String,//优惠券描述
    val updateTime: String = "",
    val updateUser: String = "",
    val usedAmount: String = "",
    val usedCount: String = "",
    val userOwnStatus: Int,//是否已领取
    val validDays: Int,
    val validEndTime: String,
    val validStartTime: String,
    val validType: Int,
    val withAmount: String = "",
    val withSpecial: Int,//是否可与特殊优惠同享
    val couponDesc: String?  //使用规则
)
