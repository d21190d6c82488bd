/*
 * Address fields to send; isDefault falls back to "2" when omitted, and id may be null.
 */
package com.pelnolin.bingfen.mine.bean

data class AddressPost(
    val name: String,
    val phone: String,
    val address: String,

    val detailAddress: String,
    val isDefault: String = "2",
    val id: String?,
)
