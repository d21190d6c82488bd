/*
 * Declares an empty class holding only an empty companion object.
 */
package com.pelnolin.bingfen.taobao

class TaobaoUtil {
    companion object

}
