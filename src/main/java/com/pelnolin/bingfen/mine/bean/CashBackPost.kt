/*
 * Wraps a single cardCarmi string in an immutable value class.
 */
package com.pelnolin.bingfen.mine.bean

data class CashBackPost(
    val cardCarmi:String
)
