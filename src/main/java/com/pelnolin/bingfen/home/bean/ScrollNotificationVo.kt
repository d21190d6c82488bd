/*
 * Pairs a user phone with a title; both properties are mutable vars.
 */
package com.pelnolin.bingfen.home.bean

data class ScrollNotificationVo(
    var userPhone: String,
    var title: String
)
