/*
 * Data holder whose id can be reassigned while the integer channel stays fixed.
 */
package com.pelnolin.bingfen.signin.bean

data class WatchVideoIdPost(
    var id: String,
    val videoChannel: Int
)
