/*
 * Click callbacks for the cash page: collecting an amount and the expired case.
 */
package com.pelnolin.bingfen.signin

import com.pelnolin.bingfen.base.BaseClickListener

/**
 * 领现金相关的点击事件
 */
interface PointCashClickListener : BaseClickListener {
    fun getcash_click(money: String)
    fun expired_click()
}
