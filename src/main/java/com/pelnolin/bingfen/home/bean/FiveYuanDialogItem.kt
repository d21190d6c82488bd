/*
 * Describes one configured entry with picture, link, sort value, colour and integer status codes.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Only bannerType and bannerModule default to empty strings, so every other field must be given.
 */
data class FiveYuanDialogItem(
    val carouselColour: String,
    val carouselStatus: Int,
    val carouselType: Int,
    val configType: Int,
    val createTime: String,
    val description: String,
    val id: Int,
    val name: String,
    val pic: String,
    val sort: Int,
    val updateTime: String,
    val url: String,
    val urlType: Int,
    val click: String,
    val bindCard: String,
    val bannerType : String = "",//公告类型
    val bannerModule : String = ""// 弹框模块
)
