package com.pelnolin.bingfen.home.bean

/**
 * <p>文件描述：位置页商品bean<p>
 */
data class LocationProductBean(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<LocationProductRecord>,
    val total: Int
)
