/*
 * Groups an activity summary, its list of activity products and an icon.
 */
package com.pelnolin.bingfen.home.bean

data class FreeResponse(
    val activityHomeVo: ActivityHomeVoX,
    val activityProductVoList: List<ActivityProductVo>,
    val icon: Icon
)
