/*
 * Bundles a click URL, coupon click URL and WechatMpInfo as one value.
 */
package com.pelnolin.bingfen.home.bean

data class ClickInfo(
    val click_url: String,
    val coupon_click_url: String,
    val wechat_mp_info: WechatMpInfo
)
