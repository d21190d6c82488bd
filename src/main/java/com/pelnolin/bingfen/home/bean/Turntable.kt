package com.pelnolin.bingfen.home.bean

//bannerModule string 轮播图api末尾类型
//bannerType string 电影/游戏banner类型id 1-4 对应接口bannerType
//carouselStatus integer(3) [ 1, 2 ]
//状态/审核 1-上架 2-审核中
//carouselType integer 类型 1-首页轮播 2-电影游戏分页轮播
//configType integer 跳转类型 1.分类2电影3.游戏4.页面5.活动页6.专题页
//id integer 轮播图id
//name string 名称
//pic string 图片地址
//sort integer 排序
//url string 跳转地址
//urlType integer 0站内1站外
//是否外链
data class Turntable(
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
