/*
 * Pairs a creation-time string with a list of ActivityUserLogTimeVo entries.
 */
package com.pelnolin.bingfen.signin.bean

data class CostDetailBeanItem(
    val activityUserLogTimeVos: List<ActivityUserLogTimeVo>,
    val createTime: String
)
