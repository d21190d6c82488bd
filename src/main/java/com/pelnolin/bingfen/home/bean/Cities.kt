/*
 * Groups CityInfo lists under twenty-five one-letter properties, A through Z except V, as a data
 * class with read-only properties.
 */
package com.pelnolin.bingfen.home.bean

/**
 * No property has a default or is nullable, so every construction must pass all twenty-five lists,
 * even empty ones.
 */
data class Cities(
    val A: List<CityInfo>,
    val B: List<CityInfo>,
    val C: List<CityInfo>,
    val D: List<CityInfo>,
    val E: List<CityInfo>,
    val F: List<CityInfo>,
    val G: List<CityInfo>,
    val H: List<CityInfo>,
    val I: List<CityInfo>,
    val J: List<CityInfo>,
    val K: List<CityInfo>,
    val L: List<CityInfo>,
    val M: List<CityInfo>,
    val N: List<CityInfo>,
    val O: List<CityInfo>,
    val P: List<CityInfo>,
    val Q: List<CityInfo>,
    val R: List<CityInfo>,
    val S: List<CityInfo>,
    val T: List<CityInfo>,
    val U: List<CityInfo>,
    val W: List<CityInfo>,
    val X: List<CityInfo>,
    val Y: List<CityInfo>,
    val Z: List<CityInfo>
)
