/*
 * Holds three mutable integers; as a data class, equality compares all three fields.
 */
package com.pelnolin.bingfen.home.duobao.bean

data class GetUserOpportunityVo(
    var conunt: Int,
    var sum: Int,
    var showStatus: Int
)
