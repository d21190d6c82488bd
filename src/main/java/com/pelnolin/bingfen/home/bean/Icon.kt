/*
 * Immutable holder for three required strings: two picture values and a url.
 */
package com.pelnolin.bingfen.home.bean

 data class Icon (
     val morePic:String,
     val goPic:String,
     val url:String
     )
