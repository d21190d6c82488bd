/*
 * Value record of one address entry; id, isDefault and userId may be null, while the rest may not.
 */
package com.pelnolin.bingfen.mine.bean

data class AddressItem(
    val address: String,
    val createTime: String,
    val detailAddress: String,
    val id: String?,
    val isDefault: String?,
    val name: String,
    val phone: String,
    val updateTime: String,
    val userId: String?
)
