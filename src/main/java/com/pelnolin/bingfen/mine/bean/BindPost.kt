/*
 * Mutable holder for five account-binding strings.
 */
package com.pelnolin.bingfen.mine.bean

/**
 * Plain class, so instances compare by reference.
 */
class BindPost(
    var accountType: String,
    var accountNumber: String,
    var name: String,
    var idCard: String,
    var mobile: String
)
