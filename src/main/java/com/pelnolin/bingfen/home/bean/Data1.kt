/*
 * Immutable value type with generated equals, hashCode, copy and componentN functions. Every field
 * is non-null except schemaUrl, so schemaUrl is the only property that can hold null.
 */
package com.pelnolin.bingfen.home.bean

data class Data1(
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
    val updateTime: String,
    val configType: String,
    val external: String,
    val schemaUrl: String?
)
