/*
 * Names a list of SimilarGoodsDetailItem, adding no members to ArrayList.
 */
package com.pelnolin.bingfen.home.product

class SimilarGoodsDetail : ArrayList<SimilarGoodsDetailItem>()
