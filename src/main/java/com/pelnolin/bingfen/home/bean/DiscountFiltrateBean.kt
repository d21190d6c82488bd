/*
 * Acts as a mutable list of DiscountFiltrateBeanItem, inheriting ArrayList behaviour and adding no
 * members of its own.
 */
package com.pelnolin.bingfen.home.bean

class DiscountFiltrateBean : ArrayList<DiscountFiltrateBeanItem>()
