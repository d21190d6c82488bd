/*
 * Two immutable string values; numeric use of either needs parsing first.
 */
package com.pelnolin.bingfen.home.bean

data class SigninV165Bean(
    val earnCoins: String,
    val multiple: String
)
