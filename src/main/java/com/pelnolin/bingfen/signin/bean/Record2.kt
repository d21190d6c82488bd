/*
 * Holds one earning entry with its creation time, hour label, coins earned and two integer ids.
 */
package com.pelnolin.bingfen.signin.bean

data class Record2(
    val createTime: String,
    val earnCoins: Int,
    val hour: String,
    val id: Int,
    val oneHourTimeId: Int
)
