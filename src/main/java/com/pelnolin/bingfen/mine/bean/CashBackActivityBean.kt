/*
 * Immutable bundle of a Banner list, one ZeroBuy value and a tag string.
 */
package com.pelnolin.bingfen.mine.bean

data class CashBackActivityBean(
    val bannerList: List<Banner>,
    val zeroBuy: ZeroBuy,
    val tag: String //回台连接唯一标识符
)
