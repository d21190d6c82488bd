/*
 * Names a list of Record items, adding no members to ArrayList.
 */
package com.pelnolin.bingfen.home.product.bean

import com.pelnolin.bingfen.home.product.Record

class Product : ArrayList<Record>()
