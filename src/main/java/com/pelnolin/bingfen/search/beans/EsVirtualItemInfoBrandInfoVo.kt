package com.pelnolin.bingfen.search.beans

/**
 * Holds the name, tag and icon that SearchFictitiousProductAdapter displays, alongside other
 * immutable fields.
 */
data class EsVirtualItemInfoBrandInfoVo(
    val configType: String,
    val description: Any,
    val icon: String,
    val id: Int,
    val itemName: String,
    val lumpUrl: String,
    val name: String,
    val tag: String
)
