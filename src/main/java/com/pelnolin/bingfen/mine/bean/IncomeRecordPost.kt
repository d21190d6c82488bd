/*
 * All three fields are var, so one instance's incomeType and paging values can be changed in
 * place.
 */
package com.pelnolin.bingfen.mine.bean

data class IncomeRecordPost(
    var incomeType: Int,
    var pageIndex: Int,
    var pageSize: Int
)
