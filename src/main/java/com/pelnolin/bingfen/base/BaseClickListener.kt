package com.pelnolin.bingfen.base

interface BaseClickListener {
    fun click(value: String?)
}
