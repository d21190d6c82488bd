package com.pelnolin.bingfen.home.duobao.bean

/**
 * productid ： 产品id	phone ：手机号	batchnumber ： 批次号
 */
data class DuobaoPost(
    var  productId:String,
    var phone:String,
    var batchNumber:String
)
