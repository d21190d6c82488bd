/*
 * Names a list of TotalCategoryVo, adding no members to ArrayList.
 */
package com.pelnolin.bingfen.home.product.bean

class OneCategorys : ArrayList<TotalCategoryVo>()
