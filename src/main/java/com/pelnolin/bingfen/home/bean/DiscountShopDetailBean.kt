/*
 * Groups a shop's detail entries with its shop info and its total count and page figures.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountShopDetailBean(
    val list: MutableList<ShopDetailList>,
    val shopInfo: ShopInfo,
    val totalCount: Int,
    val totalPage: Int
)
