/*
 * A mutable ArrayList of DiscountCategoriesBeanItem. Every override shown only delegates to
 * ArrayList, so the class behaves like the base list.
 */
package com.pelnolin.bingfen.home.bean

import java.util.ArrayList

class DiscountCategoriesBean : ArrayList<DiscountCategoriesBeanItem>(){
    override fun contains(element: DiscountCategoriesBeanItem): Boolean {
        return super.contains(element)
    }
    override val size: Int get() = super.size
    override fun indexOf(element: DiscountCategoriesBeanItem): Int {
        return super.indexOf(element)
    }
    /**
     * Returns -1 when no equal element exists.
     */
    override fun lastIndexOf(element: DiscountCategoriesBeanItem): Int {
        return super.lastIndexOf(element)
    }
    /**
     * Removes only the first equal element and returns false when none matches.
     */
    override fun remove(element: DiscountCategoriesBeanItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    override fun removeAt(index: Int): DiscountCategoriesBeanItem {
        return super.removeAt(index)
    }
}
