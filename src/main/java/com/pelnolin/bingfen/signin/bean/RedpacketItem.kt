/*
 * One red packet entry; earnCoins and createTime may be null, the rest may not.
 */
package com.pelnolin.bingfen.signin.bean

data class RedpacketItem (
    val id: Int,
    val hour: String,
    val status: Int,
    val earnCoins: String?,
    val createTime: String?
)
