/*
 * Bundles one activity home record with two product lists as an immutable response.
 */
package com.pelnolin.bingfen.home.bean

data class SubsidyActivityResponse (

    val activityHomeVo: ActivityHomeVoXXXX,
    val activityProductVoList: List<ActivityProductVoXXX>,
    val subsidyProducts: List<SubsidyProduct>
)
