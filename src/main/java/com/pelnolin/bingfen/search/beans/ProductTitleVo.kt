package com.pelnolin.bingfen.search.beans

/**
 * Names an ArrayList of TitleVo as its own type, with no added members.
 */
class ProductTitleVo : ArrayList<TitleVo>()
