/*
 * Immutable record of nine string fields: openid, unionid, name, gender, iconurl, city, province,
 * country and language.
 */
package com.pelnolin.bingfen.mine.bean

data class WXBean(
    val gender: String,
    val openid: String,
    val unionid: String,
    val name: String,
    val iconurl: String,
    val city: String,
    val province: String,
    val country: String,
    val language: String
)
