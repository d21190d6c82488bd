/*
 * Holds one location-linked product record as an immutable value: every field is a read-only val,
 * price and cash-back values are strings, time and date fields are Long, and other counts and
 * settings are Int.
 */
package com.pelnolin.bingfen.home.bean

/**
 * As a data class, records with equal values in all fields compare equal and hash alike, and copy
 * can change chosen fields; the two Any fields join that comparison through their own equals.
 */
data class LocationProductRecord(
    val address: String,
    val attention: String,
    val beginTime: Long,
    val bookingShowAddress: Int,
    val bookingShowpostTime: Long,
    val bookingText: String,
    val bookingType: Int,
    val cashBack: String,
    val cashBackTime: Long,
    val cashBackType: Int,
    val channelSaleAmount: Int,
    val channelStock: Int,
    val detailHtml: String,
    val ecommerce: Int,
    val endTime: Long,
    val faceImg: String,
    val id: Int,
    val itemStock: Int,
    val lianlianProductItemsVos: Any,
    val lianlianProductShopIds: String,
    val lianlianProductShopVos: Any,
    val locationId: Int,
    val loopImg: String,
    val onlyName: String,
    val orderShowDate: Int,
    val orderShowIdCard: Int,
    val originPrice: String,
    val panicBuying: Int,
    val productTitle: String,
    val salePrice: String,
    val shareText: String,
    val shopName: String,
    val singleMax: Int,
    val singleMin: Int,
    val soldOutTime: Long,
    val tel: String,
    val title: String,
    val validBeginDate: Long,
    val validEndDate: Long
)
