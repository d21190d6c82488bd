package com.pelnolin.bingfen.home.product.bean

/**
 * Detail of one product, as getProductDetail and get0PriceProductDetail return it. Prices, sale
 * and cashBack are display strings. platform is "1" Taobao, "2" JD, "3" Pinduoduo. urls (and for
 * the zero-price page pic) may hold several comma-separated image addresses. The fields marked
 * nullable may be missing from the response.
 */
data class ProductDetail(
    val id: String,
    val name: String,
    val subTitle: String,
    val pic: String,
    val urls: String?,
    val platform: String?,
    val currentPrice: String,
    val finalPrice: String,
    val couponAmount: String?,
    val cashBack: String,
    val sale: String,
    val saleString: String,
    val shopTitle: String,
    val shopUrl: String?,
    val couponShareUrl: String?,
    val detailHtml: String?,
    val schemaUrl: String?,
    val productItemId: String?,
    val commodityTag: String? = "",
    val commodityType: String? = ""
)
