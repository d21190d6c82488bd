/*
 * Login response envelope: status code, success flag, message, time and the Data payload.
 */
package com.pelnolin.bingfen.login.bean

data class LoginOK(
    val code: Int,
    val data: Data,
    val message: String,
    val success: Boolean,
    val time: String
)
