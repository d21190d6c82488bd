/*
 * Immutable data holder of four integer fields, compared by value as a data class.
 */
package com.pelnolin.bingfen.signin.bean

data class WatchVideoBean(
    val leftTime: Int,
    val videoFactoryId: Int,
    val flashInteval: Int,
    val videoType: Int
)
