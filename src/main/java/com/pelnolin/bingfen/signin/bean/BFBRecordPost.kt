/*
 * Carries only a page index and page size, with no other fields.
 */
package com.pelnolin.bingfen.signin.bean

data class BFBRecordPost (
    val pageIndex: Int,
    val pageSize: Int,
)
