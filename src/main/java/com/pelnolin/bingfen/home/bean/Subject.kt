/*
 * Holds one subject's fields as an immutable data class with value equality.
 */
package com.pelnolin.bingfen.home.bean

data class Subject(
    val detailDesc: String,
    val id: Int,
    val sort: Int,
    val subjectName: String,
    val subjectStatus: Int,
    val subjectType: Int
)
