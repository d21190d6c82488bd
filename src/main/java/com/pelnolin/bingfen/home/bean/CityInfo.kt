package com.pelnolin.bingfen.home.bean

/**
 * firstCity alone is mutable, yet equals and hashCode include it.
 */
data class CityInfo(
    val id: Int,
    val index: String,
    val level: Int,
    val name: String,
    val pinyin: String,
    val plat: Int,
    var firstCity: Boolean = false
)
