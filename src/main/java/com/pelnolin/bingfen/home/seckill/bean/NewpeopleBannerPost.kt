/*
 * Wraps one mutable carouselType value; the class has no other fields.
 */
package com.pelnolin.bingfen.home.seckill.bean

data class NewpeopleBannerPost (
  var carouselType:Int
)
