/*
 * Describes one configured entry by id and parent id, with its text fields, title colour strings,
 * a new-task flag value and its nested money config items.
 */
package com.pelnolin.bingfen.signin.bean

data class HomeInfInternal(
    val activityMoneyConfigVos: List<ActivityMoneyConfigVoX>,
    val description: String,
    val id: Int,
    val name: String,
    val newTask: Int,
    val parentId: Int,
    val title: String,
    val titleBackgroundColor: String,
    val titleNameColor: String
)
