/*
 * Holds two Long amounts plus lists of ActivityMoneyConfigVo and HomeInfInternal entries.
 */
package com.pelnolin.bingfen.signin.bean

data class DayDayMoneyBean(
    val accumulateMoney: Long,
    val money: Long,
    val activityMoneyConfigVos: List<ActivityMoneyConfigVo>,
    val homeInfInternals: List<HomeInfInternal>
)
