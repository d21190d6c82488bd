/*
 * Immutable value holding two non-null strings, compared and copied field by field.
 */
package com.pelnolin.bingfen.taobao.bean

data class Kouling(
    val password_simple: String,
    val model: String
)
