package com.pelnolin.bingfen.home.bean

import java.lang.reflect.Type

/**
 * Implements java.lang.reflect.Type, which needs no overrides. key, phoneOrNick and confirmTip
 * have no defaults, so every construction must supply them.
 */
data class UserInfo(
    var balance: String = "",
    var cardNumber: String = "", // 卡号
    var cardPwd: String? = "",
    var couponNum: Int = 0,  // 优惠券数量
    var createTime: String = "",
    var id: String = "", // 用户标识
    var isBind: Int = 0, // 是否绑定电商平台 0：未绑定
    var newcomerPurchase: Int = 0, // 0:false  1:true
    var nickName: String = "", // 昵称
    var phone: String = "", // 电话号码
    var token: String = "",
    var totalEarn: String = "", // 总收益
    var cardType: Int = 0, // 会员卡类型 VIP 还是SVIP
    var unsettled: String = "", // 预估收益
    var unionId: String = "", // 联盟id
    var inviteCode: String = "", // 邀请码
    var key: String, // 唯一key
    var phoneOrNick: String, // 电话或者昵称
    var confirmTip: String, // 确定按钮的文本
    var hulu: Int = 0 // 0:关闭  1:打开
) : Type
