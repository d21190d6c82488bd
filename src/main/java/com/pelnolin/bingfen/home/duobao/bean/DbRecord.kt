package com.pelnolin.bingfen.home.duobao.bean

//夺宝记录
data class DbRecord(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<DRecord>,
    val total: Int
)
