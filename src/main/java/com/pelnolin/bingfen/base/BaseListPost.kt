package com.pelnolin.bingfen.base

data class BaseListPost(
    val pageIndex: Int,
    val pageSize: Int
)
