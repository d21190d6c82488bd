/*
 * Mutable list of AddressItem; every override just forwards to ArrayList, so it behaves exactly
 * like a plain list.
 */
package com.pelnolin.bingfen.mine.bean

class Address : ArrayList<AddressItem>() {
    /**
     * Matching relies on AddressItem's data-class equals, so entries whose fields are all equal
     * count as the same.
     */
    override fun contains(element: AddressItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: AddressItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AddressItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: AddressItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException unless index lies in 0 until size.
     */
    override fun removeAt(index: Int): AddressItem {
        return super.removeAt(index)
    }
}
