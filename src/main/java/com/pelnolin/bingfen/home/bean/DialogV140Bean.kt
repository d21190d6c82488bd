/*
 * Carries a type code, a nullable FiveYuanDialogItem list and a nullable UpgradeBean.
 */
package com.pelnolin.bingfen.home.bean

import com.pelnolin.bingfen.base.UpgradeBean

import java.util.ArrayList

data class DialogV140Bean(
    val homeCarouselVos: ArrayList<FiveYuanDialogItem>?,
    val type: Int,
    val version: UpgradeBean?
)
