/*
 * Pairs the totaltotal string with a list of IncomeRecord entries.
 */
package com.pelnolin.bingfen.mine.bean

data class Income(
    val totaltotal: String,
    val records: List<IncomeRecord>
)
