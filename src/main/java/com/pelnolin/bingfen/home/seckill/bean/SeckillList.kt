/*
 * Pairs a mutable list of product.Record items, not this package's Record, with a total.
 */
package com.pelnolin.bingfen.home.seckill.bean

data class SeckillList(
    val records: MutableList<com.pelnolin.bingfen.home.product.Record>,
    val total: Int
)
