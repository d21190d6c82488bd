/*
 * Immutable value tying an invited user's id and phone to rewards text.
 */
package com.pelnolin.bingfen.mine.bean

data class RecordInv(
    val createTime: String,
    val id: Int,
    val inviteUserId: Int,
    val phone: String,
    val rewards: String,
    val updateTime: String
)
