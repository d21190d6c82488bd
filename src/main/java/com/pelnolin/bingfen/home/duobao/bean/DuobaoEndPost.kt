package com.pelnolin.bingfen.home.duobao.bean

/**
 * productId ： 产品id	userId ：用户id
 * batchnumber ： 批次号
 */
data class DuobaoEndPost(
    var productId :String,
    var userId:String,
    var batchNumber:String
)
