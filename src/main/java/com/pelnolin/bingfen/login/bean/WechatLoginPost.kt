/*
 * Request body for a WeChat login, holding the user's WeChat profile fields and a channel type;
 * every field is nullable and defaults to an empty string.
 */
package com.pelnolin.bingfen.login.bean

data class WechatLoginPost(
    var openid: String? = "",
    var unionid: String? = "",
    var nickName: String? = "",
    var avatarUrl: String? = "",
    var gender: String? = "",
    var city: String? = "",
    var province: String? = "",
    var country: String? = "",
    var language: String? = "",
    var createTime: String? = "",
    var channelType: String? = ""// 渠道
)
