/*
 * One entry of ProductCategoryVoPaging.records; flags and counts are Int, times are String.
 */
package com.pelnolin.bingfen.vip.bean

/**
 * Every field is non-null without a default, so all twenty-one must be supplied.
 */
data class Record(
    val alias: String,
    val cashBack: String,
    val categoryType: Int,
    val createTime: String,
    val description: String,
    val icon: String,
    val id: Int,
    val isPopular: Int,
    val keywords: String,
    val level: Int,
    val levelStatus: Int,
    val lumpUrl: String,
    val name: String,
    val navStatus: Int,
    val parentId: Int,
    val productCount: Int,
    val productUnit: String,
    val showStatus: Int,
    val sort: Int,
    val tag: String,
    val updateTime: String
)
