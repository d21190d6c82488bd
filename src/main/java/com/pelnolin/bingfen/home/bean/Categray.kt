/*
 * Mutable holder for one category; every field is a non-null String.
 */
package com.pelnolin.bingfen.home.bean

public data class Categray( //分类
    var materialId: String,
    var name: String,
    var type: String
){}
