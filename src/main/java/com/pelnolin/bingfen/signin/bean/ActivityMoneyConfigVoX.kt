/*
 * Holds one activity money configuration entry as read-only values, except the two frequency
 * strings, which can be reassigned after construction.
 */
package com.pelnolin.bingfen.signin.bean

/**
 * Being a data class, equality, hashCode and copy cover every property, so reassigning frequency
 * or totalFrequency changes equality and hash.
 */
data class ActivityMoneyConfigVoX(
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
        val titleNameColor: String,
        var totalFrequency: String,
        var frequency: String
)
