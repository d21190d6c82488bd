/*
 * Immutable pair of non-null strings, compared field by field as a data class.
 */
package com.pelnolin.bingfen.taobao.bean

data class ChangeUrlBean(
    val jumpUrl: String,
    val refer: String
)
