/*
 * Wraps a list of Data1 with a numeric code, message, success flag and time string.
 */
package com.pelnolin.bingfen.home.bean

data class HomeCategoryProduct(
    val code: Int,
    val data: List<Data1>,
    val message: String,
    val success: Boolean,
    val time: String
)
