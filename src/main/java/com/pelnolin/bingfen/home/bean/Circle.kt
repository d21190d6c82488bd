/*
 * Immutable record pairing a circle's id and name with city_id and plat.
 */
package com.pelnolin.bingfen.home.bean

data class Circle(
    val city_id: Int,
    val id: Int,
    val name: String,
    val plat: Int
)
