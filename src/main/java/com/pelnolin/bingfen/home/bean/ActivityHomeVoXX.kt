package com.pelnolin.bingfen.home.bean

/**
 * 活动首页轮播图集合 活动首页1倍区面板集合
 *
 * @param carouselStatus 状态
 * @param carouselType 轮播位置
 * @param createTime 添加时间
 * @param id 主键id
 * @param name 产品名称
 * @param pic 图片路径
 * @param sort 排序
 * @param updateTime 更新时间
 *
 */
data class ActivityHomeVoXX(
    val bannerModule: String,
    val bannerType: String,
    val carouselStatus: Int,
    val carouselType: Int,
    val configType: Int,
    val createTime: String,
    val id: Int,
    val name: String,
    val pic: String,
    val sort: Int,
    val updateTime: String,
    val url: String,
    val urlType: Int
)
