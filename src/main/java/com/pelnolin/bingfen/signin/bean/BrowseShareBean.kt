/*
 * Holds two integer counts: a total frequency and a current frequency.
 */
package com.pelnolin.bingfen.signin.bean

data class BrowseShareBean(
    val totalFrequency: Int,
    val frequency: Int,
)
