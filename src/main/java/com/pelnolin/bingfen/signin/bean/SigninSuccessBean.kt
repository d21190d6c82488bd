/*
 * Holds a status code with earnCoins kept as a String rather than Int.
 */
package com.pelnolin.bingfen.signin.bean

data class SigninSuccessBean (
    val status: Int,
    val earnCoins: String
)
