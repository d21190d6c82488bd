package com.pelnolin.bingfen.login.bean

//绑定微信
data class BindWechatPost(
        var code: String

)
