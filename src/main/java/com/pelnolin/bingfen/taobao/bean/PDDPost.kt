/*
 * Single-field wrapper whose goodSign, unlike the other beans' fields, may be null.
 */
package com.pelnolin.bingfen.taobao.bean

data class PDDPost(
        val goodSign: String?
)
