package com.pelnolin.bingfen.home.bean

/**
 * <p>文件描述：自动定位位置<p>
 */
data class LocationBeanItem(
    val city: String,
    val cityCode: Int,
    val id: Int,
    val pid: Int
)
