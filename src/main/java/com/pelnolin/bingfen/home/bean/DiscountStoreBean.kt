/*
 * Concrete ArrayList subtype that names a list of store items.
 */
package com.pelnolin.bingfen.home.bean

class DiscountStoreBean : ArrayList<DiscountStoreBeanItem>()
