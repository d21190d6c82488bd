/*
 * An event value that carries one mutable isTop flag.
 */
package com.pelnolin.bingfen.home

data class TopEvent(
    var isTop:Boolean
)
