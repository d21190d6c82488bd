package com.pelnolin.bingfen.home.bean

import java.lang.reflect.Type

/**
 * <p>文件描述：历史记录<p>
 */
data class LocationSelectHistory(
    var history: MutableList<CityInfo>
) : Type
