/*
 * Holds one listing record: price, rating and review count are kept as strings, while taste,
 * service and decoration scores are doubles.
 */
package com.pelnolin.bingfen.periphery.bean

data class Result(
    val address: String,
    val avg_price: String,
    val avg_rating: String,
    val branch_name: String,
    val business_url: String,
    val categories: List<String>,
    val city: String,
    val decoration: Double,
    val name: String,
    val openshopid: String,
    val photo_url: String,
    val service: Double,
    val taste: Double,
    val ugc_count: String
)
