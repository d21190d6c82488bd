package com.pelnolin.bingfen.mine.bean

/**
 * 提现记录请求参数
 *
 * @property withdrawType 类型(0:全部;1:支付宝;2:银行卡)
 */
data class WithDrawListPost(
    val withdrawType:Int
)
