/*
 * Wraps a single mutable color string in a class.
 */
package com.pelnolin.bingfen.home

class ColorEvent(var color:String)
