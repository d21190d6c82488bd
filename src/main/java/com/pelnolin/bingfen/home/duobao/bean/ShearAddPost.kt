/*
 * Bundles a phone number, product id and batch number as mutable strings.
 */
package com.pelnolin.bingfen.home.duobao.bean

data class ShearAddPost(
    var sharedPhone:String,
    var productId:String,
    var batchNumber:String
)
