/*
 * Pairs a receive time and total earned coins with the Record2 entries it contains.
 */
package com.pelnolin.bingfen.signin.bean

data class Record(
    val list: List<Record2>,
    val receiveTime: String,
    val totalEarnCoins: Int
)
