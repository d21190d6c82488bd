/*
 * A named ArrayList of RedpacketItem entries, kept in insertion order.
 */
package com.pelnolin.bingfen.signin.bean

//数组对象
class RedpacketBean : ArrayList<RedpacketItem>() {
    /**
     * Only forwards to ArrayList, so an out-of-range index still throws IndexOutOfBoundsException.
     */
    override fun removeAt(index: Int): RedpacketItem {
        return super.removeAt(index)
    }
}
