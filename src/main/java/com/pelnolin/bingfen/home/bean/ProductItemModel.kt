/*
 * Mutable product record: name, Int image reference, dimension ratio, and price kept as text.
 */
package com.pelnolin.bingfen.home.bean

data class ProductItemModel (var goodName:String,
                             var imagRes:Int,
                             var dimensionRatio:Float,
                             var price:String
)
