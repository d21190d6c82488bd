/*
 * Holds a home payload built like HomeV130 but with V150 carousel types, plus newCarousel fields
 * and two CarouselVoList lists, and no discount or tianMao sections.
 */
package com.pelnolin.bingfen.home.bean

/**
 * Only newCarousel may be null, and only newCarouselStatus may be left out, in which case it is 2.
 */
data class HomeV150(
    val bottomCarouselList: List<BottomCarouselV150>,
    val intermediateCarouselList: List<IntermediateCarouselV150>,
    val productCategoryVoPaging: ProductCategoryVoPaging,
    val productCategoryVoPagingPopular: ProductCategoryVoPagingPopular,
    val topCarouselList: List<TopCarouselV150>,
    val newCarousel: NewCarousel?,
    val newCarouselStatus: Int = 2,
    val newPeoTag: Int,
    val redPacketList: List<CarouselVoList>,
    val newPeoList: List<CarouselVoList>
)
