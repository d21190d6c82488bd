/*
 * Wraps a single id string, which callers may leave null.
 */
package com.pelnolin.bingfen.signin.bean

data class GetGoldPost(
    val id: String?
)
