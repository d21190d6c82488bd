/*
 * Acts as a mutable list of DiscountRegionsBeanItem, inheriting ArrayList behaviour and adding no
 * members of its own.
 */
package com.pelnolin.bingfen.home.bean

class DiscountRegionsBean : ArrayList<DiscountRegionsBeanItem>()
