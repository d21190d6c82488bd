/*
 * A list type whose items are ProductCategory, built on ArrayList and adding no state of its own.
 */
package com.pelnolin.bingfen.home.product.bean

/**
 * Every override below only calls the ArrayList version, so lookup, size and removal behave
 * exactly as in a plain ArrayList.
 */
class ProductCategorys : ArrayList<ProductCategory>(){
    override fun contains(element: ProductCategory): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: ProductCategory): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ProductCategory): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ProductCategory): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ProductCategory {
        return super.removeAt(index)
    }
}
