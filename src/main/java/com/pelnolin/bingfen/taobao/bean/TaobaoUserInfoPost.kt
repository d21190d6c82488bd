/*
 * Mutable holder for a Taobao user's profile and authorization values, each nullable and null by
 * default.
 */
package com.pelnolin.bingfen.taobao.bean

data class TaobaoUserInfoPost(
    var nick: String? = null,
    // 头像
    var avatarUrl: String? = null,
    var openId: String? = null,
    var openSid: String? = null,
    var topAccessToken:String? = null,
    var topAuthCode: String? = null
)
