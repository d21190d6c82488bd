package com.pelnolin.bingfen.home.bean

/**
 * <p>文件描述：城市选择params<p>
 */
data class LocationSelectPost(
    var keyword:String,
    var lng:Float,
    var lat:Float,
)
