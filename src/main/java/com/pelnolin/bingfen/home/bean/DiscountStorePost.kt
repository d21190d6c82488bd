/*
 * Carries the ids as a single string, not a list.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountStorePost(
    val ids: String
)
