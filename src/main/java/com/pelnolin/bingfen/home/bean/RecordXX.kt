/*
 * Holds one immutable value of twenty-four properties as a Kotlin data class, so equality,
 * hashing, copy and toString are generated from all of them.
 */
package com.pelnolin.bingfen.home.bean

/**
 * No property is nullable or defaulted, so every value must be supplied; flags such as isBig are
 * plain Int values.
 */
data class RecordXX(
    val alias: String,
    val bigIcon: String,
    val cashBack: Double,
    val cashBackTime: Int,
    val cashBackType: Int,
    val categoryType: Int,
    val configType: Int,
    val description: String,
    val external: String,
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
    val tag: String,
    val schemaUrl: String
)
