/*
 * Carries a mutable page index and size for requesting one page.
 */
package com.pelnolin.bingfen.home.bean

data class PinkageShopPost(
    var pageIndex: Int,
    var pageSize: Int

)
