package com.pelnolin.bingfen.base

interface BaseDialogListener {
    fun cancel()

    fun submit(value: String?)
}
