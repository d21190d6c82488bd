package com.pelnolin.bingfen.mine.bean

/**
 * 提现记录请求参数
 *
 * @property pageSize 每页行数
 * @property pageIndex 页号
 * @property type 类型(0:全部;1:支付宝;2:银行卡)
 */
data class WithdrawRecordPost(
    var pageSize:Int,
    var pageIndex:Int,
    var type:Int
)
