/*
 * An ArrayList of Categray whose every override calls the ArrayList version, so it behaves exactly
 * like a plain ArrayList<Categray>.
 */
package com.pelnolin.bingfen.home.bean

public class HomeProductCategray : ArrayList<Categray>() {
    public override fun contains(element: Categray): Boolean {
        return super<ArrayList>.contains(element)
    }

    public override val size: Int
        get() = super<ArrayList>.size

    public override fun indexOf(element: Categray): Int {
        return super<ArrayList>.indexOf(element)
    }

    public override fun lastIndexOf(element: Categray): Int {
        return super<ArrayList>.lastIndexOf(element)
    }

    public override fun remove(element: Categray): Boolean {
        return super<ArrayList>.remove(element)
    }

    /**
     * Shifts later elements left, and throws IndexOutOfBoundsException for an index outside 0
     * until size.
     */
    public override fun removeAt(index: Int): Categray{
        return super<ArrayList>.removeAt(index)
    }
}
