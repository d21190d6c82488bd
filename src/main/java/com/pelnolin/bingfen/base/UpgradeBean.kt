/*
 * Read-only upgrade fields; only the contents of the description list can change after
 * construction.
 */
package com.pelnolin.bingfen.base

data class UpgradeBean(
        val compulsory: Int,
        val osType: String,
        val version: String,
        val description: MutableList<String>,
        val url: String
)
