/*
 * Pairs a device id with a device token as one immutable value.
 */
package com.pelnolin.bingfen.home.bean

data class PushPost(
    val deviceId: String,
    val deviceToken: String,
)
