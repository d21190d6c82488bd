package com.pelnolin.bingfen.base

/**
 * The server's reply envelope: code "200" is success (see ResposeUtil.checkResult).
 */
data class BaseResult<out T>(
    val code: String,
    val message: String,
    val data: T
)
