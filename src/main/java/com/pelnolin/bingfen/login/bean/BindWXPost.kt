package com.pelnolin.bingfen.login.bean

//微信绑定手机号  请求体
data class BindWXPost(
    var phone: String, var verifyCode: String, var openid: String?, var unionid: String?, var nickName: String?,
    var avatarUrl: String, var gender : String, var city :String, var province : String, var country:String,
    var language: String?, var createTime: String, var channelType: String

)
