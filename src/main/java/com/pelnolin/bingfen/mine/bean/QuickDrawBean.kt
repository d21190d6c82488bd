/*
 * Pairs a Double total money value with two Boolean chance flags, all read-only.
 */
package com.pelnolin.bingfen.mine.bean

data class QuickDrawBean(
    val fastDrawMoneyTotalMoney: Double,
    val hasFastDrawMoneyChance: Boolean,
    val hasFastDrawMoneyLuckChance: Boolean
)
