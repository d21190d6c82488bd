/*
 * Holds a money amount with a name and a time kept as text.
 */
package com.pelnolin.bingfen.signin.bean

data class ActivityUserLogTimeVo(
    val money: Double,
    val name: String,
    val time: String
)
