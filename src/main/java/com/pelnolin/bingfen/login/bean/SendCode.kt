/*
 * Mutable data holder of a phone number and an Int type, neither of which has a default.
 */
package com.pelnolin.bingfen.login.bean

data class SendCode(var phone: String,var type: Int)
