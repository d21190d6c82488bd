/*
 * Groups an activity summary, its products and a carousel URL that may be null.
 */
package com.pelnolin.bingfen.home.bean

data class GoodResponse(
    val activityHomeVo: ActivityHomeVoXX,
    val home_carousel_url: String?,
    val activityProductVoList: List<ActivityProductVoX>
)
