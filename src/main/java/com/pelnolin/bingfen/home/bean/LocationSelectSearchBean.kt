package com.pelnolin.bingfen.home.bean

/**
 * <p>文件描述：搜索返回bean<p>
 */
data class LocationSelectSearchBean(
    val cities: MutableList<CityInfo>
)
