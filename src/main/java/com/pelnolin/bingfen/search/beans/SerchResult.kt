/*
 * Bundles two nullable lists, nullable isSearch text and a non-null listId.
 */
package com.pelnolin.bingfen.search.beans

data class SerchResult(
    val esProductAndShopVo: List<EsProductAndShopVo>?,
    val esVirtualItemInfoBrandInfoVos: List<EsVirtualItemInfoBrandInfoVo>?,
    val isSearch: String?,
    val listId: String
)
