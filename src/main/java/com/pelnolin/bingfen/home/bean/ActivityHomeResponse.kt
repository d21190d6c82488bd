package com.pelnolin.bingfen.home.bean

/**
 * 请求主页数据，获取轮播图的Bean对象
 */
data class ActivityHomeResponse (
    val activityHomeVo: ActivityHomeVoV150,//轮播图的对象封装类
    val discountVirtualInfoVoPaging:DiscountVirtualInfoVoPagingV150 //虚拟交易
)
