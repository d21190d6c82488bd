package com.pelnolin.bingfen.mine.bean

import com.pelnolin.bingfen.home.bean.ActivityProductVo

/**
 * 0元购
 *
 */
data class ZeroBuy(
    val activityHomeVo: ActivityHomeVo,
    val activityProductVoList: List<ActivityProductVo>,
    val icon: Icon
)
