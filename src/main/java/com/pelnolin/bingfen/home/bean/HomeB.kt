/*
 * Groups nine read-only, non-null values: two lists of the same Carousel type plus single
 * promotion, subject, category-paging and other carousel objects.
 */
package com.pelnolin.bingfen.home.bean

data class HomeB(
    val cardLuckDrawProductPaging: CardLuckDrawProductPaging,
    val carouselList: List<Carousel>,
    val intermediateCarouselList: List<Carousel>,
    val flashPromotionVO: FlashPromotionVO,
    val homeSubjectVo: HomeSubjectVo,
    val productCategoryVoPaging: ProductCategoryVoPaging,
    val productCategoryVoPagingPopular: ProductCategoryVoPagingPopular,
    val newCmersCarousel: NewCmersCarousel,
    val freeCarousel: FreeCarousel
)
