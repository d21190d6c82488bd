package com.pelnolin.bingfen.home.duobao.bean

//user_member 确认收货
data class DbReceivePost(
    var id: String,
    var userMember: String,
    var userName: String,
    var receiverDetailAddress: String
)
