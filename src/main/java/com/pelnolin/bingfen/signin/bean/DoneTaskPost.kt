/*
 * Wraps a single integer id in a data class of its own.
 */
package com.pelnolin.bingfen.signin.bean

data class DoneTaskPost (
    val id : Int
)
