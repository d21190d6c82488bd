package com.pelnolin.bingfen.home.bean

/**
 *
 * @param attention 时时关注   1 关注 0 没关注
 * @param cashBack 返现信息
 * @param couponAmount 卷金额
 * @param currentPrice 现价
 * @param goodSign 商品标语
 * @param id 商品ID
 * @param name 商品名字
 * @param originalPrice 原价
 * @param pic 图片
 * @param platform 平台
 * @param productItemId 商品贴子ID
 * @param productType 商品类别
 * @param publishStatus 发布状态
 * @param recentSale 最近销量
 * @param sale 销量
 * @param sort 排序
 * @param url url
 * @param urlType urlType
 * @param configType configType
 */
data class SubsidyProduct (

    val attention: Int,
    val cashBack: Any,
    val couponAmount: Int,
    val currentPrice: Double,
    val goodSign: String,
    val id: Long,
    val name: String,
    val originalPrice: Double,
    val pic: String,
    val platform: Int,
    val productItemId: Long,
    val productType: Int,
    val publishStatus: Int,
    val recentSale: String,
    val sale: String,
    val sort: Int,
    val url: String,
    val urlType: Int,
    val configType: Int
)
