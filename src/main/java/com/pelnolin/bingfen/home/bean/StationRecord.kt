/*
 * Holds a city with its code, id, pid and an updateTime kept as text.
 */
package com.pelnolin.bingfen.home.bean

data class StationRecord(
    val city: String,
    val cityCode: Int,
    val id: Int,
    val pid: Int,
    val updateTime: String
)
