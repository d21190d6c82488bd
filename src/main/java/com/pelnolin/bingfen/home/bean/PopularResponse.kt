/*
 * Pairs one ActivityHomeVoXXX with a list of ActivityProductVoXX entries.
 */
package com.pelnolin.bingfen.home.bean

data class PopularResponse(
    val activityHomeVo: ActivityHomeVoXXX,
    val activityProductVoList: List<ActivityProductVoXX>
)
