/*
 * Immutable pair of two integers, type and position, with generated equality.
 */
package com.pelnolin.bingfen.home.bean

data class DialogV140Post(
    val type: Int,
    val position: Int
)
