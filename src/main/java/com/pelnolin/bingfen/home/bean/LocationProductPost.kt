package com.pelnolin.bingfen.home.bean

/**
 * <p>文件描述：位置页商品params<p>
 */
data class LocationProductPost(
    val cityId: Int,
    val endTime: Int,
    val channelSaleAmount: Int,
    val salePrice: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val longitude:Double,
    val latitude:Double
)
