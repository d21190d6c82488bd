/*
 * One store record: id, name, address, phone and double coordinates.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountStoreBeanItem(
    val address: String,
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val phoneNumber: String
)
