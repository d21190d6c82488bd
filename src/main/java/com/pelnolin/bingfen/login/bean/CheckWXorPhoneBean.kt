/*
 * Holds three required, non-null strings (key, phoneOrNick, confirmTip) with generated equality
 * and copy.
 */
package com.pelnolin.bingfen.login.bean

data class CheckWXorPhoneBean(var key: String, var phoneOrNick: String, var confirmTip: String)
