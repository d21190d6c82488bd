package com.pelnolin.bingfen.mine.bean

/**
 * 提现记录
 */
data class WithdrawRecord(
    val pageIndex: Int,
    val pageSize: Int,
    val records: List<Record>,
    val total: Int
)
