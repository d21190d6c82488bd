/*
 * Holds one home payload as read-only properties: four carousel lists, two tianMao carousel lists,
 * a discount paging block and two product-category pagings.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Every property is non-null and has no default, so each value must be supplied when the class is
 * built.
 */
data class HomeV130(
    val bottomCarouselList: List<BottomCarousel>,
    val discountVirtualInfoVoPaging: DiscountVirtualInfoVoPaging,
    val intermediateCarouselList: List<IntermediateCarousel>,
    val productCategoryVoPaging: ProductCategoryVoPaging,
    val productCategoryVoPagingPopular: ProductCategoryVoPagingPopular,
    val tianMaoBottomCarouselList: List<TianMaoBottomCarousel>,
    val tianMaoCarouselList: List<TianMaoCarousel>,
    val topCarouselList: List<TopCarousel>
)
