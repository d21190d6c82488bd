/*
 * Groups promotion and session ids with page index and size, all mutable.
 */
package com.pelnolin.bingfen.home.seckill.bean

data class SeckillListPost (
  var promotionId:Int, var promotionSessionId:Int, var pageIndex:Int, var pageSize:Int
)
