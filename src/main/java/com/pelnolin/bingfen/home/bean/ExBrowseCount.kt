/*
 * Holds two browse counters, frequency and totalFrequency, both defaulting to zero.
 */
package com.pelnolin.bingfen.home.bean

data class ExBrowseCount(
    val frequency: Int = 0,
    val totalFrequency: Int = 0
)
