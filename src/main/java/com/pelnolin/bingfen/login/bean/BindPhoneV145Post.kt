package com.pelnolin.bingfen.login.bean

//绑定手机号
data class BindPhoneV145Post(val phone: String, var verifyCode: String, var unionId: String, var distinctId: String){
}
