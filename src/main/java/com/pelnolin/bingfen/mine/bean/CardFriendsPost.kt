/*
 * Holds one mutable invitation code string, its only field.
 */
package com.pelnolin.bingfen.mine.bean

data class CardFriendsPost(
        // 邀请码
        var parentNumber: String
)
