/*
 * Holds seventeen read-only configuration fields; as a data class it gets generated equals,
 * hashCode, toString, copy and componentN from all of them.
 */
package com.pelnolin.bingfen.signin.bean

data class ActivityMoneyConfigVo(
    val activityMoney: Int,
    val activityType: Int,
    val complete: Int,
    val configType: Int,
    val description: String,
    val icon: String,
    val id: Int,
    val jumpLink: String,
    val levelStatus: Int,
    val name: String,
    val newTask: Int,
    val parentId: Int,
    val showStatus: Int,
    val sort: Int,
    val title: String,
    val titleBackgroundColor: String,
    val titleNameColor: String
)
