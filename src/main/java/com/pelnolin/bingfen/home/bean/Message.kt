/*
 * An immutable value holding one message record, with every timestamp kept as an unparsed String.
 */
package com.pelnolin.bingfen.home.bean

data class Message(
    val content: String,
    val createTime: String,
    val deceiveToken: String,
    val id: Int,
    val osType: String,
    val receiveUid: Int,
    val sendTime: String,
    val status: Int,
    val subTitle: String,
    val title: String
)
