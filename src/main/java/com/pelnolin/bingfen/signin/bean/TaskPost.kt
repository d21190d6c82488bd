/*
 * Mutable data holder pairing a user id string with an integer type.
 */
package com.pelnolin.bingfen.signin.bean

data class TaskPost(
    var userId: String,
    var type:Int
)
