/*
 * Immutable pair of OS type and version strings, compared by value.
 */
package com.pelnolin.bingfen.base

data class UpgradePost(
        val osType: String,
        val version: String
)
