/*
 * Holds one mutable parentId, so data-class equality and copy depend on it alone.
 */
package com.pelnolin.bingfen.home.bean

data class HomeCategoryPost(
    var parentId: String
)
