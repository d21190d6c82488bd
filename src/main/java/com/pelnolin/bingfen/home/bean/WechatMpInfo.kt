/*
 * Holds an app_id and a path, both required non-null strings.
 */
package com.pelnolin.bingfen.home.bean

data class WechatMpInfo(
    val app_id: String,
    val path: String
)
