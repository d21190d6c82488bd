/*
 * Groups one header text string with five picture strings split between the main and result views.
 */
package com.pelnolin.bingfen.signin.bean

data class PointCashPicBean(
    val mainHeaderContent: String,
    val mainHeaderPic: String,
    val mainPopupPic: String,
    val mainRetainPic: String,
    val resultWechatPic: String,
    val resultPopupPic: String
)
