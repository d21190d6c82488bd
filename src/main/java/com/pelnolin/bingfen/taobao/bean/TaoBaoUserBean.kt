/*
 * Immutable value of eleven non-null fields; specialId is a Long, while relationId and userId are
 * Int and stay within 32-bit range.
 */
package com.pelnolin.bingfen.taobao.bean

data class TaoBaoUserBean(
        val avatarUrl: String,
        val nick: String,
        val openId: String,
        val openSid: String,
        val relationId: Int,
        val relationIdErrorRemarks: String,
        val specialId: Long,
        val specialIdErrorRemarks: String,
        val topAccessToken: String,
        val topAuthCode: String,
        val userId: Int
)
