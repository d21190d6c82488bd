/*
 * Wraps one keyword string, so equal keywords give equal instances.
 */
package com.pelnolin.bingfen.search.beans

data class TitlePost(
    val keyWord: String
)
