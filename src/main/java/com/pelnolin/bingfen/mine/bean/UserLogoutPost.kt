/*
 * Mutable record carrying a reason message, an integer reason type and an SMS code string.
 */
package com.pelnolin.bingfen.mine.bean

data class UserLogoutPost(var reasonMsg: String, var reasonType: Int, var smsCode: String)
