/*
 * Groups a list of CashRecord entries with a separate Double total.
 */
package com.pelnolin.bingfen.signin.bean

data class CashRecordBean(
    val list: List<CashRecord>,
    val totalCash: Double
)
