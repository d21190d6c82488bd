package com.pelnolin.bingfen.mine.bean

/**
 * 首页我的-钱包
 *
 * @property balance 可提现金额
 * @property inDrawMoney 提现中的金额
 * @property cardNumber 绑定银行卡号
 * @property totalEarn 今日已赚
 * @property unsettled 今日收益
 * @property inviteRewardsNumber 邀请奖励金额
 * @property totalInviteRewards 累计邀请奖励
 * @property cashRedPacketAmount 现金红包金额
 */
data class Wallet(
    val balance: String,        // 0.00
    val cardNumber: String,
    val createTime: String,
    val id: Int,
    val inDrawMoney: String, // 提现中的金额
    val totalEarn: String,  // 今日已赚
    val unsettled: String,  // 今日收益
    val inviteRewardsNumber: String?="0", // 邀请奖励金额
    val totalInviteRewards: String?="0",
    val userId: Int,
    val cashRedPacketAmount: String // 现金红包金额
)
