/*
 * A title, content and index; all fields are var, so they can change after creation.
 */
package com.pelnolin.bingfen.home.bean

data class ExBrowseItem(var  title: String, var  content: String, var index: Int)
