package com.pelnolin.bingfen.base

data class BaseIdPost(
    val id: String
)
