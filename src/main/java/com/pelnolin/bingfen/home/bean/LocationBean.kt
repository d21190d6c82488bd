/*
 * A mutable, empty-at-start list of LocationBeanItem, usable wherever ArrayList is expected.
 */
package com.pelnolin.bingfen.home.bean

class LocationBean : ArrayList<LocationBeanItem>()
