package com.pelnolin.bingfen.mine.bean

/**
 * 立即提现请求体
 *
 * @property money 提现金额
 * @property accountType 账户类型 1、支付宝 2、微信 3、银行卡
 * @property type 提现类型 1、余额提现 2、红包提现
 */
data class WithdrawPost(
    var money: String,
    var accountType: Int,
    var type: Int
)
