/*
 * Holds one FlashPromotionVO together with its list of ProductVo entries.
 */
package com.pelnolin.bingfen.home.bean

data class DiscountWeal(
    val flashPromotionVO: FlashPromotionVO,
    val productVoList: List<ProductVo>
)
