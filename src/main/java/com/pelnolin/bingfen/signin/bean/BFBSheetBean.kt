/*
 * Holds coin, cash and earnings figures as nullable strings beside one non-null Long count.
 */
package com.pelnolin.bingfen.signin.bean

data class BFBSheetBean(
val totalCoins: String?,
val nextCoins: String?,
val totalSecondNum: Long,
val nextCash: String?,
val totalCash: String?,
val myEarnings: String?
)
