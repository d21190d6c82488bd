/*
 * Holds a phone number, verify code and unionId together as one mutable data class.
 */
package com.pelnolin.bingfen.login.bean

data class BindPhoneByUnionIdPost(var phone: String, var verifyCode: String, var unionId: String)
