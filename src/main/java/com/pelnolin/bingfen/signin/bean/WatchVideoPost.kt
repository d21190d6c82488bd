/*
 * Immutable data holder of a string id with two integer fields.
 */
package com.pelnolin.bingfen.signin.bean

data class WatchVideoPost(
    val id: String,
    val videoChannel: Int,
    val videoType: Int
)
