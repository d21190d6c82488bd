/*
 * One entry with id, start time and status; only isChoose can change.
 */
package com.pelnolin.bingfen.home.seckill.bean

data class SeckillTypeItem(
    val id: Int,
    val startTime: String,
    val status: Int,
    var isChoose:Boolean
)
