/*
 * Bundles six nested objects, including the turntable, into one value, alongside two plain integer
 * tags carried as they are.
 */
package com.pelnolin.bingfen.home.bean

data class HomeActivityV150(
    val activityHomeResponse: ActivityHomeResponse,
    val freeResponse: FreeResponse,
    val goodResponse: GoodResponse,
    val popularResponse: PopularResponse,
    val subsidyActivityResponse: SubsidyActivityResponse,
    val turntable: Turntable,
    val tag: Int,
    val turntableTag: Int
)
