/*
 * Holds one record's fields as read-only values, with equals, hashCode, copy and toString
 * generated from them.
 */
package com.pelnolin.bingfen.home.bean

/**
 * All properties are non-nullable, so every value must be supplied when an instance is built.
 */
data class RecordX(
    val alias: String,
    val bigIcon: String,
    val cashBack: Double,
    val cashBackTime: Int,
    val cashBackType: Int,
    val categoryType: Int,
    val configType: Int,
    val description: String,
    val external: Int,
    val icon: String,
    val id: Int,
    val isBig: Int,
    val isPopular: Int,
    val keywords: String,
    val level: Int,
    val levelStatus: Int,
    val lumpUrl: String,
    val name: String,
    val parentId: Int,
    val productCount: Int,
    val productUnit: String,
    val relatedType: Int,
    val tag: String
)
