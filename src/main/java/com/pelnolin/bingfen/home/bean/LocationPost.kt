/*
 * Wraps one city name string in an immutable value object, with no other fields.
 */
package com.pelnolin.bingfen.home.bean

data class LocationPost(
    val city: String
)
