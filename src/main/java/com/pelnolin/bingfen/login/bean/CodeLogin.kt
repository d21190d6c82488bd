/*
 * Mutable data holder for a phone number, a verification code and a distinctId, all required.
 */
package com.pelnolin.bingfen.login.bean

data class CodeLogin(var phone: String,var verifyCode: String,var distinctId: String)
