package com.pelnolin.bingfen.signin.bean

//数组中的对象
data class SigninInfoBeanItem(
    val currentDay: Int,
    val earnCoins: Int,
    val id: Int,
    val status: Int,
    val week: Int,
    val description: String
)
