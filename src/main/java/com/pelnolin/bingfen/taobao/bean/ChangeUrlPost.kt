/*
 * Mutable holder of three strings; var fields can be reassigned after construction.
 */
package com.pelnolin.bingfen.taobao.bean

data class ChangeUrlPost(
    var url: String,
    var phone: String,
    var configType: String
)
